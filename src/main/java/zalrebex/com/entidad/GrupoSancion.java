/*
 * Pairs a round name with the ItemSancion entries listed under it.
 */
package zalrebex.com.entidad;

import java.util.ArrayList;

/**
 * A round holding its sanctioned players.
 */
public class GrupoSancion {

    private String nombreGrupo;
    /**
     * Starts empty so entries can be added via getList(); setList replaces the reference, not the
     * contents.
     */
    private ArrayList<ItemSancion> list = new ArrayList<>();

    public String getNombreGrupo() {
        return nombreGrupo;
    }

    public void setNombreGrupo(String nombreGrupo) {
        this.nombreGrupo = nombreGrupo;
    }

    public ArrayList<ItemSancion> getList() {
        return list;
    }

    public void setList(ArrayList<ItemSancion> list) {
        this.list = list;
    }
}
