/*
 * Fetches the category list from the server's getCategorias endpoint and turns each category into
 * one tab page: a SancionesActualesFragment given the category id and its index as a string,
 * titled with the upper-cased category name. onCreateView finds the TabLayout and ViewPager and
 * creates the adapter before calling categorias, because the Volley callback is what fills that
 * adapter, attaches it to the pager, links the tabs and then sets the tab labels in bold. Both
 * callbacks return at once when the fragment is no longer added, so an answer that arrives after
 * the user has left touches neither getActivity nor the views.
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
import zalrebex.com.fragment.SancionesActualesFragment;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one SancionesActualesFragment page per category from the server.
 */
public class TabSancionesFragment extends Fragment {

    private TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Created in onCreateView and filled only in the response callback, where it is attached to
     * the pager once all pages are in.
     */
    ViewPagerAdapter adapter;
    /**
     * Null until the server answers; Arrays.asList makes it fixed-size, so adding to it or
     * removing from it throws.
     */
    public List<Categoria> lista_categoria;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab_categorias, null);

        tabLayout = v.findViewById(R.id.tabCategoria);
        viewPager = v.findViewById(R.id.viewPagerCategoria);
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        // The request is asynchronous, so the view returned below has an empty pager and no tabs
        // until the answer arrives.
        categorias();

        return v;
    }

    public void categorias(){
        // The endpoint name is appended straight to the url string resource, with no separator
        // added.
        String urlCat = getResources().getString(R.string.url) + "getCategorias";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                urlCat, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Volley delivers on the main thread even after the fragment has been detached,
                // and getActivity would then be null in the lines below.
                if (!isAdded()) return;
                try {
                    // A missing categorias key throws here; the catch below only logs it, and the
                    // pager is left with no adapter.
                    JSONArray jsonCategorias = response.getJSONArray("categorias");

                    Gson gson = Singleton.getInstance(getActivity()).getGson();
                    // Gson cannot read org.json objects, so the array is turned back into text and
                    // parsed into a Categoria array.
                    lista_categoria = Arrays.asList(gson.fromJson(jsonCategorias.toString(), Categoria[].class));

                    // Pages are added in the server's order, so tab x shows the x-th category; an
                    // empty array adds no pages.
                    for(int x=0; x< lista_categoria.size(); x++) {
                        // Page "0" loads in its onCreateView, the others when shown.
                        adapter.addFragment(new SancionesActualesFragment(lista_categoria.get(x).getId_categoria(), ""+x), lista_categoria.get(x).getCategoria().toUpperCase());
                    }

                    // The adapter is attached only after every page is added, so the pager sees
                    // the full count at once.
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);

                    // Tab views exist only after setupWithViewPager.
                    Typeface vTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/Roboto-Bold.ttf");
                    // Takes TabLayout's first child as the strip that holds one view per tab, and
                    // gives the TextViews inside each of those views the bold face.
                    ViewGroup vTabStrip = (ViewGroup) tabLayout.getChildAt(0);
                    for (int iTab = 0; iTab < vTabStrip.getChildCount(); iTab++) {
                        ViewGroup vTabView = (ViewGroup) vTabStrip.getChildAt(iTab);
                        for (int iChild = 0; iChild < vTabView.getChildCount(); iChild++) {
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
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });
        // Singleton owns the shared Volley queue, so both callbacks run only after onCreateView
        // has returned.
        Singleton.getInstance(getContext()).addToRequestQueue(request);
    }

}
