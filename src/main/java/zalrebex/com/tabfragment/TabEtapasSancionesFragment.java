/*
 * Builds a row of standings tabs, one page per category the server returns. onCreateView inflates
 * the layout, keeps the TabLayout and ViewPager, creates an empty adapter on the child fragment
 * manager, then calls categorias to send a GET request for the category list. Pages are added, the
 * adapter attached, the tabs linked and their labels restyled only when the response arrives, so
 * the view starts with no tabs. A failed request leaves the pager empty and shows a toast.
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
import zalrebex.com.fragment.PosicionesFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabEtapasSancionesFragment extends Fragment {

    private TabLayout tabLayout;
    /**
     * Set only in onCreateView; the response listener reads viewPager and tabLayout, so categorias
     * must not run before both are assigned.
     */
    public ViewPager viewPager;
    ViewPagerAdapter adapter;
    /**
     * Empty ArrayList until the response arrives, then replaced by a fixed-size list backed by the
     * parsed array, on which add or remove throws UnsupportedOperationException.
     */
    public List<Categoria> lista_categoria;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tab_categorias, null);

        tabLayout = v.findViewById(R.id.tabCategoria);
        viewPager = v.findViewById(R.id.viewPagerCategoria);
        // The pages are child fragments, so their lifetime follows this fragment rather than the
        // activity.
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        // The request is asynchronous: the view is returned with an empty pager and filled in
        // later by the response listener.
        categorias();

        return v;
    }

    public void categorias(){
        lista_categoria = new ArrayList<>();

        // The endpoint name is appended directly to the url string resource, so that resource must
        // already end with the separator the server path needs.
        String urlCat = getResources().getString(R.string.url) + "getCategorias";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                urlCat, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response can arrive after the fragment has been removed; returning here
                // avoids using a null getActivity and a discarded view.
                if (!isAdded()) return;
                try {
                    // A response without a "categorias" key throws JSONException, caught below,
                    // and the pager then keeps no pages.
                    JSONArray jsonCategorias = response.getJSONArray("categorias");

                    Gson gson = Singleton.getInstance(getActivity()).getGson();

                    //parsing the json array into the list of categories
                    lista_categoria = Arrays.asList(gson.fromJson(jsonCategorias.toString(), Categoria[].class));

                    // Each category becomes one page in server order, given the category id and
                    // its index as a string, with the upper-cased name as tab title; for three
                    // categories the pages receive "0", "1" and "2".
                    for(int x=0; x< lista_categoria.size(); x++) {
                        adapter.addFragment(new PosicionesFragment(lista_categoria.get(x).getId_categoria()  , ""+x), lista_categoria.get(x).getCategoria().toUpperCase());
                    }

                    // The adapter is attached only after every page has been added, so the pager
                    // sees the full page count on first layout.
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);

                    // Selecting a tab moves the pager to the same index, keeping tab and page in
                    // step.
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

                    // setupWithViewPager has by now created one tab view per page inside the strip
                    // at child 0 of the TabLayout; every TextView in those tab views gets the bold
                    // asset font.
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
                // Same detach guard as the success path, since the toast needs a live activity
                // context.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });
        // The request goes on the shared Volley queue, which delivers the listener callbacks on
        // the main thread once it completes.
        Singleton.getInstance(getContext()).getRequestQueue().add(request);
    }

}
