/*
 * Lists every team grouped by category and passes the favorito extra to each category's grid
 * adapter. onCreate stores the mensaje and favorito extras and the favourite team from AppDataBase
 * in public static fields. It starts an asynchronous Firebase instance-ID lookup that later fills
 * token_nuevo, sets a custom action bar title and calls listarEquipos. That method fetches the
 * categories over Volley and, inside the response listener, appends a heading and a three-column
 * grid per category to linearLayoutFavorito. The loading overlay is hidden on success, on a JSON
 * error and on a request error.
 */
package zalrebex.com.ligavalle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.AdapterEquipo;
import zalrebex.com.database.AppDataBase;
import zalrebex.com.database.ItemDB;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Favorito;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquiposActivity extends AppCompatActivity {

    public List<Favorito> lista_equipos;


    AdapterEquipo adapterEquipo;

    GridLayoutManager gridLayoutManager;
    ActionBar actionBar;
    RecyclerView recyclerViewEquipos,recyclerView[];

    Typeface font_bold;

    /**
     * These are static and public, so every instance shares them and other classes can read them;
     * each onCreate overwrites mensaje, favorito and equipoFavorito with the latest values.
     */
    public static ItemDB equipoFavorito=new ItemDB();
    /**
     * onCreate overwrites favorito's empty-string start value with getStringExtra, which yields
     * null when the extra is absent, so the adapters may receive null.
     */
    public static String mensaje,token_nuevo,favorito="";

   ConstraintLayout constraintLayout;

    NestedScrollView nestedScrollView;
    LinearLayout linearLayoutFavorito;
    public static AppDataBase appDataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipos);

        constraintLayout=findViewById(R.id.loadingLayout);
        linearLayoutFavorito=findViewById(R.id.linearLayoutFavorito);
        nestedScrollView=findViewById(R.id.recyclerViewEq);


        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        // This runs later, when the task completes, so token_nuevo keeps its
                        // previous value (null on first use) until the lookup succeeds; nothing
                        // here waits for it.
                        token_nuevo = instanceIdResult.getToken();

                    }
                });
        Intent intent = getIntent();
        mensaje  = intent.getStringExtra("mensaje");
        favorito = intent.getStringExtra("favorito");

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBar = getSupportActionBar();
        actionBar.setElevation(2);


        appDataBase= AppDataBase.getAppDatabase(this);
        equipoFavorito=appDataBase.userDao().getEquipoFavorito();

        font_bold=Typeface.createFromAsset(getAssets(),"font/Roboto-Bold.ttf");

        // Must precede setDisplayHomeAsUpEnabled, because changeFontToobar resets all display
        // flags to DISPLAY_SHOW_CUSTOM and would clear the up arrow.
        changeFontToobar(actionBar, "Configuración");

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
      listarEquipos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    public void listarEquipos(){
        constraintLayout.setVisibility(View.VISIBLE);
        // Views are only appended, never removed, so each call adds another full set of headings
        // and grids; the method relies on running once per onCreate.
        lista_equipos=new ArrayList<>();

        String url = getResources().getString(R.string.url)+"getCategoriaEquipo";
         System.out.println("url equipos: "+url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new com.android.volley.Response.Listener<JSONObject>(){
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(JSONObject response) {
                             System.out.println( "Equipos: "+response);
                        try {
                            JSONArray lista=response.getJSONArray("categorias");
                            // Arrays.asList gives a fixed-size view over the parsed array; the
                            // list is only read afterwards.
                            lista_equipos= Arrays.asList(Singleton.getInstance(getApplication()).getGson().fromJson(lista.toString(), Favorito[].class));

                            // One title and one team grid per category
                            for (int i=0;i<lista_equipos.size();i++){
                                TextViewPlus textView=new TextViewPlus(EquiposActivity.this);
                                textView.setText(lista_equipos.get(i).getCategoria());
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextSize(18);
                                textView.setTextColor(getResources().getColor(R.color.colorAccent));
                                textView.setTypeface(font_bold);

                                 // recyclerViewEquipos, gridLayoutManager and adapterEquipo are
                                 // overwritten on each pass, so after the loop they refer only to
                                 // the last category; earlier grids remain reachable only through
                                 // the layout.
                                 recyclerViewEquipos=new RecyclerView(EquiposActivity.this);
                                gridLayoutManager=new GridLayoutManager(EquiposActivity.this,3,LinearLayoutManager.VERTICAL,false);
                                recyclerViewEquipos.setLayoutManager(gridLayoutManager);
                                adapterEquipo= new AdapterEquipo(EquiposActivity.this,lista_equipos.get(i).getEquipos(),favorito);
                                recyclerViewEquipos.setAdapter(adapterEquipo);
                                // Each heading is added before its grid, so two categories give
                                // four children in order: heading 1, grid 1, heading 2, grid 2.
                                linearLayoutFavorito.addView(textView);
                                linearLayoutFavorito.addView(recyclerViewEquipos);


                            }



                            constraintLayout.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            constraintLayout.setVisibility(View.GONE);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A failed request hides the overlay and leaves linearLayoutFavorito as
                        // inflated.
                        constraintLayout.setVisibility(View.GONE);
                    }
                }
        );

        Singleton.getInstance(getApplication()).addToRequestQueue(jsonObjectRequest);


    }



    /**
     * Creates a new white, left-aligned 20sp bold TextView showing titulo, sets it as the custom
     * view, and resets the display options to DISPLAY_SHOW_CUSTOM only.
     */
    private void changeFontToobar(ActionBar bar, String titulo){


        Typeface font = Typeface.createFromAsset(getAssets(),"font/Roboto-Bold.ttf");
        TextView textView = new TextView(getApplicationContext());

        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setText(titulo);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.LEFT);
        textView.setTypeface(font);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);

        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setCustomView(textView);
    }



}
