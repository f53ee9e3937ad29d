/*
 * Pairs a group's id and name with its standings rows; the id has a setter only, the name both.
 */
package zalrebex.com.entidad;

import java.util.ArrayList;

/**
 * A group: a group-spinner entry and a standings group holding its rows.
 */
public class Grupo {

    private String idGrupo;
    private String nombreGrupo;
    /**
     * Starts empty so rows can be added through getList(); setList replaces the list reference
     * itself.
     */
    private ArrayList<Posiciones> list = new ArrayList<>();

    public void setIdGrupo(String idGrupo) {
        this.idGrupo = idGrupo;
    }

    public String getNombreGrupo() {
        return nombreGrupo;
    }

    public void setNombreGrupo(String nombreGrupo) {
        this.nombreGrupo = nombreGrupo;
    }

    public ArrayList<Posiciones> getList() {
        return list;
    }

    public void setList(ArrayList<Posiciones> list) {
        this.list = list;
    }
}
