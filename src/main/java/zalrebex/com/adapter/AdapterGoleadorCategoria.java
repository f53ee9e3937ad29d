/*
 * Gives each scorer an item_goleador row through the AdapterLista base, writing position, name,
 * team and goal count as text and loading the logo URL into the photo view with Picasso.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.View;

import com.zalrebex.copavalle.R;

import zalrebex.com.entidad.Goleador;

import java.util.List;

/**
 * Scorers list: position, photo, name, team and goals.
 */
public class AdapterGoleadorCategoria extends AdapterLista<Goleador> {

    public AdapterGoleadorCategoria(Context context, List<Goleador> goleadores) {
        super(context, goleadores, R.layout.item_goleador);
    }

    @Override
    void llenar(View fila, Goleador g) {
        // Position and goals arrive as strings and are written as given.
        texto(fila, R.id.tvPos, g.getPosicion_goleador_equipo());
        foto(fila, R.id.ivFoto, g.getLogo_goleador_equipo());
        texto(fila, R.id.tvNombre, g.getNombre_goleador_equipo());
        texto(fila, R.id.tvEquipo, g.getNombre_equipo_goleador_equipo());
        texto(fila, R.id.tvGoles, g.getGoles_goleador_equipo());
    }
}
