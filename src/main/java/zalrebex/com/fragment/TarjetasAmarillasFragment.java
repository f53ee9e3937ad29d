/*
 * Fetches the yellow-card records of one team and shows them in a list, with a loading layout and
 * a no-data text as the other states. listarTarjetas queues the request through the Singleton, and
 * the response is turned into TarjetasAmarillas objects with the Singleton's Gson before an
 * adapter is set. Loads only happen once the fragment is both started and visible, from onStart or
 * setUserVisibleHint, and onStop empties listaTarjetas so the next visible hint loads again.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.AdapterTarjetasAmarillas;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.TarjetasAmarillas;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TarjetasAmarillasFragment extends Fragment {
    /**
     * Replaced on each load and emptied on stop; its size decides whether a visible hint starts a
     * load.
     */
    public List<TarjetasAmarillas> listaTarjetas = new ArrayList<>();
    ListView listViewTarjetas;
    public TarjetasAmarillasFragment(){}
    ConstraintLayout constraintLayout;
    /**
     * Both flags must be true to load; isVisible starts false because it copies isStarted.
     */
    private Boolean isStarted = false;
    private Boolean isVisible = isStarted;
    TextViewPlus noDatos;
    String id_equipo;

    /**
     * id_equipo is also kept in the arguments, which onCreate reads back when the system recreates
     * the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public TarjetasAmarillasFragment(String id_equipo) {
        this.id_equipo=id_equipo;
        Bundle argumentos = new Bundle();
        argumentos.putString("id_equipo", id_equipo);
        setArguments(argumentos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back from the arguments so both constructor use and system recreation supply the
        // team id.
        id_equipo = getArguments().getString("id_equipo");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tarjetas, container, false);
        listViewTarjetas = rootView.findViewById(R.id.listViewtarjetas);
        constraintLayout = rootView.findViewById(R.id.loadingLayout);
        noDatos = rootView.findViewById(R.id.textViewNoDatosG);

        // No request is made here; onStart or setUserVisibleHint loads after these views are
        // bound.
        return rootView;
    }

    public void listarTarjetas(String id_equipo){
        constraintLayout.setVisibility(View.VISIBLE);
        // Emptied before the request, so the size stays 0 until the answer is parsed.
        listaTarjetas = new ArrayList<>();

        // Team "12" gives base + "getCuatroTarjetasIdEquipo/12".
        String url=getResources().getString(R.string.url)+"getCuatroTarjetasIdEquipo/"+id_equipo;
        System.out.println("url gol: " + url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET,url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray ja =response.getJSONArray("data");

                            // Gson maps the JSON array text onto a TarjetasAmarillas array, and
                            // Arrays.asList wraps it in a fixed-size list; an empty "data" array
                            // gives an empty list, a visible empty list and no no-data text.
                            listaTarjetas = Arrays.asList(Singleton.getInstance(getActivity()).getGson().fromJson(ja.toString(), TarjetasAmarillas[].class));
                            AdapterTarjetasAmarillas adapter = new AdapterTarjetasAmarillas(getActivity(), listaTarjetas);
                            listViewTarjetas.setAdapter(adapter);
                            constraintLayout.setVisibility(View.GONE);
                            listViewTarjetas.setVisibility(View.VISIBLE);
                            noDatos.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // A missing "data" array hides the list and shows the no-data text.
                            e.printStackTrace();
                            listViewTarjetas.setVisibility(View.GONE);
                            constraintLayout.setVisibility(View.GONE);
                            noDatos.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request ends in the same state as a missing "data" array.
                        listViewTarjetas.setVisibility(View.GONE);
                        constraintLayout.setVisibility(View.GONE);
                        noDatos.setVisibility(View.VISIBLE);
                    }
                });
        Singleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;

        if (isVisible && isStarted) {
            System.out.println("onStart 3 amar");

            // Every start while visible reloads, since onStop has emptied the list.
            listarTarjetas(id_equipo);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
        // The fresh empty list makes the size check in setUserVisibleHint load again after the
        // next start.
        if (listaTarjetas!= null){
            listaTarjetas = new ArrayList<>();
        }

    }
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        isVisible = visible;
        if (isStarted && isVisible) {
            System.out.println("isVisibleToUser 3 mam: " + listaTarjetas.size());
            // A page that already holds cards keeps them when shown again; after an empty answer
            // the size is still 0, so each visible hint reloads.
            if (listaTarjetas.size()==0){

                listarTarjetas(id_equipo);
            }
        }
    }
}
