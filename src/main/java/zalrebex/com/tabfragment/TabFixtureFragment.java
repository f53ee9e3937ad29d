/*
 * Builds a row of fixture tabs, one page per category returned by the server. onCreateView sets up
 * the TabLayout, the ViewPager and an empty adapter, then calls categorias, which sends a GET
 * request and also prints the URL and the response to standard output. The success listener adds
 * one page per category, attaches the adapter, links the tabs and sets a bold font on their
 * labels. A failed request shows a toast and leaves the pager empty.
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
import zalrebex.com.fragment.FixtureFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabFixtureFragment extends Fragment {

    private TabLayout tabLayout;
    /**
     * Assigned in onCreateView and read by the response listener, so it must be set before
     * categorias is called.
     */
    public ViewPager viewPager;
    ViewPagerAdapter adapter;
    /**
     * Replaced on success by a fixed-size list backed by the parsed array; add or remove on it
     * throws UnsupportedOperationException.
     */
    public List<Categoria> lista_categoria;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tab_categorias, null);

        tabLayout = v.findViewById(R.id.tabCategoria);
        viewPager = v.findViewById(R.id.viewPagerCategoria);
        // Pages are managed as child fragments, so they are destroyed together with this fragment.
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        // Returns immediately; the tabs appear only after the asynchronous response is handled.
        categorias();

        return v;
    }

    public void categorias(){
        lista_categoria = new ArrayList<>();

        // The endpoint name is concatenated onto the url resource with no separator added, so the
        // resource must already end with one.
        String urlCat = getResources().getString(R.string.url) + "getCategorias";
        System.out.println("url noticia: " + urlCat);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                urlCat, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Skips all work if the fragment was removed while the request was pending,
                // because getActivity would then be null.
                if (!isAdded()) return;
                System.out.println("cat: " + response.toString());
                System.out.println("noticias: " + response);
                try {
                    // A missing "categorias" key throws JSONException; the catch below only prints
                    // it, leaving the tab set empty.
                    JSONArray jsonCategorias = response.getJSONArray("categorias");

                    Gson gson = Singleton.getInstance(getActivity()).getGson();

                    //parsing the json array into the list of categories
                    lista_categoria = Arrays.asList(gson.fromJson(jsonCategorias.toString(), Categoria[].class));

                    for(int x=0; x< lista_categoria.size(); x++) {
                        // One fixture page per category in the order received, built from the
                        // category id and the loop index as a string; the tab title is the name
                        // upper-cased, so a name "sub 15" shows as "SUB 15".
                        adapter.addFragment(new FixtureFragment(lista_categoria.get(x).getId_categoria(), ""+x), lista_categoria.get(x).getCategoria().toUpperCase());
                    }

                    // Attaching after the loop lets the pager read the final page count at once
                    // instead of the empty adapter.
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);

                    // Tab selection drives the pager: choosing tab n shows page n.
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

                    // Runs after setupWithViewPager so the tab views exist; child 0 of the
                    // TabLayout is the strip holding them, and each TextView found inside a tab
                    // view gets the bold asset font.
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
                // The toast needs an attached activity, so a detached fragment drops the error
                // silently.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });
        // Enqueued on the shared Volley request queue, whose listeners run on the main thread.
        Singleton.getInstance(getContext()).getRequestQueue().add(request);
    }

}
