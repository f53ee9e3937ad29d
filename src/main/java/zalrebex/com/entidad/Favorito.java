package zalrebex.com.entidad;

import java.util.List;

import zalrebex.com.database.ItemDB;

/**
 * A category with its teams, filled by Gson from getCategoriaEquipo.
 */
public class Favorito {

    private String categoria;
    private List<ItemDB> equipos;

    public String getCategoria() {
        return categoria;
    }

    public List<ItemDB> getEquipos() {
        return equipos;
    }
}
