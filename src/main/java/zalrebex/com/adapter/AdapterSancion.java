/*
 * Gives each sanction an item_sancion row through the AdapterLista base: the player photo URL goes
 * to Picasso, and number, full name, team, motive and duration are written as text exactly as
 * received.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.View;

import com.zalrebex.copavalle.R;

import zalrebex.com.entidad.Sancion;

import java.util.ArrayList;

/**
 * Current sanctions: player photo, number, name, club, motive and duration.
 */
public class AdapterSancion extends AdapterLista<Sancion> {

    public AdapterSancion(Context context, ArrayList<Sancion> sanciones) {
        super(context, sanciones, R.layout.item_sancion);
    }

    @Override
    void llenar(View fila, Sancion s) {
        foto(fila, R.id.ivFoto, s.getFoto());
        texto(fila, R.id.tvNumero, s.getNumero());
        texto(fila, R.id.tvNombre, s.getNombre_completo());
        texto(fila, R.id.tvEquipo, s.getEquipo());
        texto(fila, R.id.tvMotivo, s.getMotivo());
        texto(fila, R.id.tvDuracion, s.getDuracion());
    }
}
