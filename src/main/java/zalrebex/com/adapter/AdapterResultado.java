/*
 * Gives each result an item_resultado row through the AdapterLista base, the same layout the
 * fixture list uses. Both logos are loaded with Picasso, and every text slot, including the
 * separator between the scores, is taken as given from the Resultado.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.View;

import com.zalrebex.copavalle.R;

import zalrebex.com.entidad.Resultado;

import java.util.List;

/**
 * One match per row: teams with logos, score (or kick-off time), time and category.
 */
public class AdapterResultado extends AdapterLista<Resultado> {

    public AdapterResultado(Context context, List<Resultado> resultados) {
        super(context, resultados, R.layout.item_resultado);
    }

    @Override
    void llenar(View fila, Resultado r) {
        foto(fila, R.id.ivLocal, r.getLogo_equipo_local());
        texto(fila, R.id.tvLocal, r.getNombre_equipo_local());
        texto(fila, R.id.tvGolLocal, r.getMarcador_equipo_local());
        // The separator comes straight from the data; the fixture list instead sets a colon for
        // matches still to play.
        texto(fila, R.id.tvSep, r.getSep());
        texto(fila, R.id.tvGolVisita, r.getMarcador_equipo_visitante());
        texto(fila, R.id.tvVisita, r.getNombre_equipo_visitante());
        foto(fila, R.id.ivVisita, r.getLogo_equipo_visitante());
        texto(fila, R.id.tvHorario, r.getHorario());
        texto(fila, R.id.tvCategoria, r.getCategoria());
    }
}
