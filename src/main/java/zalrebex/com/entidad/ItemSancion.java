/*
 * Holds one sanctioned player's number, name, reason and photo for display, plus sanction and team
 * ids, all as strings.
 */
package zalrebex.com.entidad;

/**
 * A sanctioned player inside a round group.
 */
public class ItemSancion {

    /**
     * The number is kept as text, so a value such as "07" keeps its leading zero.
     */
    private String numeroJugador;
    private String nombreJugador;
    private String motivoJugador;
    private String fotoJugador;
    /**
     * The sanction id has a setter but no getter in this class.
     */
    private String id_sancion;
    /**
     * Team id as a String, whereas Sancion stores its team id as an int, so moving values between
     * them needs conversion.
     */
    private String id_equipo;

    public String getNumeroJugador() {
        return numeroJugador;
    }

    public void setNumeroJugador(String numeroJugador) {
        this.numeroJugador = numeroJugador;
    }

    public String getNombreJugador() {
        return nombreJugador;
    }

    public void setNombreJugador(String nombreJugador) {
        this.nombreJugador = nombreJugador;
    }

    public String getMotivoJugador() {
        return motivoJugador;
    }

    public void setMotivoJugador(String motivoJugador) {
        this.motivoJugador = motivoJugador;
    }

    public String getFotoJugador() {
        return fotoJugador;
    }

    public void setFotoJugador(String fotoJugador) {
        this.fotoJugador = fotoJugador;
    }

    public void setId_sancion(String id_sancion) {
        this.id_sancion = id_sancion;
    }

    public String getId_equipo() {
        return id_equipo;
    }

    public void setId_equipo(String id_equipo) {
        this.id_equipo = id_equipo;
    }
}
