package zalrebex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.zalrebex.copavalle.R;
import zalrebex.com.entidad.Partidos;
import java.util.List;

/**
 * Lists a team's matches: local, score, visitor and date.
 */
public class AdapterEstadistica extends BaseAdapter {

    private Context context;
    private List<Partidos> lista;

    public AdapterEstadistica(Context context, List<Partidos> lista) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_estadistica, parent, false);
        }
        Partidos partido = lista.get(position);
        ((TextView) convertView.findViewById(R.id.tvLocal)).setText(partido.getLocal());
        ((TextView) convertView.findViewById(R.id.tvVisita)).setText(partido.getVisita());
        ((TextView) convertView.findViewById(R.id.tvMarcador)).setText(partido.getGoles_local() + "-" + partido.getGoles_visita());
        ((TextView) convertView.findViewById(R.id.tvFecha)).setText(partido.getFecha());
        return convertView;
    }
}
