package zalrebex.com.entidad;

/**
 * A downloadable league document, filled by Gson from getDocumentos.
 */
public class Documento {

    private String nombre;
    private String url;

    public String getNombre() {
        return nombre;
    }

    public String getUrl() {
        return url;
    }
}
