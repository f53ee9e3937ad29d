/*
 * Plain holder for a stage's id and name; only the name is read back, by the stage spinner.
 */
package zalrebex.com.entidad;

/**
 * A stage entry of the stage spinner.
 */
public class Etapa {

    private String idEtapa;
    private String nombreEtapa;

    public void setIdEtapa(String idEtapa) {
        this.idEtapa = idEtapa;
    }

    public String getNombreEtapa() {
        return nombreEtapa;
    }

    public void setNombreEtapa(String nombreEtapa) {
        this.nombreEtapa = nombreEtapa;
    }
}
