/*
 * Gives each news item an item_noticia row through the AdapterLista base: title, date and
 * description are written as text, and the photo URL is loaded into the image view with the shared
 * Picasso.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.View;

import com.zalrebex.copavalle.R;

import zalrebex.com.entidad.Noticia;

import java.util.List;

/**
 * One row per news item: photo, title, date and text.
 */
public class AdapterNoticia extends AdapterLista<Noticia> {

    public AdapterNoticia(Context context, List<Noticia> lista) {
        super(context, lista, R.layout.item_noticia);
    }

    @Override
    void llenar(View fila, Noticia noticia) {
        texto(fila, R.id.tvTitulo, noticia.getTitulo());
        texto(fila, R.id.tvFecha, noticia.getFecha());
        texto(fila, R.id.tvDescripcion, noticia.getDescripcion());
        foto(fila, R.id.ivFoto, noticia.getFoto());
    }
}
