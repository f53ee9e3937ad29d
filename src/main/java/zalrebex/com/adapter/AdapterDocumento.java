/*
 * Plugs documents into the AdapterLista row cycle: the base inflates or reuses an item_documento
 * row and calls llenar, which writes the name and sets a fresh click listener.
 */
package zalrebex.com.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.zalrebex.copavalle.R;
import zalrebex.com.entidad.Documento;
import java.util.List;

/**
 * Lists the league documents by name; a tap opens the document's address in a viewer.
 */
public class AdapterDocumento extends AdapterLista<Documento> {

    private Activity context;

    public AdapterDocumento(Activity context, List<Documento> lista) {
        super(context, lista, R.layout.item_documento);
        this.context = context;
    }

    @Override
    void llenar(View fila, final Documento documento) {
        texto(fila, R.id.tvNombre, documento.getNombre());
        fila.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is parsed as a URI and sent as ACTION_VIEW, so the system picks the
                // app that opens it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(documento.getUrl())));
            }
        });
    }
}
