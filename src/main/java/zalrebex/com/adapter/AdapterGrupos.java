/*
 * Feeds Grupo objects to a spinner: ArrayAdapter inflates or reuses each row, then the row's text
 * is overwritten with the group's name, both in the closed spinner and in its drop-down list.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import zalrebex.com.entidad.Grupo;

import java.util.ArrayList;

/**
 * Spinner adapter showing the name of each group.
 */
public class AdapterGrupos extends ArrayAdapter<Grupo> {

    public AdapterGrupos(Context context, int layoutId, ArrayList<Grupo> grupos) {
        super(context, layoutId, grupos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs layoutId's root to be a TextView; ArrayAdapter has already filled it with
        // the item's toString(), which is replaced next.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getNombreGrupo());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getNombreGrupo());
        return view;
    }
}
