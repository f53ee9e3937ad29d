/*
 * Downloads the news over Volley, deserializes the "noticias" array with the Gson instance from
 * Singleton and shows it through AdapterNoticia. A loading overlay covers the request, and an
 * empty array, a JSON error or a network error all end in the same no-data state via sinDatos.
 */
package zalrebex.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.AdapterNoticia;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Noticia;
import zalrebex.com.entidad.TextViewPlus;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The league's news, the first page of the home screen. Loads on every view creation.
 */
public class NoticiasFragment extends Fragment {

    /**
     * Null until the first response; then a fixed-size list from Arrays.asList, so add or remove
     * on it throws UnsupportedOperationException.
     */
    public List<Noticia> lista_noticias;
    ListView listViewNoticias;
    TextViewPlus noDatos;
    ConstraintLayout constraintLayout;

    public NoticiasFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noticias, container, false);
        listViewNoticias = view.findViewById(R.id.listViewNoticias);
        noDatos = view.findViewById(R.id.textViewNoDatosN);
        constraintLayout = view.findViewById(R.id.loadingLayout);
        // Must follow the findViewById calls, since descargarNoticias shows constraintLayout at
        // once; each new view, such as after returning from the back stack, downloads again.
        descargarNoticias();
        return view;
    }

    public void descargarNoticias() {
        constraintLayout.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.url) + "getNoticias";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The org.json array is turned back into text so Gson can map it to Noticia[];
                    // a missing "noticias" key throws JSONException.
                    lista_noticias = Arrays.asList(Singleton.getInstance(getActivity()).getGson()
                            .fromJson(response.getJSONArray("noticias").toString(), Noticia[].class));
                    // Hidden on both branches; sinDatos hides it too, so either path ends with the
                    // overlay gone.
                    constraintLayout.setVisibility(View.GONE);
                    if (lista_noticias.isEmpty()) {
                        sinDatos();
                    } else {
                        listViewNoticias.setAdapter(new AdapterNoticia(getActivity(), lista_noticias));
                        listViewNoticias.setVisibility(View.VISIBLE);
                        noDatos.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sinDatos();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error ends in the same empty state; another download happens only
                // when the view is created again.
                sinDatos();
            }
        });
        Singleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    private void sinDatos() {
        constraintLayout.setVisibility(View.GONE);
        listViewNoticias.setVisibility(View.GONE);
        noDatos.setVisibility(View.VISIBLE);
    }
}
