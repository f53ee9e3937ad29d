/*
 * Lists a team's goal scorers, fetched from getGoleadoresEquipo for id_equipo and shown in rank
 * order through AdapterGoleadorCategoria. A fetch starts only when the fragment is both started
 * and visible. onStart fetches every time, while setUserVisibleHint fetches only if
 * listaGoleadores is empty, which onStop makes it. While loading, loadingLayout is shown; a parse
 * error or failed request shows the no-data text instead of the list.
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


public class GoleadoresEquipoFragment extends Fragment {

    TextViewPlus noDatos;
    ListView listViewGoleador;
    ConstraintLayout constraintLayout;
    public List<Goleador> listaGoleadores = new ArrayList<>();

    public GoleadoresEquipoFragment() {
        ///constructor vacio
    }

    String id_equipo;

    /**
     * The team is also kept in the arguments, which onCreate reads back when the system recreates
     * the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public GoleadoresEquipoFragment(String id_eq) {
        id_equipo = id_eq;
        Bundle argumentos = new Bundle();
        argumentos.putString("id_equipo", id_eq);
        setArguments(argumentos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to come from the argument
        // constructor or be given a bundle with id_equipo.
        id_equipo = getArguments().getString("id_equipo");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_goleadores, container, false);
        listViewGoleador = view.findViewById(R.id.lw_goleador_categoria);
        constraintLayout = view.findViewById(R.id.loadingLayout);
        noDatos = view.findViewById(R.id.textViewNoDatosG);
        System.out.println("id: " + id_equipo);
        return view;
    }

    /**
     * Replaces the list on every call and on every answer, so a reload never duplicates entries,
     * even when two requests overlap.
     */
    public void listarGoleadores(String id_equipo) {
        constraintLayout.setVisibility(View.VISIBLE);
        listaGoleadores = new ArrayList<Goleador>();
        String url = getResources().getString(R.string.url) + "getGoleadoresEquipo" + "/" + id_equipo;
        System.out.println("url gol: " + url);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                JSONObject jsonObject;
                try {
                    listaGoleadores = new ArrayList<Goleador>();
                    Goleador goleador;
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        goleador = new Goleador();

                        jsonObject = jsonArray.getJSONObject(i);
                        // Rank is the array index plus one, so the server's order becomes the
                        // ranking.
                        goleador.setPosicion_goleador_equipo(String.valueOf(i + 1));

                        goleador.setGoles_goleador_equipo(jsonObject.getString("total_goles"));
                        String nom1 = jsonObject.getString("nombres");
                        String ape1 = jsonObject.getString("apellidos");
                        // Only the first word of each name is shown: nombres "Ana Maria" and
                        // apellidos "Ruiz Diaz" give "Ana Ruiz".
                        String temp[] = nom1.split(" ");
                        String temp2[] = ape1.split(" ");
                        goleador.setNombre_goleador_equipo(temp[0] + " " + temp2[0]);
                        goleador.setNombre_equipo_goleador_equipo(jsonObject.getString("equipo"));
                        goleador.setLogo_goleador_equipo(jsonObject.getString("foto_jug"));
                        listaGoleadores.add(goleador);
                    }

                    AdapterGoleadorCategoria goleadorCategoria = new AdapterGoleadorCategoria(getActivity(), listaGoleadores);
                    listViewGoleador.setAdapter(goleadorCategoria);
                    constraintLayout.setVisibility(View.GONE);
                    listViewGoleador.setVisibility(View.VISIBLE);
                    noDatos.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSON error, such as a missing data array, hides the list and shows the
                    // no-data text; the adapter is not replaced.
                    listViewGoleador.setVisibility(View.GONE);
                    constraintLayout.setVisibility(View.GONE);
                    noDatos.setVisibility(View.VISIBLE);


                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is shown the same way as a parse error, through the no-data
                // text.
                listViewGoleador.setVisibility(View.GONE);
                constraintLayout.setVisibility(View.GONE);
                noDatos.setVisibility(View.VISIBLE);
            }
        });
        Singleton.getInstance(getActivity()).addToRequestQueue(jsonObjReq);
    }

    /**
     * Both flags must be true for a fetch; whichever of onStart or setUserVisibleHint comes second
     * starts it.
     */
    private boolean isStarted = false;
    private boolean isVisible = false;

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (isVisible && isStarted) {
            // Fetches on every start while visible, even when the list already holds rows.
            listarGoleadores(id_equipo);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
        // A new empty list on stop makes the next visibility change fetch again, while the adapter
        // keeps the rows it shows.
        listaGoleadores = new ArrayList<>();
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        this.isVisible = isVisible;
        if (isStarted && this.isVisible) {
            System.out.println("isVisibleToUser goleadore " +listaGoleadores.size());
            // The list is empty after onStop, after a load that returned no rows, or while a
            // request is pending, and in each case a visibility change fetches again.
            if (listaGoleadores.size()==0){
                listarGoleadores(id_equipo);
            }

        }
    }



}
