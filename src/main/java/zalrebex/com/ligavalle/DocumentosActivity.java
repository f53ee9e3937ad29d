/*
 * Shows a list of documents fetched from the server, with a loading overlay while the request runs
 * and a no-data message when the list is empty or the request fails. onCreate binds the views,
 * replaces the action bar title with a custom bold text view, enables the up arrow and then starts
 * getDocumentos. The request goes through Singleton's request queue. Its success and error
 * listeners, which Volley runs on the main thread, are the only places that hide the overlay and
 * choose whether the list or the message is visible. Pressing up finishes the activity.
 */
package zalrebex.com.ligavalle;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.AdapterDocumento;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Documento;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentosActivity extends AppCompatActivity {
    /**
     * Each response replaces this with an Arrays.asList view over the parsed array, which is
     * fixed-size, so callers must not add or remove elements. Until a response arrives it holds
     * the empty list set by getDocumentos.
     */
    public List<Documento> lista_documentos;

    ListView listViewDocumentos;
    ConstraintLayout constraintLayout;
    Typeface font_bold;
    TextViewPlus textViewPlusSemana,noDatos;
    AdapterDocumento adapterDocumento;

    ActionBar actionBar;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_documentos);

        activity=this;
        listViewDocumentos=findViewById(R.id.listViewSDocumentos);
        // Loading overlay, shown when a request starts and hidden on every outcome of it.
        constraintLayout = findViewById(R.id.loadingLayout);
        noDatos=findViewById(R.id.textViewNoDatosDocumentos);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBar = getSupportActionBar();
        actionBar.setElevation(2);

        font_bold=Typeface.createFromAsset(getAssets(),"font/Roboto-Bold.ttf");


        // Must run before setDisplayHomeAsUpEnabled below: changeFontToobar calls
        // setDisplayOptions with DISPLAY_SHOW_CUSTOM alone, which clears every other display flag,
        // so swapping the order would lose the up arrow.
        changeFontToobar(actionBar, "Documentos");

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }



      getDocumentos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled in onCreate; finishing returns to whichever
        // activity started this one.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void getDocumentos(){
        constraintLayout.setVisibility(View.VISIBLE);
        lista_documentos=new ArrayList<>();

        // The endpoint is the url string resource with getDocumentos appended directly, so the
        // resource must end with a path separator.
        String url = getResources().getString(R.string.url)+"getDocumentos";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new com.android.volley.Response.Listener<JSONObject>(){
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing documentos key throws JSONException, which falls into the
                            // catch below and ends in the same view state as a failed request.
                            JSONArray lista=response.getJSONArray("documentos");
                            lista_documentos= Arrays.asList(Singleton.getInstance(activity).getGson().fromJson(lista.toString(), Documento[].class));
                            if(lista_documentos.isEmpty()){
                                noDatos.setVisibility(View.VISIBLE);
                                listViewDocumentos.setVisibility(View.GONE);
                            }
                            else{
                                // A fresh adapter is built per response and set on the list, so a
                                // repeated call replaces the rows rather than appending to them.
                                AdapterDocumento adapterDocumento=new AdapterDocumento(activity,lista_documentos);
                                listViewDocumentos.setAdapter(adapterDocumento);
                                adapterDocumento.notifyDataSetChanged();
                                listViewDocumentos.setVisibility(View.VISIBLE);
                                noDatos.setVisibility(View.GONE);
                            }
                            constraintLayout.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            constraintLayout.setVisibility(View.GONE);
                            noDatos.setVisibility(View.VISIBLE);
                            listViewDocumentos.setVisibility(View.GONE);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network and HTTP errors end like an empty result: overlay hidden,
                        // message shown, list hidden.
                        constraintLayout.setVisibility(View.GONE);
                        noDatos.setVisibility(View.VISIBLE);
                        listViewDocumentos.setVisibility(View.GONE);
                    }
                }
        );

        Singleton.getInstance(activity).addToRequestQueue(jsonObjectRequest);


    }

    /**
     * Builds a new white, left-aligned 20sp TextView in the bundled bold Roboto font holding
     * titulo, installs it as the bar's custom view, and resets the display flags to
     * DISPLAY_SHOW_CUSTOM only.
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
