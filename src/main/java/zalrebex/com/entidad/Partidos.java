/*
 * Read-only record of one match: the two team names, each side's goals and a date, set only by
 * deserialization since there are no setters.
 */
package zalrebex.com.entidad;

/**
 * A played match of a team, filled by Gson from getEstadisticasCompletas.
 */
public class Partidos {

    private String local;
    private String visita;
    private String goles_local;
    private String goles_visita;
    private String fecha;

    public String getLocal() {
        return local;
    }

    public String getVisita() {
        return visita;
    }

    public String getGoles_local() {
        return goles_local;
    }

    public String getGoles_visita() {
        return goles_visita;
    }

    public String getFecha() {
        return fecha;
    }
}
