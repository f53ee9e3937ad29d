/*
 * Pairs a round name with its Fixture entries.
 */
package zalrebex.com.entidad;

import java.util.ArrayList;

/**
 * A fixture round holding its matches.
 */
public class GrupoFecha {

    private String nombreGrupo;
    /**
     * Starts empty so entries can be added through getList(); setList swaps the reference that
     * getter returns.
     */
    private ArrayList<Fixture> list = new ArrayList<>();

    public String getNombreGrupo() {
        return nombreGrupo;
    }

    public void setNombreGrupo(String nombreGrupo) {
        this.nombreGrupo = nombreGrupo;
    }

    public ArrayList<Fixture> getList() {
        return list;
    }

    public void setList(ArrayList<Fixture> list) {
        this.list = list;
    }
}
