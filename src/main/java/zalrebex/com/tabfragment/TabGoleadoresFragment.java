/*
 * Shows one top-scorer page per category, but sends the category request only once the fragment is
 * both started and reported visible. onCreateView builds just the empty pager. onStart and
 * setUserVisibleHint both check the shared flags isStarted, isVisible and activo together with the
 * adapter's page count, and whichever finds every condition met calls categorias. activo marks a
 * request sent; the error listener clears it so a later start or visibility change can retry.
 */
package zalrebex.com.tabfragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.ViewPagerAdapter;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Categoria;
import zalrebex.com.fragment.GoleadoresFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads its categories lazily: only when the fragment is both started and visible to the user, and
 * once per view.
 */
public class TabGoleadoresFragment extends Fragment {

    private TabLayout tabLayout;
    public ViewPager viewPager;
    ViewPagerAdapter adapter;
    public List<Categoria> lista_categoria;
    /**
     * Only ever holds the literals "" or "si", which is why the == "" checks below match: both
     * sides are the same interned literal.
     */
    private String activo = "";
    /**
     * Last value passed to setUserVisibleHint; false until the first hint arrives.
     */
    private Boolean isVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tab_categorias, null);

        tabLayout = v.findViewById(R.id.tabCategoria);
        viewPager = v.findViewById(R.id.viewPagerCategoria);
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // A rebuilt view has a new, empty adapter, so clearing activo allows the next start or
        // visibility hint to load the categories again.
        activo = "";

        return v;
    }

    public void categorias(){
        // From here on activo is "si", so neither onStart nor setUserVisibleHint sends a second
        // request while this one is on its way.
        activo = "si";
        lista_categoria = new ArrayList<>();

        String urlCat = getResources().getString(R.string.url) + "getCategorias";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                urlCat, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded()) return;
                try {
                    // A missing "categorias" key jumps to the catch with activo still "si" and no
                    // pages, so neither onStart nor setUserVisibleHint retries until onCreateView
                    // runs again.
                    JSONArray jsonCategorias = response.getJSONArray("categorias");

                    Gson gson = Singleton.getInstance(getActivity()).getGson();

                    //parsing the json array into the list of categories
                    lista_categoria = Arrays.asList(gson.fromJson(jsonCategorias.toString(), Categoria[].class));

                    for(int x=0; x< lista_categoria.size(); x++) {
                        // Each page receives only the category id, with the upper-cased category
                        // name as its tab title.
                        adapter.addFragment(new GoleadoresFragment(lista_categoria.get(x).getId_categoria()), lista_categoria.get(x).getCategoria().toUpperCase());
                    }

                    // Attached only after all pages are added, so the pager starts with the full
                    // count.
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);

                    // Choosing a tab moves the pager to the page at the same position.
                    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            viewPager.setCurrentItem(tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });

                    // The tab views exist only after setupWithViewPager; the loop walks the strip
                    // at child 0 of the TabLayout and gives each label TextView the bold asset
                    // font.
                    Typeface vTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/Roboto-Bold.ttf");
                    ViewGroup vTabStrip = (ViewGroup) tabLayout.getChildAt(0);
                    int vTabCount = vTabStrip.getChildCount();
                    for (int iTab = 0; iTab < vTabCount; iTab++) {
                        ViewGroup vTabView = (ViewGroup) vTabStrip.getChildAt(iTab);
                        int vTabChildCount = vTabView.getChildCount();
                        for (int iChild = 0; iChild < vTabChildCount; iChild++) {
                            View vTabChild = vTabView.getChildAt(iChild);
                            if (vTabChild instanceof TextView) {
                                ((TextView) vTabChild).setTypeface(vTypeface, Typeface.BOLD);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                // Clearing activo re-arms loading: the next onStart, or a visibility hint while
                // started, sends the request again because the adapter is still empty.
                activo = "";
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });
        // Added to the shared Volley queue; the callbacks above run on the main thread.
        Singleton.getInstance(getContext()).getRequestQueue().add(request);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before the check below so that the check sees the fragment as started.
        isStarted = true;
        // Loads only when visible, the pager has no pages yet, and no request was sent. This
        // covers the case where the visibility hint arrived before the fragment started.
        if (isVisible && isStarted && adapter.getCount() == 0  && activo == ""){
            System.out.println("onStart semana");
            categorias();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, visibility hints no longer start a load; the next onStart re-checks the
        // conditions.
        isStarted = false;
    }
    /**
     * True only between onStart and onStop; because onStart follows onCreateView, a true value
     * also means adapter has been created.
     */
    private Boolean isStarted = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the check so a hint that comes before onStart is remembered; onStart then
        // sees isVisible true and loads.
        isVisible = isVisibleToUser;

        // Testing isStarted first keeps adapter from being read before onCreateView has built it.
        // If the hint arrives after start, the load happens here and onStart's later check finds
        // activo already "si".
        if (isStarted && isVisible){
            System.out.println("isVisibleToUser semana");
            if(adapter.getCount() == 0  && activo == ""){
                categorias();
            }
        }
    }

}
