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
import zalrebex.com.entidad.GrupoFecha;
import zalrebex.com.entidad.GrupoSancion;
import zalrebex.com.entidad.ItemSancion;
import zalrebex.com.ligavalle.DetalleEquipoActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the sanctioned players of the team in DetalleEquipoActivity.idEquipo, grouped by date in
 * an expandable list. Unlike SancionadosEquiposFragment it loads once per view creation, with no
 * visibility check.
 */
public class SancionadosCategoriasFragment extends Fragment {

    private ExpandableListView simpleExpandableListView;
    Activity activity;

    private ArrayList<GrupoFecha> list_item = new ArrayList<GrupoFecha>();
    private AdapterSancionadosEquipo listAdapter;
    private Boolean isStarted = false;
    private Boolean isVisible = isStarted;
    ConstraintLayout constraintLayout;
    RecyclerView recyclerView;
    List<ItemSancion> data;
    String etapa, estado_etapa, posicion,maximo;
    private LinkedHashMap<String, GrupoSancion> grupos = new LinkedHashMap<String, GrupoSancion>();
    private ArrayList<GrupoSancion> listaGrupos = new ArrayList<GrupoSancion>();

    public SancionadosCategoriasFragment() {
    }

    /**
     * The values are also kept in the arguments, which onCreate reads back when the system
     * recreates the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public SancionadosCategoriasFragment(String etapa, String estado_etapa, String maximo, String posicion) {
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
        etapa = getArguments().getString("etapa");
        estado_etapa = getArguments().getString("estado_etapa");
        maximo = getArguments().getString("maximo");
        posicion = getArguments().getString("posicion");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_sancionados_equipos, container, false);

        constraintLayout = rootView.findViewById(R.id.loadingLayout);
        simpleExpandableListView = rootView.findViewById(R.id.expandableListViewSancionados);

        activity = getActivity();

        listarSancionados(DetalleEquipoActivity.idEquipo,etapa,maximo);

        return rootView;
    }

    /**
     * Requests ".../getSancionadosFechasEquipo/{id_equipo}/{fase_id}/{maximo}", joining the
     * segments as given without URL encoding. The response must hold a "Sanciones" array whose
     * entries each carry a "fecha" array of players.
     */
    public void listarSancionados(String id_equipo,String fase_id,String maximo) {
        constraintLayout.setVisibility(View.VISIBLE);
        data= new ArrayList<>();
        String url = getResources().getString(R.string.url)+"getSancionadosFechasEquipo/"+id_equipo+"/"+fase_id+"/"+maximo;
        System.out.println("url: " + url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded()) return;
                // Each answer starts from empty groups, so a view created again does not show its
                // players twice.
                grupos.clear();
                listaGrupos = new ArrayList<GrupoSancion>();
                try {
                    // This local counter shadows the posicion field and numbers the Sanciones
                    // entries from 1. The heading therefore comes from the entry's position, not
                    // its content. An entry with an empty "fecha" array still uses a number: with
                    // three entries and the second empty, the groups are "Fecha 1" and "Fecha 3".
                    int posicion = 0;
                    JSONArray json = response.getJSONArray("Sanciones");
                    for (int i = 0; i < json.length(); i++) {
                        posicion++;
                        JSONArray json2 = json.getJSONObject(i).getJSONArray("fecha");
                        for (int j = 0; j < json2.length(); j++) {
                            JSONObject obj = json2.getJSONObject(j);
                            // Rows with the same heading land in one group. Every key read here
                            // must exist, or getString throws and the catch below ends the parse.
                            agregarAlGrupo("Fecha " + posicion,
                                    obj.getString("num"),
                                    obj.getString("nombreCom"),
                                    obj.getString("motP"),
                                    obj.getString("foto"));
                        }
                    }

                    // With no rows no adapter is set, so the list keeps whatever it showed before.
                    if (listaGrupos.size() > 0) {

                        listAdapter = new AdapterSancionadosEquipo(getActivity(), listaGrupos);
                        simpleExpandableListView.setAdapter(listAdapter);
                    }

                    constraintLayout.setVisibility(View.GONE);

                } catch (JSONException e) {
                    // Groups added before the failing entry stay in listaGrupos but are not shown,
                    // since the adapter is only set on success.
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Ups!! ocurrio un error, por favor vuelve a intentarlo", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                constraintLayout.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });

        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        Singleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);

    }

    // groups each sanctioned player under its date heading
    private int agregarAlGrupo(String nombreGrupo, String numero, String nombre, String motivo, String foto) {

        // check the hash map if the group already exists
        GrupoSancion grupo = grupos.get(nombreGrupo);
        // add the group if doesn't exists
        if (grupo == null) {
            grupo = new GrupoSancion();
            grupo.setNombreGrupo(nombreGrupo);
            grupos.put(nombreGrupo, grupo);
            // grupos finds a group by its heading and listaGrupos gives the display order, which is
            // the order of first appearance. Both must gain a new group together.
            listaGrupos.add(grupo);

        }

        // get the children for the group
        ArrayList<ItemSancion> lista = grupo.getList();

        // create a new child and add that to the group
        ItemSancion item = new ItemSancion();
        item.setNumeroJugador(numero);
        item.setNombreJugador(nombre);
        item.setMotivoJugador(motivo);
        item.setFotoJugador(foto);
        lista.add(item);
        grupo.setList(lista);

        // This is the index of the group in listaGrupos; listarSancionados ignores it.
        return listaGrupos.indexOf(grupo);
    }



}
