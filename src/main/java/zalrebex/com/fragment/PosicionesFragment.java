/*
 * Shows a category's standings by stage, fetched with Volley from endpoints under the R.string.url
 * base. Once the fragment is both started and visible with no stages loaded, listarEtapas fetches
 * the current stage number, fills the stage spinner and selects the latest stage. That selection
 * calls maxGrupXEtapa, which asks how many groups the stage has and hands off to
 * descargarPartUnGrupo for a flat ListView or to descargarPosicionesGrupos for an
 * ExpandableListView of groups. The shared loading overlay constraintLayout is shown before each
 * request and hidden in each response and error path. Tapping a team row in the flat list opens
 * DetalleEquipoActivity with that team's data.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.AdapterEtapas;
import zalrebex.com.adapter.AdapterPosExpandableListAdapter;
import zalrebex.com.adapter.AdapterPosicion;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Etapa;
import zalrebex.com.entidad.Grupo;
import zalrebex.com.entidad.Posiciones;
import zalrebex.com.ligavalle.DetalleEquipoActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosicionesFragment extends Fragment {

    //VARIABLES DE POSICIONES
    ListView listViewPosicion;
    /**
     * Rows of the flat table. Index 0 is a blank header row, so list position p maps to the team
     * parsed from JSON index p-1, which the row click handler relies on. It is replaced with a new
     * empty list as soon as a flat or grouped download starts.
     */
    private ArrayList<Posiciones> listas_pos;
    ConstraintLayout constraintLayout;
    Spinner spinnerEtapas;
    /**
     * Spinner entries, with index 0 as the "Seleccionar Etapa" placeholder. An empty list means
     * stages still need loading: onStart and setUserVisibleHint test its size, and it is reset in
     * onCreateView and at the start of listarEtapas.
     */
    public ArrayList<Etapa> lista_etapas;
    /**
     * ETAPA keeps the spinner position last chosen. NUM_ETAPAS is the stage count from the server
     * and also the spinner index selected after loading. NUM_GRUPOS is the group count of the
     * stage being loaded.
     */
    int ETAPA, NUM_ETAPAS = 0, NUM_GRUPOS;
    public String id_categoria;
    /**
     * mensaje comes from the host activity's intent and is forwarded to DetalleEquipoActivity.
     * ESTADO_ETAPA is the stage state string the server returns, and it is sent back as the last
     * path segment of both standings URLs.
     */
    String mensaje, ESTADO_ETAPA;
    boolean UNGRUPO = false;
    //FIN VARIABLES DE POSICIONES

    //VARIABLES DE EXPANDEABLE
    private ExpandableListView simpleExpandableListView;
    private AdapterPosExpandableListAdapter listAdapter;
    /**
     * Groups keyed by name, so agregarAlGrupo can find them. Insertion order matches list_item.
     */
    private LinkedHashMap<String, Grupo> list_group = new LinkedHashMap<>();
    /**
     * Groups in the order they were first created, which is the order handed to the expandable
     * adapter and walked by the expand listener.
     */
    private ArrayList<Grupo> list_item = new ArrayList<Grupo>();
    ArrayList<Posiciones>[] group;
    //FIN VARIABLES EXPANDEABLE
    String posicion;
    /**
     * Stays "" until onStop runs while the page is visible, then becomes "si". setUserVisibleHint
     * only triggers a load while it is still "".
     */
    String activo ="";

    public PosicionesFragment() {
        // Required empty public constructor
    }

    /**
     * These values are also kept in the arguments, which onCreate reads back when the system
     * recreates the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public PosicionesFragment(String idCategoria, String pos) {
        this.id_categoria = idCategoria;
        this.posicion = pos;
        Bundle argumentos = new Bundle();
        argumentos.putString("id_categoria", idCategoria);
        argumentos.putString("posicion", pos);
        setArguments(argumentos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to have been set; with the empty constructor alone, getArguments returns
        // null.
        id_categoria = getArguments().getString("id_categoria");
        posicion = getArguments().getString("posicion");
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_posiciones, container, false);


        ////VARIABLES     INSTANCIAS     DE POSICIONES
        listViewPosicion = itemView.findViewById(R.id.lw_posiciones);
        constraintLayout = itemView.findViewById(R.id.loadingLayout);
        spinnerEtapas = itemView.findViewById(R.id.spinnerEtapasPos);
        simpleExpandableListView = itemView.findViewById(R.id.expandableListViewPosiciones);
        // The intent belongs to the hosting activity, so mensaje is whatever that activity was
        // started with. It is only logged and passed on.
        mensaje = getActivity().getIntent().getStringExtra("mensaje");
        Log.d("mensajeFinal aca", "" + mensaje);
        lista_etapas = new ArrayList<>();


        spinnerEtapas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position p is sent as stage number p because listarEtapas builds the entries so
                // that index and stage number coincide, e.g. index 2 is "Etapa 2".
                ETAPA = position;
                if (position != 0){
                    maxGrupXEtapa(id_categoria, position+"");
                }else {
                    // Position 0 is the placeholder, so the flat table is hidden instead of asking
                    // the server for stage 0.
                    listViewPosicion.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        listViewPosicion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the blank header added by descargarPartUnGrupo, so it opens nothing.
                // Any other position indexes listas_pos directly.
                if (position != 0) {
                    Posiciones equipo = listas_pos.get(position);

                    Intent intent = new Intent(getActivity(), DetalleEquipoActivity.class);
                    intent.putExtra("nombre_equipo", equipo.getNombre_equipo_posicion());
                    intent.putExtra("id_equipo", equipo.getId_equipo_posicion());
                    intent.putExtra("foto_equipo", equipo.getImagen_equipo_posicion());
                    intent.putExtra("id_categoria", id_categoria);
                    intent.putExtra("id_institucion", equipo.getId_institucion());
                    intent.putExtra("mensaje", mensaje);
                    getActivity().startActivity(intent);
                }

            }
        });


        return itemView;
    }


    //CARGAR ETAPAS
    public void listarEtapas(){
        // The overlay stays up until the response or error handler hides it.
        constraintLayout.setVisibility(View.VISIBLE);
        lista_etapas = new ArrayList<>();

        String url = getResources().getString(R.string.url)+"getEtapaActual/" + id_categoria;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Volley can deliver after the fragment is detached, when getActivity and
                // getResources would no longer work, so late replies are dropped.
                if (!isAdded()) return;
                JSONArray array;
                try {
                    array = response.getJSONArray("modalidad");
                    JSONObject jsonObject = array.getJSONObject(0);

                    // Only the first element of "modalidad" is read. Its "etapa" string is the
                    // number of the current stage.
                    NUM_ETAPAS = Integer.parseInt(jsonObject.getString("etapa"));
                    // Builds NUM_ETAPAS + 1 entries. For example, etapa "3" gives the placeholder
                    // at index 0, then "Etapa 1" to "Etapa 3" with ids equal to their index.
                    for (int i = 0; i <= NUM_ETAPAS; i++) {
                        Etapa etapa = new Etapa();
                        if (i == 0) {
                            etapa.setIdEtapa("" + i);
                            etapa.setNombreEtapa("Seleccionar Etapa ");
                        } else {
                            etapa.setIdEtapa(i + "");
                            etapa.setNombreEtapa("Etapa " + i);
                        }
                        lista_etapas.add(etapa);
                    }
                    // The list is empty only when the parsed stage number is negative, since the
                    // loop otherwise adds at least the placeholder.
                    if (lista_etapas.size() > 0) {
                        spinnerEtapas.setVisibility(View.VISIBLE);
                        AdapterEtapas adapterEtapas = new AdapterEtapas(getActivity(), android.R.layout.simple_spinner_dropdown_item, lista_etapas);
                        spinnerEtapas.setAdapter(adapterEtapas);
                        // Selecting the last index picks the current stage, e.g. index 3. That
                        // fires onItemSelected, which starts maxGrupXEtapa for it. With 0 stages
                        // the placeholder stays selected and nothing more is fetched.
                        spinnerEtapas.setSelection(NUM_ETAPAS);
                    }

                    constraintLayout.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();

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
        Singleton.getInstance(getActivity()).addToRequestQueue(request);
    }



    public void maxGrupXEtapa(String Categoria, String Etapa) {


        constraintLayout.setVisibility(View.VISIBLE);
        // The URL is base + getNumGrupos/<category>/<stage>. For example, category "7" and stage
        // "2" give .../getNumGrupos/7/2.
        String url = getResources().getString(R.string.url) + "getNumGrupos/" + Categoria + "/" +Etapa;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded()) return;
                JSONArray array;
                try {
                    array = response.getJSONArray("modalidad");
                    JSONObject jsonObject = array.getJSONObject(0);
                    // totGrupo chooses the layout. estado_etapa is passed on unchanged to the
                    // standings request.
                    NUM_GRUPOS = jsonObject.getInt("totGrupo");
                    ESTADO_ETAPA = jsonObject.getString("estado_etapa");
                    // At most one group uses the flat table, and two or more use the expandable
                    // per-group view.
                    if (NUM_GRUPOS <=1) {

                        // The stage sent is the Etapa argument this count was asked for. A group
                        // count of 0 or 1 is both loaded as group "1".
                        descargarPartUnGrupo(Categoria, Etapa, "1", ESTADO_ETAPA);
                    }else {
                        descargarPosicionesGrupos(Categoria, Etapa, ESTADO_ETAPA);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply hides the overlay and the standings of the stage shown
                    // before.
                    constraintLayout.setVisibility(View.GONE);
                    listViewPosicion.setVisibility(View.GONE);
                    simpleExpandableListView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                // A connection failure leaves whichever standings were shown before on screen,
                // unlike the parse failure above, which hides them.
                constraintLayout.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();

            }
        });
        Singleton.getInstance(getActivity()).addToRequestQueue(request);
    }


    public void descargarPartUnGrupo(String idCategoria, String Etapa, String Grupo, String estado) {
        constraintLayout.setVisibility(View.VISIBLE);
        // Reset here so the reply builds the table from scratch rather than appending to the
        // previous stage's rows.
        listas_pos = new ArrayList<>();
        // The URL is base + getPosiciones/<category>/<stage>/<group>/<state>.
        String url = getResources().getString(R.string.url) + "getPosiciones/" + idCategoria + "/"
                + Etapa + "/" + Grupo + "/" + estado;
        System.out.println("url grupo: "+url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded()) return;
                JSONArray array;
                try {
                    array = response.getJSONArray("posiciones");
                    // Runs one step past the array length. At i = 0 it adds the blank header row,
                    // and each i of 1 or more reads JSON element i-1. So 4 teams give 5 rows, and
                    // an empty array gives only the header.
                    for (int i = 0; i <= array.length(); i++) {
                        Posiciones posicion = null;
                        if (i == 0) {
                            posicion = new Posiciones();
                            posicion.setId_posicion(String.valueOf(i));
                            posicion.setNombre_equipo_posicion("");
                            listas_pos.add(posicion);
                        } else {
                            posicion = new Posiciones();
                            JSONObject jsonObject = array.getJSONObject(i-1);
                            posicion.setId_posicion(String.valueOf(i));
                            posicion.setImagen_equipo_posicion(jsonObject.getString("foto"));
                            posicion.setNombre_equipo_posicion(jsonObject.getString("equipo"));
                            posicion.setPartidos_jugados(jsonObject.getString("pj"));
                            // Goals are shown as for:against, e.g. gf "12" and gc "5" become
                            // "12:5". gd is stored separately.
                            posicion.setGoles(jsonObject.getString("gf") + ":" + jsonObject.getString("gc"));
                            posicion.setGoles_favor_contra(jsonObject.getString("gd"));
                            posicion.setId_equipo_posicion(jsonObject.getString("id_equipo"));
                            posicion.setPuntos(jsonObject.getString("pts"));
                            posicion.setId_institucion(jsonObject.getString("id_institucion"));
                            listas_pos.add(posicion);
                        }
                    }
                    AdapterPosicion adapterPosicion = new AdapterPosicion(getActivity(), listas_pos);
                    // The flat table replaces the grouped view, so after this load only the flat
                    // table is visible.
                    listViewPosicion.setAdapter(adapterPosicion);
                    listViewPosicion.setVisibility(View.VISIBLE);
                    simpleExpandableListView.setVisibility(View.GONE);
                    constraintLayout.setVisibility(View.GONE);


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key in any row discards the whole table, including the rows
                    // already parsed.
                    constraintLayout.setVisibility(View.GONE);
                    listViewPosicion.setVisibility(View.GONE);
                    simpleExpandableListView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                constraintLayout.setVisibility(View.GONE);
                listViewPosicion.setVisibility(View.GONE);
                simpleExpandableListView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });
        Singleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    public void descargarPosicionesGrupos(String idCategoria, String etapa, String estado) {
        constraintLayout.setVisibility(View.VISIBLE);
        // The flat list goes with the rows it showed, so none of them can be tapped.
        listViewPosicion.setVisibility(View.GONE);
        // Emptied because grouped stages do not use the flat table, and the item click handler
        // reads this list.
        listas_pos = new ArrayList<>();
        // The URL is base + getPosicionesGrupos/<category>/<stage>/<state>.
        String url = getResources().getString(R.string.url) + "getPosicionesGrupos/" + idCategoria + "/"
                + etapa + "/" + estado;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded()) return;
                // Both collections are cleared together because agregarAlGrupo looks groups up in
                // list_group and appends to list_item. Clearing only one would repeat or drop
                // groups on a reload.
                list_item.clear();
                list_group.clear();
                JSONArray array;
                try {
                    // Each element of "GruposPos" is one group holding its own "Posiciones" array.
                    array = response.getJSONArray("GruposPos");
                    for (int i =0; i< array.length();i++){

                        // Creates group "i+1" and gives it a header child with position "0" and
                        // blank fields before its teams. The header's goals become ":" because gf
                        // and gc are empty.
                        agregarAlGrupo(""+(i+1),"0","","","","","",
                                "","","","","","","");

                        JSONArray jsonGroupArray = array.getJSONObject(i).getJSONArray("Posiciones");

                        for (int j = 0; j < jsonGroupArray.length(); j++) {
                            JSONObject jsonObject = jsonGroupArray.getJSONObject(j);
                            // Each team row is filed under its own "grupo" value, so it joins the
                            // header's group only when that string equals i+1. Any other value
                            // creates or extends a separate group. Positions restart at 1 within
                            // each JSON group.
                            agregarAlGrupo(jsonObject.getString("grupo"),""+(j+1),jsonObject.getString("equipo"), jsonObject.getString("foto"), jsonObject.getString("pj"),
                                    jsonObject.getString("pe"), jsonObject.getString("pp"), jsonObject.getString("gf"),
                                    jsonObject.getString("gc"), jsonObject.getString("gd"), jsonObject.getString("pts"),
                                    jsonObject.getString("bonificacion"), jsonObject.getString("id_equipo"),
                                    jsonObject.getString("id_institucion"));

                        }
                    }

                    // The adapter receives list_item, so groups appear in the order they were
                    // first created.
                    listAdapter = new AdapterPosExpandableListAdapter(getActivity(), list_item,id_categoria);
                    simpleExpandableListView.setAdapter(listAdapter);
                    simpleExpandableListView.setVisibility(View.VISIBLE);
                    constraintLayout.setVisibility(View.GONE);
                    // Keeps at most one group open: expanding one collapses every other index in
                    // list_item.
                    simpleExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                        @Override
                        public void onGroupExpand(int groupPosition) {
                            int len = list_item.size();
                            for (int i = 0; i < len; i++) {
                                if (i != groupPosition) {
                                    simpleExpandableListView.collapseGroup(i);
                                }
                            }
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    simpleExpandableListView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                constraintLayout.setVisibility(View.GONE);
                simpleExpandableListView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });
        Singleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Finds or creates the group with the given name, appends one Posiciones row built from the
     * arguments to its list, and returns that group's index in list_item. It relies on list_group
     * and list_item having been cleared together before a reload.
     */
    private int agregarAlGrupo(String group, String id_posicion, String nombreEquipo, String fotoEquipo, String pj,
                           String pe, String pp, String gf, String gc,
                           String gd, String pts, String boni, String id_equipo, String id_institucion) {

        // check the hash map if the group already exists
        Grupo grupo = list_group.get(group);

        // add the group if doesn't exists
        if(grupo == null) {
            grupo = new Grupo();
            grupo.setNombreGrupo(String.valueOf(group));
            list_group.put(String.valueOf(group), grupo);
            // The group goes into both collections at once, so the map lookup and the adapter's
            // list stay in step.
            list_item.add(grupo);
        }

        // get the children for the group
        ArrayList<Posiciones> lista_pos = grupo.getList();

        // create a new child and add that to the group
        Posiciones posiciones = new Posiciones();
        posiciones.setId_posicion(id_posicion);
        posiciones.setNombre_equipo_posicion(nombreEquipo);
        posiciones.setImagen_equipo_posicion(fotoEquipo);
        posiciones.setPartidos_jugados(pj);
        posiciones.setPartidos_empatados(pe);
        posiciones.setPartidos_perdidos(pp);
        posiciones.setPuntos(pts);
        // Rows are stored with goals as "gf:gc", the same format as in the flat table.
        posiciones.setGoles(gf + ":" + gc);
        posiciones.setGoles_favor_contra(gd);
        posiciones.setId_equipo_posicion(id_equipo);
        posiciones.setBoni(boni);
        posiciones.setId_institucion(id_institucion);
        lista_pos.add(posiciones);
        grupo.setList(lista_pos);

        // indexOf scans list_item, so the index of the first group created is 0.
        return list_item.indexOf(grupo);
    }

    //VALIDAR CICLO DE CARGAR FRAGMENT

    private boolean isStarted=false ;
    /**
     * isStarted and isVisible together gate loading. A page in a pager can be started while off
     * screen, and the visibility hint can arrive before or after onStart.
     */
    private boolean isVisible = false;
    @Override
    public void onStart() {
        super.onStart();
        isStarted = true ;
        // Requiring isStarted also means onCreateView has already run, so lista_etapas and the
        // views exist.
        if (isVisible && isStarted){

            System.out.println("onStart: " + activo + " posi: " + posicion +
                    " tam: " + lista_etapas.size());

            // Either branch loads whenever the stage list is empty, whatever activo holds. A page
            // restarted while visible therefore reloads only if it lost its stages.
            if (lista_etapas.size() == 0 && activo == "" ) {
                listarEtapas();
            } else if (lista_etapas.size() == 0) {
                listarEtapas();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false ;
        // Records that the page had been shown when it stopped, which blocks the load in
        // setUserVisibleHint from then on.
        if (isVisible){
            activo ="si";
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Stored even when the fragment is not started, so a later onStart can load once the page
        // is both visible and started.
        isVisible = isVisibleToUser ;
        if (isStarted  && isVisible){

            System.out.println("isVisibleToUser: " + activo + " pos: " + posicion +
                    " tam: " + lista_etapas.size());

            // activo == "" compares references, which matches the value here because activo is
            // only assigned the literals "" and "si". Once activo is "si", showing this page again
            // relies on onStart, or on the stages already loaded.
            if (lista_etapas.size() == 0 && activo == "" ) {
                listarEtapas();
            }
        }
    }
    //FIN CICLO DE CARGAR FRAGMENT
}
