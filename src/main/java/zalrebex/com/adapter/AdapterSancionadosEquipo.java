package zalrebex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.zalrebex.copavalle.R;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.GrupoSancion;
import zalrebex.com.entidad.ItemSancion;
import java.util.ArrayList;

/**
 * Sanctioned players by round: "Fecha N" groups, one player row (number, photo, name, motive)
 * per child.
 */
public class AdapterSancionadosEquipo extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<GrupoSancion> lista;

    public AdapterSancionadosEquipo(Context context, ArrayList<GrupoSancion> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getGroupCount() {
        return lista.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return lista.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lista.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lista.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grupo, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvGrupo)).setText(lista.get(groupPosition).getNombreGrupo());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sancionado, parent, false);
        }
        ItemSancion item = lista.get(groupPosition).getList().get(childPosition);
        ((TextView) convertView.findViewById(R.id.tvNumero)).setText(item.getNumeroJugador());
        ((TextView) convertView.findViewById(R.id.tvNombre)).setText(item.getNombreJugador());
        ((TextView) convertView.findViewById(R.id.tvMotivo)).setText(item.getMotivoJugador());
        Singleton.getInstance(context).getPicasso().load(item.getFotoJugador()).into((ImageView) convertView.findViewById(R.id.ivFoto));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
