/*
 * Shows one team's statistics for a tournament stage: its row in the standings and a list of its
 * matches. The stage values come from constructor arguments kept in the fragment Bundle. The team
 * id, name, photo and category are read from the hosting activity's intent. descargarDetallesEtapa
 * fetches both parts in one JSON request and fills the header row and the ListView. Loading waits
 * until the fragment is both started and visible to the user, tracked by two flags set in onStart,
 * onStop and setUserVisibleHint, so a page that is not on screen does not download.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import zalrebex.com.adapter.AdapterEstadistica;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Partidos;
import zalrebex.com.entidad.Posicion;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EstadisticaFragment extends Fragment {
    LinearLayout detJug, linPos,linCabT;
    ImageView imEquipo;
    TextViewPlus tvEquipo, tvPos, tvPJ, tvPG, tvPP, tvPE, tvGF, tvGC, tvBon, tvPts, tvGd;
    ListView lvEst;
    ConstraintLayout constraintLayout;
    /**
     * Standings rows for the stage. After each download it is replaced by the fixed-size list that
     * Arrays.asList returns.
     */
    List<Posicion> listaDetalles=new ArrayList<>();
    /**
     * Matches for the team. While it is empty, setUserVisibleHint treats the data as not loaded
     * yet and downloads again.
     */
    List<Partidos> listaEstadistica=new ArrayList<>();
    private ImageView[] imageViews;
    private LinearLayout[] layouts;
    String etapa, estado_etapa, posicion;
    String idEquipo,fotoEquipo,nombreEquipo;
    String idCategoria;
    TextViewPlus tvEt1,tvEtNum1;
    Context context;

    public EstadisticaFragment() {
    }

    /**
     * The values are also kept in the arguments, which onCreate reads back when the system
     * recreates the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public EstadisticaFragment(String etapa, String estado_etapa, String posicion) {
        this.etapa = etapa;
        this.estado_etapa = estado_etapa;
        this.posicion = posicion;
        Bundle argumentos = new Bundle();
        argumentos.putString("etapa", etapa);
        argumentos.putString("estado_etapa", estado_etapa);
        argumentos.putString("posicion", posicion);
        setArguments(argumentos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to have been set, as the three-argument constructor does. Reading
        // them back here makes the values survive when the system recreates the fragment.
        etapa = getArguments().getString("etapa");
        estado_etapa = getArguments().getString("estado_etapa");
        posicion = getArguments().getString("posicion");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_estadistica, container, false);
        constraintLayout = view.findViewById(R.id.loadingLayout);
        detJug = view.findViewById(R.id.detJugLin);
        linPos = view.findViewById(R.id.linCabPos);
        linCabT = view.findViewById(R.id.linCabTar);
        imEquipo = view.findViewById(R.id.ivEquipo);
        tvEquipo = view.findViewById(R.id.tvEquipo);
        tvPos = view.findViewById(R.id.tvPosi);
        tvPJ = view.findViewById(R.id.tvPJ);
        tvPG = view.findViewById(R.id.tvPG);
        tvPP = view.findViewById(R.id.tvPP);
        tvPE = view.findViewById(R.id.tvPE);
        tvGF = view.findViewById(R.id.tvGF);
        tvGC = view.findViewById(R.id.tvGC);
        tvBon = view.findViewById(R.id.tvB);
        tvPts = view.findViewById(R.id.tvPTS);
        tvGd = view.findViewById(R.id.tvGD);
        lvEst = view.findViewById(R.id.lvEst);
        // Team details come from the activity's intent extras, not from the fragment arguments, so
        // every fragment hosted by the same activity shows the same team.
        idEquipo=getActivity().getIntent().getStringExtra("id_equipo");
        fotoEquipo=getActivity().getIntent().getStringExtra("foto_equipo");
        nombreEquipo=getActivity().getIntent().getStringExtra("nombre_equipo");
        idCategoria=getActivity().getIntent().getStringExtra("id_categoria");
        // Picasso loads the team crest in the background and puts it into the header image when it
        // arrives.
        Singleton.getInstance(context).getPicasso().load(fotoEquipo).into(imEquipo);
        tvEquipo.setText(""+nombreEquipo);
        return view;
    }

    /**
     * Requests getEstadisticasCompletas/{team}/{stage}/{stage state} from the configured base URL.
     * The reply must carry a posiciones array and a partidos array, both parsed into entity arrays
     * with the shared Gson. The header row shows the team's standing, and the list gets an
     * AdapterEstadistica over the matches. Any JSONException hides the overlay and shows the
     * no-data message.
     */
    public void descargarDetallesEtapa(String id_equipo,String etapa,String estado_etapa){
        constraintLayout.setVisibility(View.VISIBLE);
        listaDetalles=new ArrayList<>();
        listaEstadistica=new ArrayList<>();
        String url=getResources().getString(R.string.url)+"getEstadisticasCompletas/"+id_equipo+"/"+etapa+"/"+estado_etapa;
        JsonObjectRequest jsObjectRequest = new JsonObjectRequest(Request.Method.GET,url, null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Skips a reply that arrives after the fragment has left its activity, since the
                // code below needs the activity and its resources.
                if (!isAdded()) return;
                try{
                    JSONArray jsonArray=response.getJSONArray("posiciones");
                    listaDetalles=Arrays.asList(Singleton.getInstance(getActivity()).getGson().fromJson(jsonArray.toString(),Posicion[].class));
                    constraintLayout.setVisibility(View.GONE);
                    constraintLayout.setVisibility(View.VISIBLE);
                    lvEst.setVisibility(View.VISIBLE);
                    linCabT.setVisibility(View.VISIBLE);
                    linPos.setVisibility(View.VISIBLE);
                    // Fill the header row with this team's standing
                    for(int i=0;i<listaDetalles.size();i++){
                        // The position is the list index plus one, so the server's order is taken
                        // as the ranking; a team at index 2 shows 3. If the id is not in the list,
                        // the header keeps its previous text.
                        if(listaDetalles.get(i).getId_equipo().equals(id_equipo)){
                            tvPos.setText(String.valueOf(i+1));
                            tvPJ.setText(listaDetalles.get(i).getPj());
                            tvPG.setText(listaDetalles.get(i).getPg());
                            tvPP.setText(listaDetalles.get(i).getPp());
                            tvPE.setText(listaDetalles.get(i).getPe());
                            tvGF.setText(listaDetalles.get(i).getGf());
                            tvGC.setText(listaDetalles.get(i).getGc());
                            tvBon.setText(listaDetalles.get(i).getBonificac());
                            tvGd.setText(listaDetalles.get(i).getGd());
                            tvPts.setText(listaDetalles.get(i).getPts());
                        }
                    }


                    // Read after the standings, so if the partidos key is missing the exception
                    // comes after the header row is already filled.
                    JSONArray jsonArray1=response.getJSONArray("partidos");
                    listaEstadistica=Arrays.asList(Singleton.getInstance(getActivity()).getGson().fromJson(jsonArray1.toString(),Partidos[].class));
                    AdapterEstadistica estadistica=new AdapterEstadistica(getActivity(),listaEstadistica);
                    lvEst.setAdapter(estadistica);
                    constraintLayout.setVisibility(View.GONE);


                }catch (JSONException e){
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    Toast.makeText(getActivity(),R.string.no_data,Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                constraintLayout.setVisibility(View.GONE);
                Toast.makeText(getActivity(),"No es posible conectarse al servidor",Toast.LENGTH_LONG).show();
            }
        });
        Singleton.getInstance(getActivity()).addToRequestQueue(jsObjectRequest);
    }


    /**
     * Together with isVisible, this gates the download so it runs only while the fragment is
     * started and visible to the user.
     */
    private Boolean isStarted = false;
    private Boolean isVisible = false;

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        System.out.println("isVisibleToUser estas: "+listaEstadistica.size());
        // Covers a page made visible before the fragment started. Unlike setUserVisibleHint, this
        // path does not check whether data is already loaded, so each restart while visible
        // downloads again.
        if (isVisible && isStarted) {
            descargarDetallesEtapa(idEquipo,etapa,estado_etapa);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared so that a visibility change while stopped does not start a download; onStart
        // starts it later instead.
        isStarted = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility hints can arrive before onStart, so the flag is stored for onStart to act on
        // later.
        isVisible = isVisibleToUser;
        // Load the data only the first time the page becomes visible while started
        if (isStarted && isVisible) {
            System.out.println("isVisibleToUser estadi: "+listaEstadistica.size());
            // For example, swiping away and back after a successful load leaves listaEstadistica
            // non-empty, so no second request is made. After a failed reply or an empty partidos
            // array, the list stays at size 0 and the next visit tries again.
            if(listaEstadistica.size()==0){
                descargarDetallesEtapa(idEquipo,etapa,estado_etapa);
            }

        }
    }
}
