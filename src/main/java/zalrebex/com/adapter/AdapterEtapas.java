/*
 * Lets a stage spinner show stage names: both the closed view and each drop-down row take the view
 * the ArrayAdapter base builds from the given layout and replace its text with the stage name.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import zalrebex.com.entidad.Etapa;

import java.util.ArrayList;

/**
 * Spinner adapter showing the name of each stage.
 */
public class AdapterEtapas extends ArrayAdapter<Etapa> {

    public AdapterEtapas(Context context, int layoutId, ArrayList<Etapa> etapas) {
        super(context, layoutId, etapas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With only a layout id given, ArrayAdapter needs that layout's root to be a TextView, as
        // the cast also assumes; the default toString text is overwritten.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getNombreEtapa());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getNombreEtapa());
        return view;
    }
}
