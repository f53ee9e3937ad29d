/*
 * Lists standings rows through AdapterLista and exposes bind as a static filler, so the expandable
 * standings adapter draws identical rows. bind chooses header labels or team values for every
 * column from one flag.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.View;

import com.zalrebex.copavalle.R;

import zalrebex.com.entidad.Posiciones;

import java.util.ArrayList;

/**
 * Standings table. The row whose id_posicion is "0" is the column header.
 */
public class AdapterPosicion extends AdapterLista<Posiciones> {

    public AdapterPosicion(Context context, ArrayList<Posiciones> posiciones) {
        super(context, posiciones, R.layout.item_posicion);
    }

    @Override
    void llenar(View fila, Posiciones p) {
        bind(fila, p);
    }

    /** Fills an item_posicion row; also used by AdapterPosExpandableListAdapter. */
    public static void bind(View fila, Posiciones p) {
        // id_posicion must not be null; the header is found by the literal "0", not by the row's
        // place in the list.
        boolean cabecera = p.getId_posicion().equals("0");
        texto(fila, R.id.tvPos, cabecera ? "#" : p.getId_posicion());
        texto(fila, R.id.tvEquipo, cabecera ? "Equipo" : p.getNombre_equipo_posicion());
        texto(fila, R.id.tvPJ, cabecera ? "PJ" : p.getPartidos_jugados());
        texto(fila, R.id.tvGoles, cabecera ? "G" : p.getGoles());
        texto(fila, R.id.tvGD, cabecera ? "GD" : p.getGoles_favor_contra());
        texto(fila, R.id.tvPTS, cabecera ? "PTS" : p.getPuntos());
        // INVISIBLE keeps the logo's space so header columns line up with team rows; setting
        // visibility on every bind undoes it when a header row is reused.
        fila.findViewById(R.id.ivEquipo).setVisibility(cabecera ? View.INVISIBLE : View.VISIBLE);
        if (!cabecera) {
            foto(fila, R.id.ivEquipo, p.getImagen_equipo_posicion());
        }
    }
}
