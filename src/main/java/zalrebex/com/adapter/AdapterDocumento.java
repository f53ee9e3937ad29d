package zalrebex.com.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.zalrebex.copavalle.R;
import zalrebex.com.entidad.Documento;
import java.util.List;

/**
 * Lists the league documents by name; a tap opens the document's address in a viewer.
 */
public class AdapterDocumento extends BaseAdapter {

    private Activity context;
    private List<Documento> lista;

    public AdapterDocumento(Activity context, List<Documento> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.item_documento, parent, false);
        }
        final Documento documento = lista.get(position);
        ((TextView) convertView.findViewById(R.id.tvNombre)).setText(documento.getNombre());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(documento.getUrl())));
            }
        });
        return convertView;
    }
}
