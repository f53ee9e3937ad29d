/*
 * Downloads the sanctions of the current week for one category and lists them under a heading with
 * the week's first and last day. The page whose posicion is "0" loads as its view is created;
 * every other page loads from onStart or setUserVisibleHint once it is both started and visible.
 * descargarSanciones shows a loading layout, queues the request through the Singleton, and the
 * response or error callback then chooses between the list and the no-data text.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.AdapterSancion;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Sancion;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SancionesActualesFragment extends Fragment {

    /**
     * Replaced on each load, so rows from an earlier answer are never appended to.
     */
    public ArrayList<Sancion> lista_sanciones;
    /**
     * posicion is compared with "0" to choose between loading at view creation and loading when
     * visible.
     */
    String posicion, id_categoria;
    ListView listViewSanciones;
    TextViewPlus textViewPlusSemana, noDatos;
    ConstraintLayout constraintLayout;
    AdapterSancion adapterSancion;
    /**
     * Non-"0" pages load only while both flags are true; isVisible starts false because it copies
     * isStarted.
     */
    private Boolean isStarted = false;
    private Boolean isVisible = isStarted;
    String id_equipo;

    public SancionesActualesFragment() {
    }

    /**
     * The values are also kept in the arguments, which onCreate reads back when the system
     * recreates the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public SancionesActualesFragment(String id_categoria, String posicion) {
        this.posicion = posicion;
        this.id_categoria=id_categoria;
        Bundle argumentos = new Bundle();
        argumentos.putString("id_categoria", id_categoria);
        argumentos.putString("posicion", posicion);
        setArguments(argumentos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back from the arguments so both constructor use and system recreation supply them.
        id_categoria = getArguments().getString("id_categoria");
        posicion = getArguments().getString("posicion");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sanciones_actuales, container, false);
        listViewSanciones = rootView.findViewById(R.id.listViewSancionesActuales);
        textViewPlusSemana = rootView.findViewById(R.id.textViewSemana);
        constraintLayout = rootView.findViewById(R.id.loadingLayout);
        noDatos = rootView.findViewById(R.id.textViewNoDatosS);

        // The "0" page is excluded from onStart and setUserVisibleHint, so it loads once per view
        // creation.
        if (posicion.equals("0")) {
            // Runs after the views above are bound, since descargarSanciones writes to them.
            descargarSanciones( id_categoria);
        }
        return rootView;
    }

    /**
     * Queues a GET to the base URL plus "getSancionesSemana/2/<id_categoria>"; category "7" gives
     * base + "getSancionesSemana/2/7".
     */
    public void descargarSanciones(String id_categoria) {
        constraintLayout.setVisibility(View.VISIBLE);
        lista_sanciones = new ArrayList<>();

        String url = getResources().getString(R.string.url)+"getSancionesSemana/2/"+id_categoria;

        System.out.println("url: " + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        System.out.println("sanciones: " + response);
                        try {
                            JSONArray jsonArray1 = response.getJSONArray("info");
                            // A missing "inicio" key throws here, before any row is built, and the
                            // catch then shows the no-data text.
                            Log.d("dddd",""+ response.get("inicio"));

                            for (int i = 0; i < jsonArray1.length(); i++) {
                                Sancion sancion = new Sancion();
                                JSONObject f = jsonArray1.getJSONObject(i);
                                sancion.setFoto(f.getString("foto"));
                                sancion.setNombre(f.getString("nombre"));
                                sancion.setApellido(f.getString("apellido"));
                                // The club name is stored in upper case, so "deportivo" shows as
                                // "DEPORTIVO".
                                sancion.setEquipo(f.getString("club").toUpperCase());
                                sancion.setMotivo(f.getString("motP"));
                                sancion.setNumero(f.getString("num"));
                                sancion.setIdSan(f.getString("id_sancion"));
                                sancion.setMotivoSec(f.getString("motS"));
                                sancion.setDuracion(f.getString("duracion"));
                                sancion.setIdMotP(f.getString("idMotP"));
                                sancion.setTipo(f.getString("tipo"));
                                sancion.setNombre_completo(f.getString("nombreCom"));
                                sancion.setSemana(f.getString("tipo"));
                                // getInt needs a numeric value; a number given as a string such as
                                // "5" is accepted, any other text throws and ends the loop in the
                                // catch.
                                sancion.setIdEquipo(f.getInt("idEquipo"));

                                lista_sanciones.add(sancion);
                            }

                            if (lista_sanciones.size() > 0) {
                                listViewSanciones.setVisibility(View.VISIBLE);
                                adapterSancion = new AdapterSancion(getActivity(), lista_sanciones);
                                listViewSanciones.setAdapter(adapterSancion);
                                // Builds "Semana del Lunes <inicio> al Domingo <fin>"; if "fin" is
                                // absent this throws after the adapter is set, and the catch then
                                // hides the list.
                                textViewPlusSemana.setText("Semana del Lunes "+response.get("inicio")+" al Domingo "+response.get("fin"));

                                constraintLayout.setVisibility(View.GONE);
                                noDatos.setVisibility(View.GONE);

                            } else {

                                // An empty week hides the list and shows the no-data text; the
                                // week heading keeps whatever text it had.
                                listViewSanciones.setVisibility(View.GONE);
                                constraintLayout.setVisibility(View.GONE);
                                noDatos.setVisibility(View.VISIBLE);

                            }
                        } catch (JSONException e) {

                            // Any parse failure ends in the same state as an empty week.
                            e.printStackTrace();
                            constraintLayout.setVisibility(View.GONE);
                            noDatos.setVisibility(View.VISIBLE);
                            listViewSanciones.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request shows the no-data text rather than a message.
                        constraintLayout.setVisibility(View.GONE);
                        noDatos.setVisibility(View.VISIBLE);
                        listViewSanciones.setVisibility(View.GONE);

                    }
                });

        Singleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is set before the check so a page already marked visible loads as soon as it
        // starts.
        isStarted = true;

        if (isVisible && isStarted) {
            System.out.println("onStart");
            // The "0" page already loaded in onCreateView.
            if (!posicion.equals("0")) {
                descargarSanciones(id_categoria);
            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Only the flag is reset; the list is kept, and the next start while visible loads again
        // anyway.
        isStarted = false;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // Unlike the other tabs, every visible hint on a started non-"0" page reloads, with no
        // check on data already held.
        super.setUserVisibleHint(visible);

        isVisible = visible;
        if (isStarted && isVisible) {
            System.out.println("isVisibleToUser");
            if (!posicion.equals("0")) {

                descargarSanciones(id_categoria);
            }
        }
    }
}
