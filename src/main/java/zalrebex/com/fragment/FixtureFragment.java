/*
 * Shows a category's match fixture through three chained server requests: the stage list, the
 * number of groups in the chosen stage, and the matches of one stage and group. Choosing a stage
 * calls maxGrupXEtapa. When the stage has at most one group, it loads the matches of group 1 at
 * once; otherwise it fills the group spinner, whose selection then calls getNumFechas.
 * getNumFechas feeds each match to agregarAlGrupo, which gathers them by round into list_item for
 * the expandable list. The first load starts only once the fragment is both started and visible,
 * and each request shows loadingLayout until it answers.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.AdapterEtapas;
import zalrebex.com.adapter.AdapterFixtureExpandableListAdapter;
import zalrebex.com.adapter.AdapterGrupos;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Etapa;
import zalrebex.com.entidad.Fixture;
import zalrebex.com.entidad.Grupo;
import zalrebex.com.entidad.GrupoFecha;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixtureFragment extends Fragment {

    LinearLayout layEt, layGr;
    ConstraintLayout constraintLayout;

    /**
     * Null until onCreateView. Index 0 is a placeholder entry, so a spinner position equals the
     * stage number it names.
     */
    public ArrayList<Etapa> lista_etapas;
    /**
     * Built the same way as lista_etapas, with a placeholder at index 0, so a spinner position
     * equals the group number.
     */
    public ArrayList<Grupo> lista_grupos;
    Spinner spinnerEtapas, spinnerGrupos;
    private ExpandableListView simpleExpandableListView;
    private AdapterFixtureExpandableListAdapter listAdapter;

    /**
     * Groups in display order, one per round; the expandable list adapter is built over this list.
     */
    private ArrayList<GrupoFecha> list_item = new ArrayList<>();
    /**
     * Stage count from the server; listarEtapas builds NUM_ETAPAS + 1 spinner entries from it.
     */
    int NUM_ETAPAS = 0;
    /**
     * Kept as the server's string and parsed wherever it is compared or looped over.
     */
    String NUM_GRUPOS = "";

    /**
     * Maps each num_fecha to its GrupoFecha so that matches of the same round share one group. It
     * must be cleared together with list_item, because agregarAlGrupo expects both to hold the same
     * groups.
     */
    private LinkedHashMap<String, GrupoFecha> list_group = new LinkedHashMap<>();

    /**
     * Stage chosen in the stage spinner; maxGrupXEtapa uses it when a stage has a single group.
     */
    int aux_estapas = 0;

    public String id_categoria;
    String posicion;

    public FixtureFragment() {

    }

    /**
     * The values are also kept in the arguments, which onCreate reads back when the system
     * recreates the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public FixtureFragment(String id_categ, String pos) {
        this.id_categoria = id_categ;
        this.posicion = pos;
        Bundle argumentos = new Bundle();
        argumentos.putString("id_categoria", id_categ);
        argumentos.putString("posicion", pos);
        setArguments(argumentos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to come from the argument
        // constructor or be given a bundle with these keys.
        id_categoria = getArguments().getString("id_categoria");
        posicion = getArguments().getString("posicion");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fixture, container, false);
        this.spinnerEtapas = view.findViewById(R.id.spinnerEtapasFixture);
        this.spinnerGrupos = view.findViewById(R.id.spinnerGrupFixture);
        this.simpleExpandableListView = view.findViewById(R.id.expandableListViewFixture);
        this.layEt = view.findViewById(R.id.layEt);
        this.layGr = view.findViewById(R.id.layGr);
        constraintLayout = view.findViewById(R.id.loadingLayout);
        // A fresh empty list here makes onStart or setUserVisibleHint load the stages again for
        // each new view.
        lista_etapas = new ArrayList<>();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.spinnerEtapas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("position: " + position);

                // Position 0 is the placeholder, so any position from 1 is the stage number
                // itself: choosing "Etapa 2" requests getNumGrupos for stage 2. Both lookup
                // structures are cleared first so the next fixture starts empty.
                if (position >= 1) {
                    list_group.clear();
                    list_item.clear();
                    aux_estapas = position;
                    maxGrupXEtapa(id_categoria, String.valueOf(position));
                    // ETAPAEL is only read by the group spinner, which is filled after the
                    // asynchronous group count answers, so setting it after the call is enough.
                    ETAPAEL = position;
                } else if (position == 0) {
                    // The placeholder hides the match list and gives layGr a layout weight of 50.
                    simpleExpandableListView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 50);
                    layGr.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        this.spinnerGrupos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The group position equals the group number; the stage comes from ETAPAEL, set by
                // the last stage choice.
                if (position != 0) {
                    list_group.clear();
                    list_item.clear();
                    getNumFechas(id_categoria, String.valueOf(ETAPAEL), String.valueOf(position));
                } else {
                    simpleExpandableListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    public void listarEtapas() {
        constraintLayout.setVisibility(View.VISIBLE);
        // Reset before each request so that a repeated call does not append a second set of
        // entries.
        lista_etapas = new ArrayList<Etapa>();
        String url = getResources().getString(R.string.url) + "getEtapaActual" + "/" + id_categoria;
        JsonObjectRequest request = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Answers can arrive after the fragment is detached. getActivity and
                        // getResources need it attached, so such an answer is dropped.
                        if (!isAdded()) return;
                        JSONObject jsonObject;
                        try {
                            JSONArray jsonArray = response.getJSONArray("modalidad");
                            jsonObject = jsonArray.getJSONObject(0);
                            // Only the first element of modalidad is read; its etapa field gives
                            // the number of stages.
                            NUM_ETAPAS = Integer.parseInt(jsonObject.getString("etapa"));


                            // Builds NUM_ETAPAS + 1 entries. For 3 stages that is "Seleccionar
                            // Etapa ", "Etapa 1", "Etapa 2" and "Etapa 3", with ids 0 to 3.
                            for (int i = 0; i <= NUM_ETAPAS; i++) {
                                Etapa etapa = new Etapa();
                                if (i == 0) {
                                    etapa.setIdEtapa(i + "");
                                    etapa.setNombreEtapa("Seleccionar Etapa ");
                                } else {
                                    etapa.setIdEtapa(i + "");
                                    etapa.setNombreEtapa("Etapa " + i);
                                }
                                lista_etapas.add(etapa);
                            }

                            if (lista_etapas.size() > 0) {
                                spinnerEtapas.setVisibility(View.VISIBLE);
                                AdapterEtapas adapter = new AdapterEtapas(getActivity(), android.R.layout.simple_spinner_dropdown_item, lista_etapas);
                                spinnerEtapas.setAdapter(adapter);
                                // Selecting index NUM_ETAPAS opens the spinner on the last stage,
                                // "Etapa 3" in the example above.
                                spinnerEtapas.setSelection(NUM_ETAPAS);
                            }
                            constraintLayout.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            constraintLayout.setVisibility(View.GONE);
                            // A malformed answer hides the loader and shows the no-data message;
                            // the spinner keeps whatever adapter it had.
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


    /**
     * Stage state as returned by getNumGrupos.
     */
    String ESTADO_ETAPA = "";

    //obtinene maximo num grupos
    public void maxGrupXEtapa(String id_categoria, String etapa) {
        constraintLayout.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.url) + "getNumGrupos" + "/" + id_categoria + "/" + etapa;

        JsonObjectRequest request = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isAdded()) return;
                        JSONObject jsonObject;
                        try {
                            JSONArray jsonArray = response.getJSONArray("modalidad");
                            jsonObject = jsonArray.getJSONObject(0);

                            // totGrupo decides the path. With 0 or 1 groups, the group spinner is
                            // hidden and group "1" of the chosen stage is loaded at once. With
                            // more, the list stays hidden until a group is picked.
                            NUM_GRUPOS = jsonObject.getString("totGrupo");
                            ESTADO_ETAPA = jsonObject.getString("estado_etapa");
                            Log.v("aux etapas grupod", NUM_ETAPAS + " num " + NUM_GRUPOS);
                            if (Integer.parseInt(NUM_GRUPOS) <= 1) {
                                spinnerGrupos.setVisibility(View.GONE);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 50);
                                layGr.setLayoutParams(layoutParams);
                                // aux_estapas supplies the stage here; it holds the same position
                                // that was passed in as etapa.
                                getNumFechas(id_categoria, String.valueOf(aux_estapas), "1");
                            } else {
                                simpleExpandableListView.setVisibility(View.GONE);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                                layGr.setLayoutParams(layoutParams);
                                spinnerGrupos.setVisibility(View.VISIBLE);

                                lista_grupos = new ArrayList<>();
                                // For a totGrupo of 3 this builds the placeholder plus "Grupo 1"
                                // to "Grupo 3", with ids 0 to 3.
                                for (int i = 0; i <= Integer.parseInt(NUM_GRUPOS); i++) {
                                    Grupo grupo = new Grupo();
                                    if (i == 0) {
                                        grupo.setIdGrupo(i + "");
                                        grupo.setNombreGrupo("Seleccionar Grupo ");
                                    } else {
                                        grupo.setIdGrupo(i + "");
                                        grupo.setNombreGrupo("Grupo " + i);
                                    }
                                    lista_grupos.add(grupo);
                                }

                                if (lista_grupos != null) {
                                    spinnerGrupos.setVisibility(View.VISIBLE);
                                    AdapterGrupos adapter = new AdapterGrupos(getActivity(), android.R.layout.simple_spinner_dropdown_item, lista_grupos);
                                    spinnerGrupos.setAdapter(adapter);
                                }
                            }
                            constraintLayout.setVisibility(View.GONE);
                        } catch (JSONException e) {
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
        Singleton.getInstance(getActivity()).addToRequestQueue(request);
    }


    /**
     * Stage of the last choice in the stage spinner, read by the group spinner listener.
     */
    int ETAPAEL;

    public void getNumFechas(String id_categoria, String etapa, String grupo) {
        constraintLayout.setVisibility(View.VISIBLE);
        // For category 5, stage 2 and group 1 the path ends in getFixture/5/2/1.
        String url = getResources().getString(R.string.url) + "getFixture" + "/" + id_categoria + "/" + etapa + "/" + grupo;

        JsonObjectRequest request = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isAdded()) return;
                        try {
                            // partidos holds one entry per round, each with a fechas array of
                            // matches; i and j only number the log lines.
                            JSONArray jsonArray = response.getJSONArray("partidos");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jornada = jsonArray.getJSONObject(i);
                                JSONArray array_fechas = jornada.getJSONArray("fechas");
                                final String num = i + 1 + "";
                                Log.e("fecha", num);
                                // array fechas
                                for (int j = 0; j < array_fechas.length(); j++) {
                                    JSONObject partido = array_fechas.getJSONObject(j);
                                    final String num_partido = j + 1 + "";
                                    Log.e("partido", num_partido);

                                    // Grouping uses each match's num_fecha rather than the outer
                                    // index, so every match lands in the group of its own round;
                                    // "-" fills the hora argument.
                                    agregarAlGrupo(partido.getString("num_fecha"), partido.getString("local"), partido.getString("visita"), partido.getString("foto_local"),
                                            partido.getString("foto_visita"), partido.getString("finalP"), partido.getString("golLoc"), partido.getString("golVis"),
                                            partido.getString("fecha"), "-", partido.getString("id_partido"), partido.getString("idLocal"), partido.getString("idVisita"), partido.getString("horario"), partido.getString("dictamen"), partido.getString("categoria"), partido.getString("vocal"));
                                }
                            }

                            simpleExpandableListView.setVisibility(View.VISIBLE);

                            // A new adapter is made over list_item on each answer; list_item was
                            // cleared by the spinner selection that led to this request.
                            listAdapter = new AdapterFixtureExpandableListAdapter(getActivity(), list_item);

                            // setting list adapter
                            simpleExpandableListView.setAdapter(listAdapter);
                            constraintLayout.setVisibility(View.GONE);

                            // keep only one group expanded at a time
                            simpleExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                @Override
                                public void onGroupExpand(int groupPosition) {
                                    // Expanding group 2 collapses groups 0, 1 and every group
                                    // after 2.
                                    int itemCount = list_item.size();
                                    for (int i = 0; i < itemCount; i++) {
                                        if (i != groupPosition) {
                                            simpleExpandableListView.collapseGroup(i);
                                        }
                                    }
                                }

                            });
                        } catch (JSONException e) {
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
        Singleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Returns the index in list_item of the group the match went into. With num_fecha values "1",
     * "1", "2" the calls return 0, 0 and 1, leaving two groups, the first holding two fixtures.
     */
    private int agregarAlGrupo(String group, String local, String visita, String foto_local, String foto_visita, String final_p, String gol_loc, String gol_vis, String fecha, String hora, String id_partido, String id_local, String id_visita, String horario, String dictamen, String categoria, String vocal) {

        // A lookup miss creates the group and adds it to both structures, so the order in which
        // rounds first appear fixes the display order.
        GrupoFecha groupFecha = list_group.get(group);
        if (groupFecha == null) {
            groupFecha = new GrupoFecha();
            groupFecha.setNombreGrupo(group);
            list_group.put(group, groupFecha);
            list_item.add(groupFecha);
        }
        ArrayList<Fixture> list = groupFecha.getList();

        Fixture fixture = new Fixture();
        fixture.setLocal(local);
        fixture.setVisita(visita);
        fixture.setFotoLocal(foto_local);
        fixture.setFotoVisita(foto_visita);
        fixture.setFinalP(final_p);
        fixture.setGolLocal(gol_loc);
        fixture.setGolVisita(gol_vis);
        fixture.setFecha(fecha);
        fixture.setSep(hora);
        fixture.setIdLoc(id_local);
        fixture.setIdVis(id_visita);
        fixture.setIdPart(id_partido);
        fixture.setDictamen(dictamen);
        fixture.setHorario(horario);
        fixture.setCategoria(categoria);
        fixture.setVocal(vocal);

        list.add(fixture);
        groupFecha.setList(list);

        return list_item.indexOf(groupFecha);
    }

    /**
     * Loading needs both flags, so whichever of onStart or setUserVisibleHint comes second starts
     * listarEtapas.
     */
    private boolean isStarted = false;
    private boolean isVisible = false;
    /**
     * Set to "si" when the fragment stops while visible.
     */
    String activo = "";

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (isVisible && isStarted) {
            System.out.println("onStart fix: " + activo + " posi: " + posicion);
            // Loads only while lista_etapas is empty, so returning to a started page keeps the
            // stages already shown. A failed load leaves the list empty, so the next start or
            // visibility change tries again.
            if ((lista_etapas.size() == 0 && activo == "") || lista_etapas.size() == 0) {
                listarEtapas();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
        if (isVisible) {
            activo = "si";
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        this.isVisible = isVisible;
        // The isStarted check keeps this from touching lista_etapas before onStart, since the hint
        // can arrive before the view, and so the list, exists.
        if (isStarted && this.isVisible) {
            System.out.println("isVisibleToUser fix: " + activo + " pos: " + posicion);
            if ((lista_etapas.size() == 0 && activo == "") || lista_etapas.size() == 0) {
                listarEtapas();
            }
        }
    }
}
