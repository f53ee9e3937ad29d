/*
 * Generic base for expandable lists: the subclass supplies each group's children, a group title
 * and a child row filler, and the base answers every BaseExpandableListAdapter query from the
 * group list. Group views come from item_grupo with the title written in, child views from the
 * constructor's layout. Both are reused when the list hands back an old view, so fillers must set
 * every field they show.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import com.zalrebex.copavalle.R;
import java.util.ArrayList;

/**
 * Base of the expandable lists: one item_grupo header per group, one row layout per child
 * that the subclass fills. Children are not selectable unless the subclass says so.
 */
public abstract class AdapterExpandible<G, C> extends BaseExpandableListAdapter {

    /**
     * Package-visible; AdapterPosExpandableListAdapter uses it to start the team detail screen.
     */
    final Context context;
    private final ArrayList<G> lista;
    private final int layout;

    AdapterExpandible(Context context, ArrayList<G> lista, int layout) {
        this.context = context;
        this.lista = lista;
        this.layout = layout;
    }

    abstract ArrayList<C> hijos(G grupo);

    abstract String titulo(G grupo);

    abstract void llenar(View fila, C hijo, int childPosition);

    @Override
    public int getGroupCount() {
        return lista.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are fetched through hijos on each call with nothing cached, so a group list
        // changed in place shows on the next refresh.
        return hijos(lista.get(groupPosition)).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return lista.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return hijos(lista.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups since they are just positions; with hasStableIds false
        // the list does not rely on them.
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
        ((TextView) convertView.findViewById(R.id.tvGrupo)).setText(titulo(lista.get(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        // The position is passed so a subclass can treat a row, such as the first, differently.
        llenar(convertView, getChild(groupPosition, childPosition), childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
