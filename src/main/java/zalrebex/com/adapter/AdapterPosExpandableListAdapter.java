/*
 * Plugs standings groups into AdapterExpandible with item_posicion rows filled by
 * AdapterPosicion.bind, so that method's header-row rule applies here too. Team rows get a
 * listener that opens DetalleEquipoActivity with the team's name, id, logo and institution, this
 * adapter's category id and the hosting activity's mensaje extra.
 */
package zalrebex.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.zalrebex.copavalle.R;
import zalrebex.com.entidad.Grupo;
import zalrebex.com.entidad.Posiciones;
import zalrebex.com.ligavalle.DetalleEquipoActivity;
import java.util.ArrayList;

/**
 * Standings by group: "Grupo N" headers, child 0 is the column header row, the others are
 * teams; a tap on a team opens its detail.
 */
public class AdapterPosExpandableListAdapter extends AdapterExpandible<Grupo, Posiciones> {

    /**
     * Category id passed on to the team detail screen.
     */
    private String id_categoria;

    public AdapterPosExpandableListAdapter(Context context, ArrayList<Grupo> lista, String id_categoria) {
        super(context, lista, R.layout.item_posicion);
        this.id_categoria = id_categoria;
    }

    @Override
    ArrayList<Posiciones> hijos(Grupo grupo) {
        return grupo.getList();
    }

    @Override
    String titulo(Grupo grupo) {
        return "Grupo " + grupo.getNombreGrupo();
    }

    @Override
    void llenar(View fila, final Posiciones equipo, int childPosition) {
        AdapterPosicion.bind(fila, equipo);
        if (childPosition == 0) {
            // A reused row may still carry a team row's listener, so the header row clears it and
            // turns clicks off.
            fila.setOnClickListener(null);
            fila.setClickable(false);
        } else {
            fila.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetalleEquipoActivity.class);
                    intent.putExtra("nombre_equipo", equipo.getNombre_equipo_posicion());
                    intent.putExtra("id_equipo", equipo.getId_equipo_posicion());
                    intent.putExtra("foto_equipo", equipo.getImagen_equipo_posicion());
                    intent.putExtra("id_categoria", id_categoria);
                    intent.putExtra("id_institucion", equipo.getId_institucion());
                    // The context must be an Activity, as the cast assumes; mensaje is copied from
                    // the intent that opened it.
                    intent.putExtra("mensaje", ((Activity) context).getIntent().getStringExtra("mensaje"));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Keeps selection in line with the listeners: the first child of each group is not
        // selectable.
        return childPosition != 0;
    }
}
