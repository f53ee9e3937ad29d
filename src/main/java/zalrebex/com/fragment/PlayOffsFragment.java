/*
 * Shows a category's play-off bracket: it fetches the matches as JSON over Volley, turns each one
 * into a Resultado and lays them out as rows of cells in a TableLayout. onCreate reads the
 * category from the arguments, and onCreateView binds the views and starts the download. The
 * response listener fills listaResultado and only then calls dibujaPlayOff, so drawing always
 * follows a full parse. The bracket narrows row by row to a single final and widens again,
 * mirroring the two halves of the draw. Tapping a match cell fills and shows a detail panel with
 * both legs and the aggregate score, and the close icon hides it again.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.zalrebex.copavalle.R;
import com.squareup.picasso.Picasso;

import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Resultado;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayOffsFragment extends Fragment{
    /**
     * The fragment argument representing the section number for the
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private String accion = "";
    private Boolean isStarted = false;
    private Boolean isVisible = isStarted;
    private OnFragmentInteractionListener mListener;
    public   String id_categoria;
    public   String posicion;
    private Gson gson;
    /**
     * Background drawables per bracket row, indexed by the row counter in dibujaPlayOff. Each
     * array has one entry per row for its size: 7 rows for 16 teams here, 5 for 8 in nivelesBack
     * and 3 for 4 in nivelesBackSem.
     */
    int [] nivelesBack16 = {R.drawable.nivel1, R.drawable.nivel2, R.drawable.nivel3, R.drawable.nivel4, R.drawable.nivel5,R.drawable.nivel5, R.drawable.nivel7};
    int [] nivelesBack = {R.drawable.nivel1, R.drawable.nivel3, R.drawable.nivel4, R.drawable.nivel5, R.drawable.nivel7};
    int [] nivelesBackSem = {R.drawable.nivel1, R.drawable.nivel3, R.drawable.nivel5};
    /**
     * Parsed matches in the order the server sent them. dibujaPlayOff consumes them in that order,
     * row by row and left to right, and the cell click listeners read them back by index.
     */
    public List<Resultado> listaResultado;
    RequestQueue queue;
    Context context;
    FragmentActivity listener;
    String id_disciplina, ID_CATEGORIA, ESTADO_ETAPA = "";
    ImageView cerrar;
    TableLayout table;
    /**
     * constraintLayout is the loading overlay shown while the download runs;
     * constraintLayoutDetallePO is the match detail panel the cells open.
     */
    ConstraintLayout constraintLayout, constraintLayoutDetallePO;
    /**
     * Detail-panel fields, filled from a single Resultado when a bracket cell is tapped.
     */
    TextView golLocalIda, golLocalVuelta,
            golVisitaIda, golVisitaVuelta, golGlobalLocal, golGlobalVisita, local, visita, titulo;
    ImageView logoLocal, logoVisita;



    public PlayOffsFragment() {
    }

    /**
     * The category and position are also kept in the arguments bundle, which onCreate reads back
     * when the system recreates the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public PlayOffsFragment(String id_categoria, String posicion) { ;
        this.id_categoria = id_categoria;
        this.posicion = posicion;
        Bundle argumentos = new Bundle();
        argumentos.putString("id_categoria", id_categoria);
        argumentos.putString("posicion", posicion);
        setArguments(argumentos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes an arguments bundle exists, as the two-argument constructor sets one. Reading
        // the values here rather than relying on the fields keeps them after the system recreates
        // the fragment.
        id_categoria = getArguments().getString("id_categoria");
        posicion = getArguments().getString("posicion");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_play_offs, container, false);
        // Views are looked up before descargaPO runs because its response handlers use table,
        // constraintLayout and the detail fields.
        table=rootView.findViewById(R.id.tablaPrueba);
        // The app's shared request queue. Requests are added to it from descargaPO.
        queue = Singleton.getInstance(getActivity()).getRequestQueue();
        constraintLayout = rootView.findViewById(R.id.loadingLayout);

        constraintLayoutDetallePO = rootView.findViewById(R.id.detalle_playOff);

        cerrar = rootView.findViewById(R.id.imageViewCerrar);
        logoLocal = rootView.findViewById(R.id.fotoLocal);
        logoVisita = rootView.findViewById(R.id.fotoVisita);
        golLocalIda = rootView.findViewById(R.id.tvGolLocalIda);
        golLocalVuelta = rootView.findViewById(R.id.tvGolLocalVuelta);
        golVisitaIda = rootView.findViewById(R.id.tvGolVisitaIda);
        golVisitaVuelta = rootView.findViewById(R.id.tvGolVisitaVuelta);
        golGlobalLocal = rootView.findViewById(R.id.tvGolLocalGlobal);
        golGlobalVisita = rootView.findViewById(R.id.tvGolVisitaGlobal);
        local = rootView.findViewById(R.id.tvLocal);
        visita = rootView.findViewById(R.id.tvVisita);
        titulo = rootView.findViewById(R.id. login_title);

        Log.d("cat dis", id_categoria+" "+id_disciplina);
        // Starts the network load. The bracket appears later, when the response arrives, not
        // before this method returns.
        descargaPO(id_categoria);

        // Consume clicks so they do not reach the views behind the detail panel
        constraintLayoutDetallePO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides only the panel; the bracket drawn behind it stays as it is.
                constraintLayoutDetallePO.setVisibility(View.GONE);

            }
        });

        return rootView;
    }


    /**
     * Builds one TableRow per bracket level and adds each to tabla, reading the matches from the
     * listaResultado field in order. tamano decides how many rows there are and how many matches
     * go in each row.
     */
    public void dibujaPlayOff(TableLayout tabla, List<Resultado> resultado, int tamano){
        int modulo = tamano;
        int contadorNiveles = 0;
        int [] niveles = new int[tamano];
        // Only 16, 8 and 4 select a background array, and each array's length equals the number of
        // rows for that size.
        if(tamano==16){
            niveles = nivelesBack16;
        }
        if(tamano==8){
            niveles = nivelesBack;
        }
        if(tamano==4){
            niveles = nivelesBackSem;
        }
        int parFilas = (tamano/2)/2;
        int focus = 0;
        int resto = 0;
        ArrayList<Integer> array = new ArrayList<>();
        ArrayList<Integer> array2 = new ArrayList<>();
        Log.v("modulo",0+"");

        // Matches per row: halving down to the final, then mirrored back up
        while (focus==0){
                resto++;
                modulo=modulo/2;
                if(modulo==1){

                    focus = 1;


                }

                array.add(modulo / 2);
                array2.add(modulo / 2);
                Log.v("res", modulo+"");


        }
        // Appends array in reverse, skipping its last element (the final), so array2 for 8 becomes
        // [2,1,0,1,2]. For 16 it becomes [4,2,1,0,1,2,4] (15 matches), and for 4 it becomes
        // [1,0,1] (3 matches).
        for (int i =  (array.size()-2) ; i>=0; i--){
            array2.add(array.get(i));
        }


        for (int z = 0; z < array2.size(); z++) {
            Log.d("array", array2.get(z)+"");
        }

        Log.v("totalFilas", resto+"");
        TableRow fila;
        int contador = 0;
        // Draws resto*2-1 rows, which is 5 for tamano 8 and equals the length of array2.
        // contadorNiveles walks array2 and the niveles backgrounds together.
        for (int i = 0; i <( (resto*2) -1) ; i++){

                fila = new TableRow(getContext());

                // contador carries across rows, so results are assigned in one sweep. For 8, row 0
                // takes results 0 and 1, row 1 takes 2, the final takes 3, row 3 takes 4, and row
                // 4 takes 5 and 6, so at least seven results are needed.
                for (int j = 0; j < array2.get(contadorNiveles); j++) {
                    View celda = getLayoutInflater().inflate(R.layout.item_poff_aux_dos, null);
                    // Establecer el estilo para que las celdas ocupen el mismo espacio
                    celda.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 2));
                    LinearLayout fondoElemento = celda.findViewById(R.id.fondoRow);
                    TextView tvLocal = celda.findViewById(R.id.tvNomLoc);
                    TextView tvVisita = celda.findViewById(R.id.tvNomVis);
                    TextView tvMarcaLocal = celda.findViewById(R.id.etMarcadorLoc);
                    TextView tvMarcaVisita = celda.findViewById(R.id.etMarcadorVis);
                    ImageView ivImagenLocal = celda.findViewById(R.id.ivLocal);
                    ImageView ivImagenVisita = celda.findViewById(R.id.ivVisita);
                    fondoElemento.setBackground( (getResources().getDrawable( niveles[contadorNiveles])));
                    // Copy of contador for the click listener, because contador keeps changing and
                    // the anonymous class can only capture an effectively final local.
                    int indice = contador;
                    tvLocal.setText(listaResultado.get(contador).getNombre_equipo_local());
                    tvVisita.setText(listaResultado.get(contador).getNombre_equipo_visitante());
                    tvMarcaLocal.setText(listaResultado.get(contador).getMarcador_equipo_local());
                    tvMarcaVisita.setText(listaResultado.get(contador).getMarcador_equipo_visitante());
                     // A final value of "PJ" shows dashes instead of the aggregate score.
                     if(!listaResultado.get(contador).getFinalP().equals("PJ")){
                         tvMarcaLocal.setText(listaResultado.get(contador).getMarcador_equipo_local());
                         tvMarcaVisita.setText(listaResultado.get(contador).getMarcador_equipo_visitante());

                     }else{
                         tvMarcaLocal.setText("-");
                         tvMarcaVisita.setText("-");

                     }

                    Picasso.with(getActivity()).load(listaResultado.get(contador).getLogo_equipo_local()).into(ivImagenLocal);
                    Picasso.with(getActivity()).load(listaResultado.get(contador).getLogo_equipo_visitante()).into(ivImagenVisita);
                    fila.addView(celda);
                    // Tapping a match fills the detail panel from the captured index and then
                    // shows it. Only these non-final cells get such a listener.
                    fondoElemento.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            constraintLayoutDetallePO.setVisibility(View.VISIBLE);
                            local.setText(listaResultado.get(indice).getNombre_equipo_local());
                            visita.setText(listaResultado.get(indice).getNombre_equipo_visitante());
                            golLocalIda.setText(listaResultado.get(indice).getGolesLocalIda());
                            golLocalVuelta.setText(listaResultado.get(indice).getGolesLocalVuelta());
                            golVisitaIda.setText(listaResultado.get(indice).getGolesVisitaIda());
                            golVisitaVuelta.setText(listaResultado.get(indice).getGolesVisitaVuelta());
                            golGlobalLocal.setText(listaResultado.get(indice).getMarcador_equipo_local());
                            golGlobalVisita.setText(listaResultado.get(indice).getMarcador_equipo_visitante());
                            titulo.setText(listaResultado.get(indice).getTitulo());
                            Picasso.with(getActivity()).load(listaResultado.get(indice).getLogo_equipo_local()).into(logoLocal);
                            Picasso.with(getActivity()).load(listaResultado.get(indice).getLogo_equipo_visitante()).into(logoVisita);



                        }
                    });
                    contador ++;


                }

                // A zero count marks the final. That row gets one cell from a separate layout,
                // which takes the next result and has no click listener.
                if (array2.get(contadorNiveles) == 0) {
                    View celda = getLayoutInflater().inflate(R.layout.item_playoff_final, null);
                    celda.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 2));
                    LinearLayout fondoElemento = celda.findViewById(R.id.fondoRow);
                    TextView tvMarcaLocal = celda.findViewById(R.id.etMarcadorLoc);
                    TextView tvMarcaVisita = celda.findViewById(R.id.etMarcadorVis);
                    TextView tvNombrelocal = celda.findViewById(R.id.tvNomLoc);
                    TextView tvNombreV = celda.findViewById(R.id.tvNomVis);
                    ImageView ivlocal = celda.findViewById(R.id.ivLocal);
                    ImageView ivVisita = celda.findViewById(R.id.ivVisita);
                    tvNombrelocal.setText(listaResultado.get(contador).getNombre_equipo_local());
                    tvNombreV.setText(listaResultado.get(contador).getNombre_equipo_visitante());
                    fondoElemento.setBackground( (getResources().getDrawable( niveles[contadorNiveles])));
                    Picasso.with(getActivity()).load(listaResultado.get(contador).getLogo_equipo_local()).into(ivlocal);
                    Picasso.with(getActivity()).load(listaResultado.get(contador).getLogo_equipo_visitante()).into(ivVisita);
                    if(!listaResultado.get(contador).getFinalP().equals("PJ")){
                        tvMarcaLocal.setText(listaResultado.get(contador).getMarcador_equipo_local());
                        tvMarcaVisita.setText(listaResultado.get(contador).getMarcador_equipo_visitante());

                    }else{
                        tvMarcaLocal.setText("-");
                        tvMarcaVisita.setText("-");

                    }
                    contador ++;
                    fila.addView(celda);
                }


                parFilas = parFilas / 2;
                contadorNiveles++;



                Log.v("PARFILA", parFilas+"");

                // The row is added to the table only after all of its cells are in place.
                tabla.addView(fila);


        }

    }

