/*
 * Plugs GrupoSancion groups into AdapterExpandible with item_sancionado rows; each group's
 * children come from its list, and each row is written with the shared AdapterLista helpers.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.View;
import com.zalrebex.copavalle.R;
import zalrebex.com.entidad.GrupoSancion;
import zalrebex.com.entidad.ItemSancion;
import java.util.ArrayList;

/**
 * Sanctioned players by round: "Fecha N" groups, one player row (number, photo, name, motive)
 * per child.
 */
public class AdapterSancionadosEquipo extends AdapterExpandible<GrupoSancion, ItemSancion> {

    public AdapterSancionadosEquipo(Context context, ArrayList<GrupoSancion> lista) {
        super(context, lista, R.layout.item_sancionado);
    }

    @Override
    ArrayList<ItemSancion> hijos(GrupoSancion grupo) {
        return grupo.getList();
    }

    @Override
    String titulo(GrupoSancion grupo) {
        // The group name is shown as is, with no prefix, unlike the fixture and standings lists.
        return grupo.getNombreGrupo();
    }

    @Override
    void llenar(View fila, ItemSancion item, int childPosition) {
        // childPosition is ignored; every row is filled the same way.
        AdapterLista.texto(fila, R.id.tvNumero, item.getNumeroJugador());
        AdapterLista.texto(fila, R.id.tvNombre, item.getNombreJugador());
        AdapterLista.texto(fila, R.id.tvMotivo, item.getMotivoJugador());
        AdapterLista.foto(fila, R.id.ivFoto, item.getFotoJugador());
    }
}
