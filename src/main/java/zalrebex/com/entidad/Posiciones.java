/*
 * Holds one standings-table row as strings: position, team name and image, match counts, goals,
 * points, bonus, and ids for the team and institution. Callers fill it through setters and read it
 * back for display; draws, losses and boni have setters but no getters.
 */
package zalrebex.com.entidad;

/**
 * One row of the standings table.
 */
public class Posiciones {

    /**
     * Position as text; ordering rows by it needs numeric parsing, since "10" sorts before "2" as
     * a string.
     */
    private String id_posicion;
    private String nombre_equipo_posicion;
    private String imagen_equipo_posicion;
    /**
     * Match counts are stored exactly as given, with no parsing or check that they add up.
     */
    private String partidos_jugados;
    private String partidos_empatados;
    private String partidos_perdidos;
    /**
     * goles and goles_favor_contra are independent strings; setting one does not update the other.
     */
    private String goles;
    private String goles_favor_contra;
    /**
     * The team id is separate from both id_posicion and id_institucion, and nothing here ties the
     * three together.
     */
    private String id_equipo_posicion;
    private String puntos;
    private String boni;
    private String id_institucion;

    public String getId_posicion() {
        return id_posicion;
    }

    public void setId_posicion(String id_posicion) {
        this.id_posicion = id_posicion;
    }

    public String getNombre_equipo_posicion() {
        return nombre_equipo_posicion;
    }

    public void setNombre_equipo_posicion(String nombre_equipo_posicion) {
        this.nombre_equipo_posicion = nombre_equipo_posicion;
    }

    public String getImagen_equipo_posicion() {
        return imagen_equipo_posicion;
    }

    public void setImagen_equipo_posicion(String imagen_equipo_posicion) {
        this.imagen_equipo_posicion = imagen_equipo_posicion;
    }

    public String getPartidos_jugados() {
        return partidos_jugados;
    }

    public void setPartidos_jugados(String partidos_jugados) {
        this.partidos_jugados = partidos_jugados;
    }

    public void setPartidos_empatados(String partidos_empatados) {
        this.partidos_empatados = partidos_empatados;
    }

    public void setPartidos_perdidos(String partidos_perdidos) {
        this.partidos_perdidos = partidos_perdidos;
    }

    public String getGoles() {
        return goles;
    }

    public void setGoles(String goles) {
        this.goles = goles;
    }

    public String getGoles_favor_contra() {
        return goles_favor_contra;
    }

    public void setGoles_favor_contra(String goles_favor_contra) {
        this.goles_favor_contra = goles_favor_contra;
    }

    public String getId_equipo_posicion() {
        return id_equipo_posicion;
    }

    public void setId_equipo_posicion(String id_equipo_posicion) {
        this.id_equipo_posicion = id_equipo_posicion;
    }

    /**
     * Points as text; any total or comparison must parse it first.
     */
    public String getPuntos() {
        return puntos;
    }

    public void setPuntos(String puntos) {
        this.puntos = puntos;
    }

    public void setBoni(String boni) {
        this.boni = boni;
    }

    public String getId_institucion() {
        return id_institucion;
    }

    public void setId_institucion(String id_institucion) {
        this.id_institucion = id_institucion;
    }
}
