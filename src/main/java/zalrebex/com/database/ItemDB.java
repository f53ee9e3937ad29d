/*
 * Room entity and Gson target for a team: id, name and logo URL, with the id as primary key.
 */
package zalrebex.com.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A team ({id_equipo, equipo, foto}); the stored row is the favourite team.
 */
@Entity
public class ItemDB {

    @PrimaryKey
    @NonNull
    private String id_equipo = "";
    private String equipo;
    private String foto;

    public ItemDB() {
    }

    @NonNull
    public String getId_equipo() {
        return id_equipo;
    }

    public void setId_equipo(@NonNull String id_equipo) {
        this.id_equipo = id_equipo;
    }

    public String getEquipo() {
        return equipo;
    }

    public void setEquipo(String equipo) {
        this.equipo = equipo;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }
}
