/*
 * Loads the sanctioned players of the team shown in DetalleEquipoActivity and shows them in an
 * expandable list with one group per "Fecha" heading. onCreateView only binds the views; a load
 * starts from onStart or setUserVisibleHint, and only once the fragment is both started and
 * visible. listarSancionados sends the request through the Singleton queue, and its response
 * rebuilds grupos and listaGrupos through agregarAlGrupo before handing listaGrupos to a new
 * adapter. onStop empties both collections, so the next visible start loads again.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.AdapterSancionadosEquipo;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.GrupoSancion;
import zalrebex.com.entidad.ItemSancion;
import zalrebex.com.ligavalle.DetalleEquipoActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SancionadosEquiposFragment extends Fragment {
    Activity activity;
    RecyclerView recyclerView;
    private ExpandableListView simpleExpandableListView;
    ConstraintLayout constraintLayout;
    /**
     * A load needs both flags true; isVisible starts false because it copies isStarted, which is
     * still false here.
     */
    private Boolean isStarted = false;
    private Boolean isVisible = isStarted;
    /**
     * etapa and maximo become the phase and maximum segments of the request URL.
     */
    String etapa, estado_etapa, posicion,maximo;
    /**
     * Shared with the response callback and onStop; setUserVisibleHint reloads only while this map
     * is empty.
     */
    private LinkedHashMap<String, GrupoSancion> grupos = new LinkedHashMap<String, GrupoSancion>();
    private ArrayList<GrupoSancion> listaGrupos = new ArrayList<GrupoSancion>();

    public SancionadosEquiposFragment() {
    }

    /**
     * The values are also kept in the arguments, which onCreate reads back when the system
     * recreates the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public SancionadosEquiposFragment(String etapa, String estado_etapa, String maximo, String posicion) {
        this.etapa=etapa;
        this.estado_etapa=estado_etapa;
        this.posicion=posicion;
        this.maximo=maximo;
        Bundle argumentos = new Bundle();
        argumentos.putString("etapa", etapa);
        argumentos.putString("estado_etapa", estado_etapa);
        argumentos.putString("maximo", maximo);
        argumentos.putString("posicion", posicion);
        setArguments(argumentos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back from the arguments, so the values exist both after the four-argument
        // constructor and after the system recreates the fragment.
        etapa = getArguments().getString("etapa");
        estado_etapa = getArguments().getString("estado_etapa");
        maximo = getArguments().getString("maximo");
        posicion = getArguments().getString("posicion");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // No request is made here; the load waits for onStart or setUserVisibleHint, both of which
        // only run it after the views below are bound.
        View rootView = inflater.inflate(R.layout.fragment_sancionados_equipos, container, false);
        constraintLayout = rootView.findViewById(R.id.loadingLayout);
        simpleExpandableListView = rootView.findViewById(R.id.expandableListViewSancionados);
        activity = getActivity();

        return rootView;
    }

    /**
     * Shows the loading layout and queues a GET to the base URL plus
     * "getSancionadosFechasEquipo/<id_equipo>/<fase_id>/<maximo>"; for example, team "12", phase
     * "3" and maximum "5" give base + "getSancionadosFechasEquipo/12/3/5".
     */
    public void listarSancionados(String id_equipo,String fase_id,String maximo) {
        constraintLayout.setVisibility(View.VISIBLE);
        // grupos stays empty from here until the answer arrives, so a visible hint in that time
        // starts another load.
        grupos.clear();
        String url = getResources().getString(R.string.url)+"getSancionadosFechasEquipo/"+id_equipo+"/"+fase_id+"/"+maximo;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The answer can arrive after the fragment is detached, when getActivity and the
                // views are no longer usable.
                if (!isAdded()) return;
                // Each answer starts from empty groups, so the rows of an earlier or overlapping
                // load are not shown twice.
                grupos.clear();
                listaGrupos = new ArrayList<GrupoSancion>();
                try {
                    // Counts entries of "Sanciones" from 1 to build the heading, so headings
                    // follow array order; entries whose "fecha" arrays have 2, 0 and 1 players
                    // give "Fecha 1" with two rows and "Fecha 3" with one, since an empty array
                    // creates no group.
                    int posicion = 0;
                    JSONArray json = response.getJSONArray("Sanciones");
                    for (int i = 0; i < json.length(); i++) {
                        posicion++;
                        JSONArray json2 = json.getJSONObject(i).getJSONArray("fecha");
                        for (int j = 0; j < json2.length(); j++) {
                            JSONObject obj = json2.getJSONObject(j);
                            // Only the first word of each name part is kept: nombre "Juan Carlos"
                            // and apellido "Perez Gomez" give "Juan Perez".
                            String[] parts = obj.getString("nombre").split(" ");
                            String[] part = obj.getString("apellido").split(" ");
                            String nombre = parts[0];
                            String apellido = part[0];

                            // A missing key in obj throws JSONException and ends the whole loop in
                            // the catch below.
                            agregarAlGrupo("Fecha " + posicion,
                                    obj.getString("num"),
                                    nombre + " " + apellido,
                                    obj.getString("motP"),
                                    obj.getString("foto"),
                                    obj.getString("id_sancion"),
                                    obj.getString("idEquipo"));
                        }
                    }

                    if (listaGrupos.size() > 0) {
                        simpleExpandableListView.setVisibility(View.VISIBLE);

                        // A new adapter is made on every load over the freshly built listaGrupos.
                        AdapterSancionadosEquipo equipo = new AdapterSancionadosEquipo(getActivity(), listaGrupos);
                        simpleExpandableListView.setAdapter(equipo);
                        constraintLayout.setVisibility(View.GONE);
                        // Expanding one group collapses every other one, so at most one date is
                        // open. The listener reads listaGrupos.size() when a group expands, not when
                        // the listener is set.
                        simpleExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                            @Override
                            public void onGroupExpand(int groupPosition) {
                                int len = listaGrupos.size();
                                for (int i = 0; i < len; i++) {
                                    if (i != groupPosition) {
                                        simpleExpandableListView.collapseGroup(i);
                                    }
                                }
                            }
                        });
                    } else {
                        // With no groups the list is hidden and no message is shown; only the
                        // loading layout is removed below.
                        simpleExpandableListView.setVisibility(View.GONE);
                    }
                    constraintLayout.setVisibility(View.GONE);

                } catch (JSONException e) {
                    // Groups added before the failing entry stay in grupos, so setUserVisibleHint
                    // will not reload until onStop empties it.
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Ups!! ocurrio un error, por favor vuelve a intentarlo", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same guard as the success path, so no Toast is made for a detached fragment.
                if (!isAdded()) return;
                constraintLayout.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });

        // The callbacks above run later, when the queue delivers the answer.
        Singleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Adds one player row to the group for nombreGrupo, creating the group on first use.
     * listaGrupos keeps groups in order of first appearance, and grupos finds them by heading.
     */
    private int agregarAlGrupo(String nombreGrupo, String numero, String nombre, String motivo, String foto, String id_sancion, String id_equipo) {
        GrupoSancion grupo = grupos.get(nombreGrupo);
        if (grupo == null) {
            grupo = new GrupoSancion();
            grupo.setNombreGrupo(nombreGrupo);
            grupos.put(nombreGrupo, grupo);
            listaGrupos.add(grupo);
        }

        ArrayList<ItemSancion> lista = grupo.getList();
        ItemSancion item = new ItemSancion();
        item.setNumeroJugador(numero);
        item.setNombreJugador(nombre);
        item.setMotivoJugador(motivo);
        item.setFotoJugador(foto);
        item.setId_sancion(id_sancion);
        item.setId_equipo(id_equipo);
        lista.add(item);
        grupo.setList(lista);

        // listarSancionados ignores the returned index.
        return listaGrupos.indexOf(grupo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start while visible reloads, whether or not groups are already held.
        isStarted = true;

        if (isVisible && isStarted) {

            System.out.println("onStart san");
            listarSancionados(DetalleEquipoActivity.idEquipo,etapa,maximo);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
        // Emptying both leaves grupos empty, which lets the next visible-and-started moment
        // reload and keeps old groups out of the new list. The adapter keeps the list it shows.
        grupos.clear();
        listaGrupos = new ArrayList<GrupoSancion>();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // Pager adapters call this when the page becomes current or leaves; before onStart it only
        // records visibility, and onStart then does the load.
        super.setUserVisibleHint(visible);

        isVisible = visible;
        if (isStarted && isVisible) {
            System.out.println("isVisibleToUser sansio: " + grupos.size());
            // A page that already holds groups keeps them when shown again instead of loading
            // twice.
            if (grupos.size()==0){
                listarSancionados(DetalleEquipoActivity.idEquipo,etapa,maximo);
            }

        }
    }

}
