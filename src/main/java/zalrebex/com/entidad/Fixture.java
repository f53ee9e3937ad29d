/*
 * Plain data holder for one match, filled through its setters and read by the fixture adapter.
 * Score, separator, status and kick-off time are all strings, so the adapter can swap the score
 * slots for parts of the time without any conversion.
 */
package zalrebex.com.entidad;

/**
 * One scheduled match of a fixture round.
 */
public class Fixture {

    /**
     * Team names and logo URLs of the local and visiting sides.
     */
    private String local;
    private String visita;
    private String fotoLocal;
    private String fotoVisita;
    /**
     * Match status; the value PJ makes the fixture list show the kick-off time in place of the
     * score.
     */
    private String finalP;
    /**
     * Goals as text, shown unchanged unless the match is PJ.
     */
    private String golLocal;
    private String golVisita;
    private String fecha;
    /**
     * Text placed between the two scores when the match is not PJ.
     */
    private String sep;
    private String idLoc;
    private String idVis;
    private String idPart;
    private String dictamen;
    /**
     * Kick-off time as hour:minute; split on the colon for PJ matches and also shown in its own
     * slot.
     */
    private String horario;
    /**
     * Category name shown on each match row.
     */
    private String categoria;
    private String vocal;

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getVisita() {
        return visita;
    }

    public void setVisita(String visita) {
        this.visita = visita;
    }

    public String getFotoLocal() {
        return fotoLocal;
    }

    public void setFotoLocal(String fotoLocal) {
        this.fotoLocal = fotoLocal;
    }

    public String getFotoVisita() {
        return fotoVisita;
    }

    public void setFotoVisita(String fotoVisita) {
        this.fotoVisita = fotoVisita;
    }

    public String getFinalP() {
        return finalP;
    }

    public void setFinalP(String finalP) {
        this.finalP = finalP;
    }

    public String getGolLocal() {
        return golLocal;
    }

    public void setGolLocal(String golLocal) {
        this.golLocal = golLocal;
    }

    public String getGolVisita() {
        return golVisita;
    }

    public void setGolVisita(String golVisita) {
        this.golVisita = golVisita;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getSep() {
        return sep;
    }

    public void setSep(String sep) {
        this.sep = sep;
    }

    public void setIdLoc(String idLoc) {
        this.idLoc = idLoc;
    }

    public void setIdVis(String idVis) {
        this.idVis = idVis;
    }

    public void setIdPart(String idPart) {
        this.idPart = idPart;
    }

    public void setDictamen(String dictamen) {
        this.dictamen = dictamen;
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

    public void setVocal(String vocal) {
        this.vocal = vocal;
    }
}
