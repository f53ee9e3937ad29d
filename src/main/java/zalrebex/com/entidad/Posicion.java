/*
 * Read-only standings row for one team keyed by id_equipo, with every value a string set only by
 * deserialization.
 */
package zalrebex.com.entidad;

/**
 * A team's standing row, filled by Gson from getEstadisticasCompletas.
 */
public class Posicion {

    /**
     * String id, so matching it against an int team id needs conversion.
     */
    private String id_equipo;
    private String pj;
    private String pg;
    private String pp;
    private String pe;
    private String gf;
    private String gc;
    private String bonificac;
    private String gd;
    /**
     * Points as text; sorting rows by it needs numeric parsing, because string order puts "10"
     * before "9".
     */
    private String pts;

    public String getId_equipo() {
        return id_equipo;
    }

    public String getPj() {
        return pj;
    }

    public String getPg() {
        return pg;
    }

    public String getPp() {
        return pp;
    }

    public String getPe() {
        return pe;
    }

    public String getGf() {
        return gf;
    }

    public String getGc() {
        return gc;
    }

    public String getBonificac() {
        return bonificac;
    }

    public String getGd() {
        return gd;
    }

    public String getPts() {
        return pts;
    }
}
