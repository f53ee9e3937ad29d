/*
 * Downloads and lists the match results for one date on one of two fields, shown through an
 * AdapterResultado. The date and a position arrive through the constructor and are read back from
 * the arguments in onCreate. onViewCreated looks up the views, and onActivityCreated starts the
 * first download for field 1 and hooks the radio group so that each field choice calls
 * descargaResultados again. descargaResultados cancels any pending request, shows the loading
 * layout and sends a GET request. Its callbacks either fill a fresh list and adapter or hide the
 * list and show a no-data message. The request field peticion, the list and the adapter are shared
 * between these calls and the callbacks.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.AdapterResultado;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Resultado;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FakeFragment extends Fragment {

    int pos,pos1;

    private ListView listViewResultado;
    private AdapterResultado adapterResultado;
    private List<Resultado> listaResultado=new ArrayList<>();
    private FragmentActivity listener;
    private ConstraintLayout constraintLayout;
    private String activo="";
    private RadioGroup contenedor;
    private RadioButton radioButtonCancha1,radioButtonCancha2;
    private String cancha;

    private String fecha;
    private TextViewPlus textViewPlusNoHayDatos;
    /**
     * The latest request sent, kept so the next download can cancel it. It is null until the first
     * download starts.
     */
    private JsonObjectRequest peticion;
    private int posicion;
    private Boolean isStarted = false;
    private Boolean isVisible = isStarted;

    public FakeFragment() {}

    /**
     * The values are also kept in the arguments, which onCreate reads back when the system
     * recreates the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public FakeFragment(int posicion, String fecha) {
        this.fecha=fecha;
        this.posicion=posicion;
        Bundle argumentos = new Bundle();
        argumentos.putInt("posicion", posicion);
        argumentos.putString("fecha", fecha);
        setArguments(argumentos);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            this.listener = (FragmentActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs arguments to be set. A fragment built only through the empty constructor gets
        // null from getArguments(), and this line throws.
        fecha = getArguments().getString("fecha");
        posicion = getArguments().getInt("posicion");
        listaResultado=new ArrayList<>();
        // This first adapter wraps the still empty list. descargaResultados later swaps in a new
        // list and a new adapter.
        adapterResultado = new AdapterResultado(getActivity(), listaResultado);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fake, container, false);
    }

    @Override
    public void onViewCreated(View viewResultado, Bundle savedInstanceState) {
        // Despite its name, this label shows either the no-data message or, after a successful
        // load, the bare date.
        textViewPlusNoHayDatos=viewResultado.findViewById(R.id.textViewResultado);
        listViewResultado=viewResultado.findViewById(R.id.listViewResultado);
        constraintLayout=viewResultado.findViewById(R.id.loadingLayout);
        contenedor=viewResultado.findViewById(R.id.radioGroup);
        radioButtonCancha1=viewResultado.findViewById(R.id.radioButton1);
        radioButtonCancha2=viewResultado.findViewById(R.id.radioButton2);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener=null;
        listaResultado.clear();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs only while the list is empty. onDetach clears it, so a reattached
        // instance downloads field 1 again; a rebuilt view gets the adapter of the list it holds.
        if (listaResultado.size()==0){
            // The button is checked before the listener below is installed, so this programmatic
            // check does not reach onCheckedChanged. The only download is then the explicit call
            // on the next line.
            radioButtonCancha1.setChecked(true);
            descargaResultados(fecha,"1");
        } else {
            listViewResultado.setAdapter(adapterResultado);
        }
        contenedor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,int checkedId) {
                // The field is chosen by the button's displayed text, not by its id. A label other
                // than "Cancha 1" or "Cancha 2" matches neither branch and starts no download.
                // cancha keeps the last field chosen.
                RadioButton rb = group.findViewById(checkedId);
                if (rb.getText().equals("Cancha 1")){
                    cancha="1";
                    descargaResultados(fecha,""+cancha);
                }else if (rb.getText().equals("Cancha 2")){
                    cancha="2";
                    descargaResultados(fecha,""+cancha);
                }
            }
        });
    }

    public void descargaResultados(final String fechaenviar,String cancha) {
        // The request of an earlier field is cancelled, so its answer does not fill this list.
        if (peticion != null) peticion.cancel();
        constraintLayout.setVisibility(View.VISIBLE);
        // A new list is created rather than clearing the old one. The adapter still attached keeps
        // its own rows until the response installs a new adapter, so the visible list is never
        // changed under it.
        listaResultado = new ArrayList<>();

        // The path is built from the base url resource, then the date and then the field. For a
        // date F and field 2, it ends in getResultadosFecha/F/2.
        final String url = getResources().getString(R.string.url) + "getResultadosFecha/" + fechaenviar+"/"+cancha;
        System.out.println("url res: "+url);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An answer can arrive after the fragment has been detached.
                        // getResources() would then throw, so the late answer is dropped.
                        if (!isAdded()) return;
                        try {
                            String flag = response.getString("flag");

                            // Any flag other than "s" is treated like an empty day and goes to the
                            // no-data branch.
                            if (flag.equals("s")) {
                                JSONArray resultadoJson = response.getJSONArray("partidos");
                                for (int i = 0; i < resultadoJson.length(); i++) {
                                    Resultado resultado = new Resultado();
                                    JSONObject object = resultadoJson.getJSONObject(i);

                                    String finalP=object.getString("finalP");

                                    // When finalP is "PJ", the two score slots take the two parts
                                    // of horario and are joined by ":". Any other value shows
                                    // goles_local and goles_visita joined by "-". Only this branch
                                    // sets vocal.
                                    if (finalP.equals("PJ")){
                                        resultado.setSep(":");
                                        // Example: a horario of "18:30:00" splits into "18", "30"
                                        // and "00". The local slot gets "18", the visitor slot
                                        // gets "30", and the seconds are not used.
                                        String[]horario=object.getString("horario").split(":");
                                        resultado.setId_resultado(object.getString("id_partido"));
                                        resultado.setMarcador_equipo_local(horario[0]);
                                        resultado.setMarcador_equipo_visitante(horario[1]);
                                        resultado.setNombre_equipo_local(object.getString("local"));
                                        resultado.setNombre_equipo_visitante(object.getString("visita"));
                                        resultado.setLogo_equipo_local(object.getString("foto_local"));
                                        resultado.setLogo_equipo_visitante(object.getString("foto_visita"));
                                        resultado.setFecha_resultado(object.getString("fecha"));
                                        resultado.setIdLocal(object.getString("idLocal"));
                                        resultado.setIdVisita(object.getString("idVisita"));
                                        resultado.setDictamen(object.getString("dictamen"));
                                        resultado.setVocal(object.getString("vocal"));
                                        resultado.setHorario("");
                                        // Only the first five characters are kept, so "18:30:00"
                                        // becomes "18:30". The empty value set on the line above
                                        // is overwritten here.
                                        resultado.setHorario(object.getString("horario").substring(0,5));
                                        resultado.setCategoria(object.getString("categoria"));
                                        resultado.setFinalP(finalP);
                                    }else{
                                        resultado.setSep("-");
                                        resultado.setId_resultado(object.getString("id_partido"));
                                        resultado.setMarcador_equipo_local(object.getString("goles_local"));
                                        resultado.setMarcador_equipo_visitante(object.getString("goles_visita"));
                                        resultado.setNombre_equipo_local(object.getString("local"));
                                        resultado.setNombre_equipo_visitante(object.getString("visita"));
                                        resultado.setLogo_equipo_local(object.getString("foto_local"));
                                        resultado.setLogo_equipo_visitante(object.getString("foto_visita"));
                                        resultado.setFecha_resultado(object.getString("fecha"));
                                        resultado.setIdLocal(object.getString("idLocal"));
                                        resultado.setIdVisita(object.getString("idVisita"));
                                        String horario=object.getString("horario");
                                        resultado.setDictamen(object.getString("dictamen"));
                                        // Both branches cut horario to its first five characters,
                                        // so every row shows hours and minutes only.
                                        resultado.setHorario(horario.substring(0,5));
                                        resultado.setFinalP(finalP);
                                        resultado.setCategoria(object.getString("categoria"));
                                    }
                                    // Rows are added in the order of the partidos array, and the
                                    // list shows them in that order.
                                    listaResultado.add(resultado);
                                }
                                // A new adapter is built over the list filled by this response.
                                // onActivityCreated reuses it when the view is rebuilt and the
                                // list is not empty.
                                adapterResultado = new AdapterResultado(getActivity(), listaResultado);
                                listViewResultado.setAdapter(adapterResultado);
                                listViewResultado.setVisibility(View.VISIBLE);
                                // The label's visibility is not changed here. Only its text
                                // becomes the date, while the list and the label share the screen.
                                textViewPlusNoHayDatos.setText(fechaenviar);
                                constraintLayout.setVisibility(View.GONE);
                            } else {
                                // This branch hides the list, so rows from a previous field or
                                // date stay out of sight.
                                constraintLayout.setVisibility(View.GONE);
                                listViewResultado.setVisibility(View.GONE);
                                textViewPlusNoHayDatos.setVisibility(View.VISIBLE);
                                textViewPlusNoHayDatos.setText(getResources().getString(R.string.no_data) + " para el " + fechaenviar);
                            }
                        } catch (JSONException e) {
                            // A missing key in any item, or a missing partidos array, aborts the
                            // whole parse. Rows added before the failure stay in listaResultado,
                            // but the list is hidden and the no-data message is shown as in the
                            // flag branch.
                            e.printStackTrace();
                            constraintLayout.setVisibility(View.GONE);
                            listViewResultado.setVisibility(View.GONE);
                            textViewPlusNoHayDatos.setVisibility(View.VISIBLE);
                            textViewPlusNoHayDatos.setText(getResources().getString(R.string.no_data) + " para el " + fechaenviar);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error after detach is dropped for the same reason as
                        // in onResponse. Otherwise it is shown the same way as an empty day.
                        if (!isAdded()) return;
                        constraintLayout.setVisibility(View.GONE);
                        listViewResultado.setVisibility(View.GONE);
                        textViewPlusNoHayDatos.setVisibility(View.VISIBLE);
                        textViewPlusNoHayDatos.setText(getResources().getString(R.string.no_data) + " para el " + fechaenviar);
                    }
                });
        // The request is stored before it is queued, so a field change made right after this call
        // can still cancel it.
        peticion = jsObjRequest;
        // The request goes to the shared queue returned by Singleton for this context, which sends
        // it. Its result comes back through the listeners above.
        Singleton.getInstance(getContext()).addToRequestQueue(jsObjRequest);
    }


}
