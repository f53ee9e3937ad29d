package zalrebex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrebex.copavalle.R;

import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Noticia;

import java.util.List;

/**
 * One row per news item: photo, title, date and text.
 */
public class AdapterNoticia extends BaseAdapter {

    Context context;
    List<Noticia> lista;

    public AdapterNoticia(Context context, List<Noticia> lista) {
        this.context = context;
        this.lista = lista;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_noticia, parent, false);
        }
        Noticia noticia = lista.get(position);
        ((TextView) convertView.findViewById(R.id.tvTitulo)).setText(noticia.getTitulo());
        ((TextView) convertView.findViewById(R.id.tvFecha)).setText(noticia.getFecha());
        ((TextView) convertView.findViewById(R.id.tvDescripcion)).setText(noticia.getDescripcion());
        ImageView foto = convertView.findViewById(R.id.ivFoto);
        Singleton.getInstance(context).getPicasso().load(noticia.getFoto()).into(foto);
        return convertView;
    }
}
