/*
 * Holds one player's current sanction: photo, name parts and a full name, team, two reason fields,
 * number, duration, type, week and ids. idEquipo is the one int field; every other field is a
 * string.
 */
package zalrebex.com.entidad;

/**
 * A current sanction of a player.
 */
public class Sancion {

    private String foto;
    private String nombre;
    /**
     * Surname has a setter only; readers get names through getNombre or getNombre_completo.
     */
    private String apellido;
    private String equipo;
    private String motivo;
    private String numero;
    private String idSan;
    /**
     * motivoSec is stored apart from motivo and has a setter but no getter.
     */
    private String motivoSec;
    private String duracion;
    private String idMotP;
    private String tipo;
    /**
     * Set on its own; setting nombre or apellido does not update it.
     */
    private String nombre_completo;
    private String semana;
    /**
     * Primitive int, so an unset team reads as 0 while unset String fields read as null;
     * ItemSancion keeps its team id as a String.
     */
    private int idEquipo;

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public String getEquipo() {
        return equipo;
    }

    public void setEquipo(String equipo) {
        this.equipo = equipo;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setIdSan(String idSan) {
        this.idSan = idSan;
    }

    public void setMotivoSec(String motivoSec) {
        this.motivoSec = motivoSec;
    }

    public String getDuracion() {
        return duracion;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    public void setIdMotP(String idMotP) {
        this.idMotP = idMotP;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getNombre_completo() {
        return nombre_completo;
    }

    public void setNombre_completo(String nombre_completo) {
        this.nombre_completo = nombre_completo;
    }

    public void setSemana(String semana) {
        this.semana = semana;
    }

    public void setIdEquipo(int idEquipo) {
        this.idEquipo = idEquipo;
    }
}
