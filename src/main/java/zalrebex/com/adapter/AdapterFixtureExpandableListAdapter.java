/*
 * Plugs GrupoFecha groups into AdapterExpandible with item_resultado rows. llenar first decides
 * what the three score slots show, then writes every text and both logos, which fully resets a
 * reused row.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.View;
import com.zalrebex.copavalle.R;
import zalrebex.com.entidad.Fixture;
import zalrebex.com.entidad.GrupoFecha;
import java.util.ArrayList;

/**
 * Fixture by round: one group per "Fecha N", one match row per child. A match still to play
 * ("PJ") shows its kick-off hour and minute in the score slots, split by ":".
 */
public class AdapterFixtureExpandableListAdapter extends AdapterExpandible<GrupoFecha, Fixture> {

    public AdapterFixtureExpandableListAdapter(Context context, ArrayList<GrupoFecha> lista) {
        super(context, lista, R.layout.item_resultado);
    }

    @Override
    ArrayList<Fixture> hijos(GrupoFecha grupo) {
        return grupo.getList();
    }

    @Override
    String titulo(GrupoFecha grupo) {
        return "Fecha " + grupo.getNombreGrupo();
    }

    @Override
    void llenar(View fila, Fixture fixture, int childPosition) {
        String golLocal = fixture.getGolLocal(), sep = fixture.getSep(), golVisita = fixture.getGolVisita();
        if ("PJ".equals(fixture.getFinalP())) {
            // Example: horario 20:30 puts 20 and 30 in the goal slots with a colon between; a
            // horario without a colon leaves the visitor slot empty. horario must not be null
            // here.
            String[] hora = fixture.getHorario().split(":");
            golLocal = hora[0];
            golVisita = hora.length > 1 ? hora[1] : "";
            sep = ":";
        }
        AdapterLista.texto(fila, R.id.tvLocal, fixture.getLocal());
        AdapterLista.texto(fila, R.id.tvGolLocal, golLocal);
        AdapterLista.texto(fila, R.id.tvSep, sep);
        AdapterLista.texto(fila, R.id.tvGolVisita, golVisita);
        AdapterLista.texto(fila, R.id.tvVisita, fixture.getVisita());
        // horario also fills its own slot, so a PJ match shows the time in both places.
        AdapterLista.texto(fila, R.id.tvHorario, fixture.getHorario());
        AdapterLista.texto(fila, R.id.tvCategoria, fixture.getCategoria());
        AdapterLista.foto(fila, R.id.ivLocal, fixture.getFotoLocal());
        AdapterLista.foto(fila, R.id.ivVisita, fixture.getFotoVisita());
    }
}
