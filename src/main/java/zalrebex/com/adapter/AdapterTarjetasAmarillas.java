/*
 * Gives each player an item_tarjeta row through the AdapterLista base, loading the photo with
 * Picasso and writing name, team and card count as text.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.View;

import com.zalrebex.copavalle.R;

import zalrebex.com.entidad.TarjetasAmarillas;

import java.util.List;

/**
 * Yellow cards per player: photo, name, team and card count.
 */
public class AdapterTarjetasAmarillas extends AdapterLista<TarjetasAmarillas> {

    public AdapterTarjetasAmarillas(Context context, List<TarjetasAmarillas> tarjetas) {
        super(context, tarjetas, R.layout.item_tarjeta);
    }

    @Override
    void llenar(View fila, TarjetasAmarillas t) {
        foto(fila, R.id.ivFoto, t.getFoto());
        // First and last names join with one space; a null part shows as the text null.
        texto(fila, R.id.tvNombre, t.getNombres() + " " + t.getApellidos());
        texto(fila, R.id.tvEquipo, t.getEquipo());
        texto(fila, R.id.tvTarjetas, t.getTarjetas());
    }
}
