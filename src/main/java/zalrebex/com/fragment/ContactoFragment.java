/*
 * Shows a contact screen where four icons open Facebook, map directions, the phone dialer and an
 * email app chooser through implicit intents, above a ViewPager slideshow filled from a server
 * gallery. onCreateView binds the views and click listeners, then calls cargarFotos. cargarFotos
 * fetches a JSON list of photo URLs through the shared Volley queue, builds galeria, sets an
 * AdapterSlides on the pager and draws one dot per photo. The page-change listener then redraws
 * the dots on each swipe so the selected page's dot gets the highlight color. The loading overlay
 * stays shown while the request is pending.
 */
package zalrebex.com.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.AdapterSlides;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Imagen;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactoFragment extends Fragment {
    ViewPager viewPagerImage;
    ImageView facebook,direccion,telefono,email;

    TextView[] mDots;
    RequestQueue queue;
    ArrayList<String> fotos;
    ConstraintLayout constraintLayout;
    /**
     * Index of the page last selected, written by the page-change listener.
     */
    int mCurrentPage;
    /**
     * Holds one Imagen per downloaded photo. Each cargarFotos call replaces it rather than
     * appending to it, and its size sets how many dots AddIndicator draws.
     */
    private ArrayList<Imagen> galeria=new ArrayList<>();
    private LinearLayout dotsLayout;
    TextView tvDesc;


    public ContactoFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacto, container, false);
        viewPagerImage=view.findViewById(R.id.pagerSlide);
        facebook=view.findViewById(R.id.facebook);
        direccion=view.findViewById(R.id.direccion);
        telefono=view.findViewById(R.id.telefono);
        email=view.findViewById(R.id.mail);
        dotsLayout=view.findViewById(R.id.dotsLayout);
        tvDesc=view.findViewById(R.id.tvDesc);
        constraintLayout=view.findViewById(R.id.loadingLayout);
        queue= Singleton.getInstance(getActivity()).getRequestQueue();

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the page in the Facebook app, falling back to the browser
                try{
                    // Targets the Facebook app. If no app handles this URI, startActivity throws,
                    // and the catch opens the same page in a browser instead.
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
                    startActivity(intent);
                }catch (Exception e){
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/example-page-100000000000000/")));
                }
            }
        });

        direccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMapa = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir//Example+Venue/@0.0000000,0.0000000,18z"));
                // Limits the intent to the Google Maps app package, so other apps such as a
                // browser are not offered as handlers.
                intentMapa.setPackage("com.google.android.apps.maps");
                startActivity(intentMapa);
            }
        });
        telefono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL only puts the number into the dialer and needs no call
                    // permission; the user still has to press call.
                    Intent call=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0990000000"));
                    call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(call);
                }catch (Exception e){
                    System.out.println("error tel: "+e.getMessage());
                }
            }
        });
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto: contact@league.example"));
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
                    // addresses.
                    startActivity(Intent.createChooser(intent, ""));
                }catch (Exception e){
                    System.out.println("error mail: "+e.getMessage());
                }

            }
        });
        // Runs only after the pager, dot row and loading overlay are bound, since the download and
        // its callbacks use all three.
        cargarFotos();
        return view;
    }

    /**
     * Rebuilds the dot row from scratch with one gray bullet per photo in galeria, then recolors
     * the dot at position with the primary dark color. For example, with three photos and position
     * 1, three dots are added and the middle one is highlighted. The length check skips the
     * highlight when the gallery is empty, since indexing an empty array would throw.
     */
    public void AddIndicator(int position) {
        mDots = new TextView[galeria.size()];
        dotsLayout.removeAllViews();

        for (int i = 0; i < mDots.length; i++) {
            mDots[i] = new TextView(getActivity());
            mDots[i].setText(Html.fromHtml("&#8226; "));
            mDots[i].setTextSize(35);
            mDots[i].setTextColor(getResources().getColor(R.color.gray));
            dotsLayout.addView(mDots[i]);
        }

        if (mDots.length > 0) {
            mDots[position].setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            mDots[position].setTextSize(35);
        }
    }
    /**
     * Only page selection matters here, so the scroll callbacks are left empty.
     */
    ViewPager.OnPageChangeListener viewLitener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int position) {
            AddIndicator(position);
            mCurrentPage=position;
        }
    };
    /**
     * Shows the loading overlay, resets both lists and sends a GET to the configured base URL with
     * the galeriaFot parameter. The reply must hold a fotos array of objects, each with a url
     * string, and each becomes an Imagen with the fixed id 1. On success the pager gets a new
     * adapter, the first dot is highlighted and the overlay is hidden. A JSON error or a network
     * error hides the overlay and shows a toast.
     */
    public void cargarFotos(){
        constraintLayout.setVisibility(View.VISIBLE);
        fotos=new ArrayList<>();
        galeria=new ArrayList<>();
        String url=getResources().getString(R.string.url)+"param1=galeriaFot";
        System.out.println("url: "+url);
        JsonObjectRequest jsObjectRequest = new JsonObjectRequest(Request.Method.GET,url, null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply can arrive after the fragment has left its activity. Without this
                // check, the calls below that need the activity and its resources would fail.
                if (!isAdded()) return;
                System.out.println("galeria: "+response);
                try{
                    JSONArray jsonArray=response.getJSONArray("fotos");
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject object=jsonArray.getJSONObject(i);
                        fotos.add(object.getString("url"));
                        Imagen imagen=new Imagen();
                        imagen.setId_image("1");
                        imagen.setUrl_image(object.getString("url"));
                        galeria.add(imagen);
                    }
                    AdapterSlides adapterSlides= new AdapterSlides(getActivity(), galeria);
                    viewPagerImage.setAdapter(adapterSlides);
                    // The pager opens on page 0, so the first dot is highlighted before any swipe.
                    AddIndicator(0);
                    viewPagerImage.addOnPageChangeListener(viewLitener);
                    constraintLayout.setVisibility(View.GONE);
                }catch (JSONException e){
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    Toast.makeText(getActivity(),"Ups!! ocurrio un error, por favor vuelve a intentarlo",Toast.LENGTH_LONG).show();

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
        // Volley delivers both callbacks on the main thread, which is why they can change views
        // directly.
        Singleton.getInstance(getContext()).getRequestQueue().add(jsObjectRequest);
    }
}
