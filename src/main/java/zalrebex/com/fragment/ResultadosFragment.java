/*
 * Fills a seven-page pager with a bubble tab strip from one GET to the server's "getSemana"
 * endpoint. onCreateView reads the optional "mensaje" extra, keeping its kind in mensaje and its
 * day number in dia. onStart and setUserVisibleHint both check isStarted, isVisible, the adapter's
 * page count and activo before calling descargarSemana. The response handler adds the day pages,
 * then opens the pager on the notification's day for a "PA" message, or otherwise on the current
 * day the server reports.
 */
package zalrebex.com.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.florent37.bubbletab.BubbleTab;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.ViewPagerAdapter;
import zalrebex.com.database.Singleton;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Week pager with one FakeFragment per day, Monday to Sunday, built from the server's "getSemana"
 * answer. The download runs once per view, when the fragment is both started and visible.
 */
public class ResultadosFragment extends Fragment {
    private Context context;
    private ViewPager viewPager;
    private BubbleTab bubbleTab;
    /**
     * Comma-separated fields of the notification; [0] is its kind and [2] its day number, which is
     * read again when the week arrives.
     */
    private String [] aux;
    /**
     * activo is "si" from the start of a download until an error resets it, and "" otherwise.
     * mensaje ends up holding only the notification kind when the message has commas.
     */
    private String diaHoy = "", activo = "", mensaje;
    /**
     * Day number of the page to open: 0 for Sunday, 1 to 6 for Monday to Saturday.
     */
    private int dia;
    private ViewPagerAdapter fakeAdapter;
    /**
     * isStarted follows onStart and onStop, and isVisible follows the visibility hint; both must
     * be true before a download starts.
     */
    private Boolean isStarted = false, isVisible = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resultados, container,false);
        ButterKnife.bind(getActivity());
        context=getActivity();
        // Uses the child fragment manager, since the day pages live inside this fragment.
        fakeAdapter = new ViewPagerAdapter(getChildFragmentManager());
        activo = "";

        bubbleTab= view.findViewById(R.id.bubbleTab);
        viewPager = view.findViewById(R.id.viewPagerBubble);

        mensaje = getActivity().getIntent().getStringExtra("mensaje");

        if (mensaje != null) {
            if (mensaje.length() > 1) {
                aux = mensaje.split(",");
                System.out.println("tam: " + aux.length);
                // A message with no comma keeps mensaje whole and leaves dia unset. With commas,
                // e.g. "PA,1,3,...", dia becomes 3 and mensaje becomes "PA".
                if (aux.length > 1) {
                    dia = Integer.parseInt(aux[2]);
                    mensaje = aux[0];
                }
            }
        }

        return view;
    }

    public void descargarSemana(){
        activo = "si";
        String urlJSON = getResources().getString(R.string.url)+"getSemana";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, urlJSON, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isAdded()) return;
                        try {
                            JSONArray jsonArray = response.getJSONArray("semana");
                            JSONObject objetoJSON = jsonArray.getJSONObject(0);
                            diaHoy = objetoJSON.getString("hoy");
                            // This overwrites any day taken from the message, which is why a "PA"
                            // message parses aux[2] again below.
                            dia = objetoJSON.getInt("hoyDia");

                            // Pages are added Monday to Sunday with titles "1" to "7", so a page's
                            // index is its weekday number minus one.
                            fakeAdapter.addFragment(new FakeFragment(1, objetoJSON.getString("lu")), "1");
                            fakeAdapter.addFragment(new FakeFragment(2, objetoJSON.getString("ma")), "2");
                            fakeAdapter.addFragment(new FakeFragment(3, objetoJSON.getString("mi")), "3");
                            fakeAdapter.addFragment(new FakeFragment(4, objetoJSON.getString("ju")), "4");
                            fakeAdapter.addFragment(new FakeFragment(5, objetoJSON.getString("vi")), "5");
                            fakeAdapter.addFragment(new FakeFragment(6, objetoJSON.getString("sa")), "6");
                            fakeAdapter.addFragment(new FakeFragment(7, objetoJSON.getString("do")), "7");

                            if (mensaje != null) {
                                if (mensaje.equals("PA")) {
                                    dia = Integer.parseInt(aux[2]);

                                    System.out.println("diaHoy: " + diaHoy + " diaValeEntro: " + dia);

                                    // Sunday (0) asks for index 7, one past the last index 6, and
                                    // ViewPager clamps that to the last page, Sunday. Otherwise,
                                    // dia 3 opens index 2, Wednesday.
                                    if (dia == 0){
                                        // dia es domingo
                                        System.out.println("dia: " + dia);
                                        // The adapter is set before setCurrentItem, which needs
                                        // its page count, and the tabs are bound to the pager
                                        // afterwards.
                                        viewPager.setAdapter(fakeAdapter);
                                        viewPager.setCurrentItem(7);
                                        bubbleTab.setupWithViewPager(viewPager);
                                    } else {
                                        System.out.println("dia1: " + dia);
                                        viewPager.setAdapter(fakeAdapter);
                                        viewPager.setCurrentItem(dia-1);
                                        bubbleTab.setupWithViewPager(viewPager);
                                    }
                                } else {
                                    if (dia == 0){
                                        // dia es domingo
                                        System.out.println("dia: " + dia);
                                        viewPager.setAdapter(fakeAdapter);
                                        viewPager.setCurrentItem(7);
                                        bubbleTab.setupWithViewPager(viewPager);
                                    } else {
                                        System.out.println("dia1: " + dia);
                                        viewPager.setAdapter(fakeAdapter);
                                        viewPager.setCurrentItem(dia-1);
                                        bubbleTab.setupWithViewPager(viewPager);
                                    }
                                }
                            } else {
                                if (dia == 0){
                                    // dia es domingo
                                    viewPager.setAdapter(fakeAdapter);
                                    viewPager.setCurrentItem(7);
                                    bubbleTab.setupWithViewPager(viewPager);
                                } else {
                                    viewPager.setAdapter(fakeAdapter);
                                    viewPager.setCurrentItem(dia-1);
                                    bubbleTab.setupWithViewPager(viewPager);
                                }
                            }
                            fakeAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Ups!! ocurrio un error, por favor vuelve a intentarlo",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                // Resetting activo lets the next onStart or visibility change try again.
                activo = "";
                Toast.makeText(getActivity(), "No es posible conectarse al servidor",
                        Toast.LENGTH_LONG).show();
            }
        });
        Singleton.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * activo becomes "si" when the download starts, so a second one is not sent while the first
     * is on its way. A new view, with its new adapter, downloads again.
     */
    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if(isVisible && isStarted && fakeAdapter.getCount() == 0 && activo.equals("")) {
            System.out.println("onStart semana resultado");
            descargarSemana();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, a visibility change alone does not start a download.
        isStarted = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isStarted && isVisible) {
            System.out.println("isVisibleToUser semana resultado");
            if (fakeAdapter.getCount() == 0 && activo.equals("")) {
                descargarSemana();
            }
        }
    }
}
