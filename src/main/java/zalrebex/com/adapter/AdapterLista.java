/*
 * Generic BaseAdapter for one-layout lists: getView reuses the row the list passes back when there
 * is one, otherwise inflates the layout, then calls the subclass's llenar with the item at that
 * position. The static texto and foto helpers, also called by the expandable adapters, write a
 * TextView or load a URL into an ImageView through the shared Picasso.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import zalrebex.com.database.Singleton;

import java.util.List;

/**
 * Base of the list adapters: inflates one row layout per item and lets the subclass fill it.
 */
public abstract class AdapterLista<T> extends BaseAdapter {

    private final Context context;
    private final List<T> lista;
    private final int layout;

    AdapterLista(Context context, List<T> lista, int layout) {
        this.context = context;
        this.lista = lista;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because rows are reused, llenar must set every view it touches, or an earlier item's
        // values stay visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        llenar(convertView, lista.get(position));
        return convertView;
    }

    abstract void llenar(View fila, T item);

    static void texto(View fila, int id, String texto) {
        ((TextView) fila.findViewById(id)).setText(texto);
    }

    static void foto(View fila, int id, String url) {
        Singleton.getInstance(fila.getContext()).getPicasso().load(url).into((ImageView) fila.findViewById(id));
    }
}
