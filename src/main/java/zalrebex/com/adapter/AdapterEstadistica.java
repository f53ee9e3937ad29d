/*
 * Fills an item_estadistica row per match through the AdapterLista base, writing both team names,
 * the date and a score built from the two goal counts.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.View;
import com.zalrebex.copavalle.R;
import zalrebex.com.entidad.Partidos;
import java.util.List;

/**
 * Lists a team's matches: local, score, visitor and date.
 */
public class AdapterEstadistica extends AdapterLista<Partidos> {

    public AdapterEstadistica(Context context, List<Partidos> lista) {
        super(context, lista, R.layout.item_estadistica);
    }

    @Override
    void llenar(View fila, Partidos partido) {
        texto(fila, R.id.tvLocal, partido.getLocal());
        texto(fila, R.id.tvVisita, partido.getVisita());
        // The score joins the two goal counts with a dash, e.g. 3 and 1 show as 3-1.
        texto(fila, R.id.tvMarcador, partido.getGoles_local() + "-" + partido.getGoles_visita());
        texto(fila, R.id.tvFecha, partido.getFecha());
    }
}
