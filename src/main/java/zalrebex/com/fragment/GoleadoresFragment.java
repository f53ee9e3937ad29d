/*
 * Fetches a category's scorers over Volley, turns each JSON entry into a Goleador with a one-based
 * rank and a shortened name, and shows them through AdapterGoleadorCategoria with a loading
 * overlay and a no-data message. onStart/onStop and setUserVisibleHint each record one flag, and
 * whichever of the two conditions is met second triggers listarGoleadores. After a load with rows,
 * the non-empty list stops further fetches.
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

import zalrebex.com.adapter.AdapterGoleadorCategoria;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Goleador;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the scorers of one category. Data is fetched when the fragment is both started and
 * visible, and only while the list is empty.
 */
public class GoleadoresFragment extends Fragment {

    TextViewPlus noDatos;
    ListView listViewGoleador;
    ConstraintLayout constraintLayout;
    /**
     * Replaced wholesale by listarGoleadores; its emptiness gates refetching, so a response with
     * zero rows or a network error leaves it empty and the next trigger tries again.
     */
    public List<Goleador> listaGoleadores = new ArrayList<>();
    String id_categoria;
    /**
     * Set in onStart and cleared in onStop; isVisible mirrors the last setUserVisibleHint value.
     */
    private boolean isStarted = false;
    private boolean isVisible = false;

    public GoleadoresFragment() {
    }

    /**
     * The category is also kept in the arguments, which onCreate reads back when the system
     * recreates the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public GoleadoresFragment(String id_categoria) {
        this.id_categoria = id_categoria;
        Bundle argumentos = new Bundle();
        argumentos.putString("id_categoria", id_categoria);
        setArguments(argumentos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: arguments carrying "id_categoria" must be set, as the one-argument
        // constructor does; without them getArguments() is null here.
        id_categoria = getArguments().getString("id_categoria");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goleadores, container, false);
        listViewGoleador = view.findViewById(R.id.lw_goleador_categoria);
        constraintLayout = view.findViewById(R.id.loadingLayout);
        noDatos = view.findViewById(R.id.textViewNoDatosG);
        return view;
    }

    public void listarGoleadores() {
        // Overlay shown first; every exit of the request, whether success, JSON error or network
        // error, hides it again.
        constraintLayout.setVisibility(View.VISIBLE);
        // A fresh list per request, so a repeat fetch never appends to earlier rows.
        listaGoleadores = new ArrayList<Goleador>();
        String url = getResources().getString(R.string.url) + "getGoleadoresCategoria/" + id_categoria;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "data" key or any missing field below throws JSONException,
                    // handled by sinDatos in the catch.
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Name parts use split(" ")[0], so a value starting with a space yields an
                        // empty part.
                        Goleador goleador = new Goleador();
                        // Rank follows response order: the first entry becomes "1", so the ranking
                        // is only as ordered as the server's list.
                        goleador.setPosicion_goleador_equipo(String.valueOf(i + 1));
                        goleador.setGoles_goleador_equipo(jsonObject.getString("total_goles"));
                        // First word of the first names and of the surnames, as per team.
                        goleador.setNombre_goleador_equipo(jsonObject.getString("nombres").split(" ")[0] + " " + jsonObject.getString("apellidos").split(" ")[0]);
                        goleador.setNombre_equipo_goleador_equipo(jsonObject.getString("equipo"));
                        goleador.setLogo_goleador_equipo(jsonObject.getString("foto_jug"));
                        listaGoleadores.add(goleador);
                    }
                    listViewGoleador.setAdapter(new AdapterGoleadorCategoria(getActivity(), listaGoleadores));
                    constraintLayout.setVisibility(View.GONE);
                    boolean vacia = listaGoleadores.isEmpty();
                    listViewGoleador.setVisibility(vacia ? View.GONE : View.VISIBLE);
                    noDatos.setVisibility(vacia ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    sinDatos();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves listaGoleadores empty, so the next onStart or
                // visibility change retries.
                sinDatos();
            }
        });
        Singleton.getInstance(getActivity()).addToRequestQueue(jsonObjReq);
    }

    private void sinDatos() {
        listViewGoleador.setVisibility(View.GONE);
        constraintLayout.setVisibility(View.GONE);
        noDatos.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (isVisible && listaGoleadores.isEmpty()) {
            listarGoleadores();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared so visibility changes while stopped do not fetch; the request waits for the next
        // onStart.
        isStarted = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        this.isVisible = isVisible;
        // setUserVisibleHint can arrive before the view exists, but isStarted is still false then,
        // so listarGoleadores only runs once the views are bound.
        if (isStarted && isVisible && listaGoleadores.isEmpty()) {
            listarGoleadores();
        }
    }
}
