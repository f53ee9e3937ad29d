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
import zalrebex.com.entidad.Fixture;
import zalrebex.com.entidad.GrupoFecha;
import java.util.ArrayList;

/**
 * Fixture by round: one group per "Fecha N", one match row per child. A match still to play
 * ("PJ") shows its kick-off hour and minute in the score slots, split by ":".
 */
public class AdapterFixtureExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<GrupoFecha> lista;

    public AdapterFixtureExpandableListAdapter(Context context, ArrayList<GrupoFecha> lista) {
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
        ((TextView) convertView.findViewById(R.id.tvGrupo)).setText("Fecha " + lista.get(groupPosition).getNombreGrupo());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resultado, parent, false);
        }
        Fixture fixture = lista.get(groupPosition).getList().get(childPosition);
        String golLocal = fixture.getGolLocal(), sep = fixture.getSep(), golVisita = fixture.getGolVisita();
        if ("PJ".equals(fixture.getFinalP())) {
            String[] hora = fixture.getHorario().split(":");
            golLocal = hora[0];
            golVisita = hora.length > 1 ? hora[1] : "";
            sep = ":";
        }
        ((TextView) convertView.findViewById(R.id.tvLocal)).setText(fixture.getLocal());
        ((TextView) convertView.findViewById(R.id.tvGolLocal)).setText(golLocal);
        ((TextView) convertView.findViewById(R.id.tvSep)).setText(sep);
        ((TextView) convertView.findViewById(R.id.tvGolVisita)).setText(golVisita);
        ((TextView) convertView.findViewById(R.id.tvVisita)).setText(fixture.getVisita());
        ((TextView) convertView.findViewById(R.id.tvHorario)).setText(fixture.getHorario());
        ((TextView) convertView.findViewById(R.id.tvCategoria)).setText(fixture.getCategoria());
        Singleton.getInstance(context).getPicasso().load(fixture.getFotoLocal()).into((ImageView) convertView.findViewById(R.id.ivLocal));
        Singleton.getInstance(context).getPicasso().load(fixture.getFotoVisita()).into((ImageView) convertView.findViewById(R.id.ivVisita));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
