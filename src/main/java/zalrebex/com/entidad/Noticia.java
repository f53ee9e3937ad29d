/*
 * Read-only news item with title, date, description and photo; with private fields and no setters,
 * only reflection-based deserialization can fill it.
 */
package zalrebex.com.entidad;

/**
 * A news item, filled by Gson from getNoticias.
 */
public class Noticia {

    private String titulo;
    private String fecha;
    private String descripcion;
    private String foto;

    public String getTitulo() {
        return titulo;
    }

    public String getFecha() {
        return fecha;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFoto() {
        return foto;
    }
}
