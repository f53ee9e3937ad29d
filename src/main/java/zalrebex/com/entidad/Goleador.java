/*
 * Holds one row of a scorer ranking as display strings: rank, goal count, player name, team name
 * and an image reference. GoleadoresFragment fills one per JSON entry through the setters and
 * hands the list to an adapter.
 */
package zalrebex.com.entidad;

/**
 * One scorer row of a team.
 */
public class Goleador {

    /**
     * Rank as text, set by GoleadoresFragment from the entry's index plus one, so the first entry
     * is "1"; no server field feeds it.
     */
    private String posicion_goleador_equipo;
    private String goles_goleador_equipo;
    private String nombre_goleador_equipo;
    private String nombre_equipo_goleador_equipo;
    /**
     * GoleadoresFragment fills it from each entry's "foto_jug" key.
     */
    private String logo_goleador_equipo;

    public String getPosicion_goleador_equipo() {
        return posicion_goleador_equipo;
    }

    public void setPosicion_goleador_equipo(String posicion_goleador_equipo) {
        this.posicion_goleador_equipo = posicion_goleador_equipo;
    }

    public String getGoles_goleador_equipo() {
        return goles_goleador_equipo;
    }

    public void setGoles_goleador_equipo(String goles_goleador_equipo) {
        this.goles_goleador_equipo = goles_goleador_equipo;
    }

    public String getNombre_goleador_equipo() {
        return nombre_goleador_equipo;
    }

    public void setNombre_goleador_equipo(String nombre_goleador_equipo) {
        this.nombre_goleador_equipo = nombre_goleador_equipo;
    }

    public String getNombre_equipo_goleador_equipo() {
        return nombre_equipo_goleador_equipo;
    }

    public void setNombre_equipo_goleador_equipo(String nombre_equipo_goleador_equipo) {
        this.nombre_equipo_goleador_equipo = nombre_equipo_goleador_equipo;
    }

    public String getLogo_goleador_equipo() {
        return logo_goleador_equipo;
    }

    public void setLogo_goleador_equipo(String logo_goleador_equipo) {
        this.logo_goleador_equipo = logo_goleador_equipo;
    }
}