/**
 * Fetches the play-off matches for the category, builds listaResultado from them, and draws the
 * bracket. The loading overlay is shown first and hidden once drawing finishes or the request
 * fails.
 */
public void descargaPO(String id_categoria){
    constraintLayout.setVisibility(View.VISIBLE);
    // A fresh list on each call, so listaResultado holds only this response's matches.
    listaResultado = new ArrayList<>();
    // The endpoint is the base URL resource plus getEquiposPlayOffs/ and the category id.
    String URL = getResources().getString(R.string.url) + "getEquiposPlayOffs/"+id_categoria;
    System.out.println("playoffs: "+URL);
    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // Returns early once the fragment is detached, since getResources would throw
            // IllegalStateException and the views no longer belong to a shown screen. The error
            // listener makes the same check.
            if (!isAdded()) return;
            try {
                // A missing "partidos" array or any missing key below throws JSONException. The
                // catch then skips drawing, hides the overlay and says so.
                JSONArray jsonArray = response.getJSONArray("partidos");

                for (int i = 0; i < jsonArray.length(); i++) {
                    Resultado resultado = new Resultado();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String match = jsonObject.getString("final");
                    // Both branches copy the same fields and differ only in the separator: ":" for
                    // "PJ" matches and "-" otherwise.
                    if (match.equals("PJ")) {
                        resultado.setSep(":");

                        resultado.setNombre_equipo_local(jsonObject.getString("local"));
                        resultado.setNombre_equipo_visitante(jsonObject.getString("visita"));
                        resultado.setLogo_equipo_local(jsonObject.getString("foto_local"));
                        resultado.setLogo_equipo_visitante(jsonObject.getString("foto_visita"));
                        resultado.setMarcador_equipo_local(jsonObject.getString("global_local"));
                        resultado.setMarcador_equipo_visitante(jsonObject.getString("global_visita"));

                        resultado.setGolesLocalIda(jsonObject.getString("goles_local_ida"));
                        resultado.setGolesLocalVuelta(jsonObject.getString("goles_local_vuelta"));
                        resultado.setGolesVisitaIda(jsonObject.getString("goles_visita_ida"));
                        resultado.setGolesVisitaVuelta(jsonObject.getString("goles_visita_vuelta"));
                        resultado.setFinalP(jsonObject.getString("final"));
                        resultado.setTitulo(jsonObject.getString("titulo"));
                        resultado.setFinalP(match);

                    } else {
                        resultado.setSep("-");
                        resultado.setNombre_equipo_local(jsonObject.getString("local"));
                        resultado.setNombre_equipo_visitante(jsonObject.getString("visita"));
                        resultado.setLogo_equipo_local(jsonObject.getString("foto_local"));
                        resultado.setLogo_equipo_visitante(jsonObject.getString("foto_visita"));
                        resultado.setMarcador_equipo_local(jsonObject.getString("global_local"));
                        resultado.setMarcador_equipo_visitante(jsonObject.getString("global_visita"));
                        resultado.setGolesLocalIda(jsonObject.getString("goles_local_ida"));
                        resultado.setGolesLocalVuelta(jsonObject.getString("goles_local_vuelta"));
                        resultado.setGolesVisitaIda(jsonObject.getString("goles_visita_ida"));
                        resultado.setGolesVisitaVuelta(jsonObject.getString("goles_visita_vuelta"));
                        resultado.setFinalP(jsonObject.getString("final"));
                        resultado.setTitulo(jsonObject.getString("titulo"));


                    }
                    listaResultado.add(resultado);

                }
                // The size is fixed at 8, so dibujaPlayOff reads seven matches and partidos needs
                // at least seven entries in row order.
                dibujaPlayOff(table, listaResultado, 8);
                // The overlay is hidden only after the whole bracket has been drawn.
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
            // Nothing is drawn: the overlay is hidden and the user told.
            System.out.println("error" + error.getMessage());
            constraintLayout.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
        }
    });

    // The request runs asynchronously. Volley delivers both listeners on the main thread, which is
    // what lets them touch views directly.
    queue.add(jsonObjectRequest);

}


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host activity in listener when the context is an Activity.
        if (context instanceof Activity){
            listener =(FragmentActivity) context;

        }
    }

    @Override
    public void onDetach() {
        // Deattach Callback Reference On Detach
        super.onDetach();
        // Drops the callback reference so the detached fragment no longer holds on to its host.
        mListener = null;
    }


    @Override
    public void setUserVisibleHint ( boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // Records the visibility hint passed by the host in isVisible.
        this.isVisible = isVisibleToUser;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Callback contract for the host activity. mListener holds an implementation and is cleared in
     * onDetach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
