/*
 * Builds a team's detail screen from two chained requests: getEtapaActual gives the category's
 * current stage, then getNumGrupos for that stage gives estado_etapa and maxFecha. Only the second
 * response creates the four tab fragments and attaches them to the ViewPager, so the tabs stay
 * empty until both succeed. The team id is also published in a static field, and the action bar
 * shows the team name with an up arrow that finishes the activity.
 */
package zalrebex.com.ligavalle;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.tabs.TabLayout;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.ViewPagerAdapter;
import zalrebex.com.database.Singleton;
import zalrebex.com.fragment.EstadisticaFragment;
import zalrebex.com.fragment.GoleadoresEquipoFragment;
import zalrebex.com.fragment.SancionadosEquiposFragment;
import zalrebex.com.fragment.TarjetasAmarillasFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One team's details: statistics, scorers, cards and sanctions, as tabs for the category's
 * current stage.
 */
public class DetalleEquipoActivity extends AppCompatActivity {

    /**
     * The team shown; the sanction pages read it.
     */
    public static String idEquipo;
    /**
     * Category id from the intent; both request URLs include it.
     */
    String id_categoria;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the category tab layout, which supplies tabCategoria and viewPagerCategoria.
        setContentView(R.layout.fragment_tab_categorias);

        // Static, so it holds the last opened team for the whole process; opening another team
        // overwrites it for every reader.
        idEquipo = getIntent().getStringExtra("id_equipo");
        id_categoria = getIntent().getStringExtra("id_categoria");
        tabLayout = findViewById(R.id.tabCategoria);
        viewPager = findViewById(R.id.viewPagerCategoria);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setElevation(2);
        // Before the up arrow, because it resets every display flag.
        changeFontToobar(actionBar, getIntent().getStringExtra("nombre_equipo"));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Starts the request chain; the pager gets its adapter only after both responses.
        etapaActual();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for the category's current stage, then for that stage's state and last round.
     */
    public void etapaActual() {
        String url = getResources().getString(R.string.url) + "getEtapaActual/" + id_categoria;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Reads "etapa" from the first "modalidad" element; an empty array throws
                    // JSONException, the chain stops and no tabs appear.
                    datosEtapa(response.getJSONArray("modalidad").getJSONObject(0).getString("etapa"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors end the chain silently: the pager keeps no adapter and no message is
            // shown.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Singleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    public void datosEtapa(final String etapa) {
        // E.g. category "3" and stage "2" give the url resource followed by "getNumGrupos/3/2".
        String url = getResources().getString(R.string.url) + "getNumGrupos/" + id_categoria + "/" + etapa;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject modalidad = response.getJSONArray("modalidad").getJSONObject(0);
                    // Both values come from the first "modalidad" entry and reach the fragments as
                    // unparsed strings.
                    String estado_etapa = modalidad.getString("estado_etapa");
                    String maxFecha = modalidad.getString("maxFecha");

                    ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                    // The trailing "0" and "3" here and below are fixed literals, unlike the stage
                    // values from the responses.
                    adapter.addFragment(new EstadisticaFragment(etapa, estado_etapa, "0"), "ESTADISTICAS");
                    // The two count tabs receive the team id directly; the stage tabs get no team
                    // id argument.
                    adapter.addFragment(new GoleadoresEquipoFragment(idEquipo), "GOLEADORES");
                    adapter.addFragment(new TarjetasAmarillasFragment(idEquipo), "TARJETAS");
                    adapter.addFragment(new SancionadosEquiposFragment(etapa, estado_etapa, maxFecha, "3"), "SANCIONES");
                    viewPager.setAdapter(adapter);
                    // Creates one tab per adapter page, in the order the fragments were added.
                    tabLayout.setupWithViewPager(viewPager);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Singleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Replaces the action bar title with a white, bold, 20sp TextView.
     */
    private void changeFontToobar(ActionBar bar, String titulo){
        TextView textView = new TextView(getApplicationContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A missing "nombre_equipo" extra leaves this null, and TextView shows null as empty text.
        textView.setText(titulo);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.LEFT);
        textView.setTypeface(Typeface.createFromAsset(getAssets(),"font/Roboto-Bold.ttf"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        // Only the custom-view flag remains on, so the default title is not drawn beside this
        // view.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setCustomView(textView);
    }
}
