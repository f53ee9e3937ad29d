/*
 * Read-only card record for one player: given names, surnames, team, photo and card count, set
 * only by deserialization.
 */
package zalrebex.com.entidad;

/**
 * A player's yellow card count, filled by Gson from getCuatroTarjetasIdEquipo.
 */
public class TarjetasAmarillas {

    private String nombres;
    private String apellidos;
    private String equipo;
    private String foto;
    /**
     * Count as text; compare numerically only after parsing.
     */
    private String tarjetas;

    public String getNombres() {
        return nombres;
    }

    public String getApellidos() {
        return apellidos;
    }

    public String getEquipo() {
        return equipo;
    }

    public String getFoto() {
        return foto;
    }

    public String getTarjetas() {
        return tarjetas;
    }
}
