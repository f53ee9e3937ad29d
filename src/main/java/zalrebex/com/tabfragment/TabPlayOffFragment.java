/*
 * Builds one playoff page per category listed by the getCategoriasPlayOff endpoint. onCreateView
 * prepares the TabLayout, the ViewPager and an empty adapter, then calls categorias right away, so
 * the request goes out each time the view is created. On success the listener adds the pages,
 * attaches the adapter, links the tabs and sets a bold font on their labels; on failure it shows a
 * toast and the pager stays empty. URL and response are also printed to standard output.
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
import zalrebex.com.fragment.PlayOffsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabPlayOffFragment extends Fragment {

    private TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Created in onCreateView and filled by the response listener, so categorias relies on it
     * being assigned first.
     */
    ViewPagerAdapter adapter;
    /**
     * Replaced on success by a fixed-size list backed by the parsed array, so it cannot be grown
     * or shrunk afterwards.
     */
    public List<Categoria> lista_categoria;
    private String activo = "";
    private boolean isStarted = false;
    private boolean isVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tab_categorias, null);

        tabLayout = v.findViewById(R.id.tabCategoria);
        viewPager = v.findViewById(R.id.viewPagerCategoria);
        // Pages are registered as child fragments, tying their lifetime to this fragment.
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        // Returns without waiting; the tabs appear only once the response listener runs.
        categorias();

        return v;
    }

    public void categorias(){
        lista_categoria = new ArrayList<>();

        // A different endpoint from the other category tabs, appended with no separator to the url
        // resource.
        String urlCat = getResources().getString(R.string.url) + "getCategoriasPlayOff";
        System.out.println("url categorias fix: " + urlCat);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                urlCat, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response arriving after detachment is ignored, since getActivity would be null
                // and the view is no longer shown.
                if (!isAdded()) return;
                System.out.println("cat: " + response.toString());
                System.out.println("catge fix: " + response);
                try {
                    // Without a "categorias" key this throws JSONException, which is only printed,
                    // leaving no pages.
                    JSONArray jsonCategorias = response.getJSONArray("categorias");

                    Gson gson = Singleton.getInstance(getActivity()).getGson();

                    //parsing the json array into the list of categories
                    lista_categoria = Arrays.asList(gson.fromJson(jsonCategorias.toString(), Categoria[].class));

                    for(int x=0; x< lista_categoria.size(); x++) {
                        // One playoff page per category in server order, passing the category id
                        // and the index as a string; with two categories the pages get "0" and
                        // "1", titled with the upper-cased names.
                        adapter.addFragment(new PlayOffsFragment(lista_categoria.get(x).getId_categoria(), ""+x), lista_categoria.get(x).getCategoria().toUpperCase());
                    }

                    // Attached after the loop so the pager reads the complete page count
                    // immediately.
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);

                    // Keeps the pager on the same index as the selected tab.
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

                    // setupWithViewPager has created the tab views inside the strip at child 0 of
                    // the TabLayout; each TextView in them receives the bold asset font.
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
                // Toast needs an attached activity, so errors after detachment are dropped.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });
        // Sent through the shared Volley queue, which calls back on the main thread.
        Singleton.getInstance(getContext()).getRequestQueue().add(request);
    }

}
