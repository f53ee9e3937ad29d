/*
 * Holds a gallery image's id and URL; the id can be set but has no getter, and only the URL is
 * read back.
 */
package zalrebex.com.entidad;

/**
 * A slide of the photo gallery.
 */
public class Imagen {

    private String id_image;
    private String url_image;

    public void setId_image(String id_image) {
        this.id_image = id_image;
    }

    public String getUrl_image() {
        return url_image;
    }

    public void setUrl_image(String url_image) {
        this.url_image = url_image;
    }
}
