package zalrebex.com.entidad;

/**
 * A league category, filled by Gson from getCategorias.
 */
public class Categoria {

    private String id_categoria;
    private String categoria;

    public String getId_categoria() {
        return id_categoria;
    }

    public String getCategoria() {
        return categoria;
    }
}
