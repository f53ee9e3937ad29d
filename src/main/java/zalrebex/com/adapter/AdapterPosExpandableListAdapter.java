package zalrebex.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import com.zalrebex.copavalle.R;
import zalrebex.com.entidad.Grupo;
import zalrebex.com.entidad.Posiciones;
import zalrebex.com.ligavalle.DetalleEquipoActivity;
import java.util.ArrayList;

/**
 * Standings by group: "Grupo N" headers, child 0 is the column header row, the others are
 * teams; a tap on a team opens its detail.
 */
public class AdapterPosExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<Grupo> lista;
    private String id_categoria;

    public AdapterPosExpandableListAdapter(Context context, ArrayList<Grupo> lista, String id_categoria) {
        this.context = context;
        this.lista = lista;
        this.id_categoria = id_categoria;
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
        ((TextView) convertView.findViewById(R.id.tvGrupo)).setText("Grupo " + lista.get(groupPosition).getNombreGrupo());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_posicion, parent, false);
        }
        final Posiciones equipo = lista.get(groupPosition).getList().get(childPosition);
        AdapterPosicion.bind(convertView, equipo);
        if (childPosition == 0) {
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetalleEquipoActivity.class);
                    intent.putExtra("nombre_equipo", equipo.getNombre_equipo_posicion());
                    intent.putExtra("id_equipo", equipo.getId_equipo_posicion());
                    intent.putExtra("foto_equipo", equipo.getImagen_equipo_posicion());
                    intent.putExtra("id_categoria", id_categoria);
                    intent.putExtra("id_institucion", equipo.getId_institucion());
                    intent.putExtra("mensaje", ((Activity) context).getIntent().getStringExtra("mensaje"));
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return childPosition != 0;
    }
}
