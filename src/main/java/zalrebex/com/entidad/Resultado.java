/*
 * Holds one match result as strings: each side's name, logo, id and score, plus sep, horario,
 * categoria, dictamen, vocal, titulo and a date. Per-leg goal fields keep each side's ida and
 * vuelta goals apart, next to finalP. The ids, date, dictamen and vocal have setters but no
 * getters, so only the other fields can be read back.
 */
package zalrebex.com.entidad;

/**
 * A match result (day results and play-off keys).
 */
public class Resultado {

    /**
     * Read back through getSep; no format is imposed on it here.
     */
    private String sep;
    private String id_resultado;
    /**
     * Scores are text, not numbers: a caller adding them must parse first, and a null means the
     * setter was never called.
     */
    private String marcador_equipo_local;
    private String marcador_equipo_visitante;
    private String nombre_equipo_local;
    private String nombre_equipo_visitante;
    private String logo_equipo_local;
    private String logo_equipo_visitante;
    private String fecha_resultado;
    /**
     * Team ids for each side are stored apart from the team names; nothing links them here.
     */
    private String idLocal;
    private String idVisita;
    private String dictamen;
    private String vocal;
    /**
     * horario is kept apart from fecha_resultado, and only horario has a getter.
     */
    private String horario;
    private String categoria;
    /**
     * finalP is independent of the four leg fields; nothing here computes it from them, so whoever
     * fills the object must keep them consistent.
     */
    private String finalP;
    /**
     * Each side's goals per leg stay separate; an aggregate such as local 1 + 2 against visita 0 +
     * 1, giving 3 to 1, must be summed by the caller after parsing.
     */
    private String golesLocalIda;
    private String golesLocalVuelta;
    private String golesVisitaIda;
    private String golesVisitaVuelta;
    /**
     * Title text stands on its own; it is not built from the team names or category.
     */
    private String titulo;

    public String getSep() {
        return sep;
    }

    public void setSep(String sep) {
        this.sep = sep;
    }

    public void setId_resultado(String id_resultado) {
        this.id_resultado = id_resultado;
    }

    public String getMarcador_equipo_local() {
        return marcador_equipo_local;
    }

    public void setMarcador_equipo_local(String marcador_equipo_local) {
        this.marcador_equipo_local = marcador_equipo_local;
    }

    public String getMarcador_equipo_visitante() {
        return marcador_equipo_visitante;
    }

    public void setMarcador_equipo_visitante(String marcador_equipo_visitante) {
        this.marcador_equipo_visitante = marcador_equipo_visitante;
    }

    public String getNombre_equipo_local() {
        return nombre_equipo_local;
    }

    public void setNombre_equipo_local(String nombre_equipo_local) {
        this.nombre_equipo_local = nombre_equipo_local;
    }

    public String getNombre_equipo_visitante() {
        return nombre_equipo_visitante;
    }

    public void setNombre_equipo_visitante(String nombre_equipo_visitante) {
        this.nombre_equipo_visitante = nombre_equipo_visitante;
    }

    public String getLogo_equipo_local() {
        return logo_equipo_local;
    }

    public void setLogo_equipo_local(String logo_equipo_local) {
        this.logo_equipo_local = logo_equipo_local;
    }

    public String getLogo_equipo_visitante() {
        return logo_equipo_visitante;
    }

    public void setLogo_equipo_visitante(String logo_equipo_visitante) {
        this.logo_equipo_visitante = logo_equipo_visitante;
    }

    public void setFecha_resultado(String fecha_resultado) {
        this.fecha_resultado = fecha_resultado;
    }

    public void setIdLocal(String idLocal) {
        this.idLocal = idLocal;
    }

    public void setIdVisita(String idVisita) {
        this.idVisita = idVisita;
    }

    public void setDictamen(String dictamen) {
        this.dictamen = dictamen;
    }

    public void setVocal(String vocal) {
        this.vocal = vocal;
    }

    public String getHorario() {
        return horario;
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getFinalP() {
        return finalP;
    }

    public void setFinalP(String finalP) {
        this.finalP = finalP;
    }

    public String getGolesLocalIda() {
        return golesLocalIda;
    }

    public void setGolesLocalIda(String golesLocalIda) {
        this.golesLocalIda = golesLocalIda;
    }

    public String getGolesLocalVuelta() {
        return golesLocalVuelta;
    }

    public void setGolesLocalVuelta(String golesLocalVuelta) {
        this.golesLocalVuelta = golesLocalVuelta;
    }

    public String getGolesVisitaIda() {
        return golesVisitaIda;
    }

    public void setGolesVisitaIda(String golesVisitaIda) {
        this.golesVisitaIda = golesVisitaIda;
    }

    public String getGolesVisitaVuelta() {
        return golesVisitaVuelta;
    }

    public void setGolesVisitaVuelta(String golesVisitaVuelta) {
        this.golesVisitaVuelta = golesVisitaVuelta;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
}
