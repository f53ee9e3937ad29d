/*
 * Sets up the home screen's three fixed pages, news, playoffs and results, and picks the opening
 * page from the "mensaje" extra of the host activity's intent. Everything runs synchronously in
 * onCreateView: the pages are added, the pager attached, the tabs linked, the starting page chosen
 * and the tab labels restyled before the view is returned.
 */
package zalrebex.com.tabfragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.ViewPagerAdapter;
import zalrebex.com.fragment.NoticiasFragment;
import zalrebex.com.fragment.ResultFragment;

public class TabInicioFragment extends Fragment {

    private TabLayout tabLayout;
    public ViewPager viewPager;
    ViewPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tab_inicio, null);

        tabLayout = v.findViewById(R.id.tabInicio);
        viewPager = v.findViewById(R.id.viewPagerInicio);
        // The pages are child fragments of this one, so they live and die with it.
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        // adds three fragments
        adapter.addFragment(new NoticiasFragment(), "NOTICIAS");
        // The playoffs page is itself a tab fragment that requests its own categories, nested
        // inside this pager.
        adapter.addFragment(new TabPlayOffFragment(), "PLAYOFFS");
        adapter.addFragment(new ResultFragment(), "RESULTADOS");

        // Attached after all three pages are added so the tabs created next match them one to one.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // A tab selection moves the pager to the matching page index.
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

        String vMensaje = this.getActivity().getIntent().getStringExtra("mensaje");
        Log.d("mensajeFinalAqui", ""+vMensaje);
        // A missing extra leaves the pager on its default first page.
        if(vMensaje != null){
            System.out.println("notNull");
            Log.e("MENSAJE", "NOTNULL: " + vMensaje);
            String[] msj;
            // "N" opens the news page at index 0. Any other value is split on commas and only its
            // first field is checked: for "R,15", msj[0] is "R", so the results page at index 2
            // opens. Values starting with anything other than "PA" or "R", including an empty
            // string, keep the default page.
            if(vMensaje.equals("N")){
                viewPager.setCurrentItem(0, true);
                System.out.println("not");
            }else{
                System.out.println("aquiva1");
                msj = vMensaje.split(",");
                if(msj[0].equals("PA") || msj[0].equals("R")){
                    viewPager.setCurrentItem(2, true);
                    System.out.println("pa");
                }
            }
        }


        // The tab views exist now that setupWithViewPager has run; each label TextView in the
        // strip at child 0 gets the Roboto-Bold asset with the NORMAL style flag.
        Typeface vTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/Roboto-Bold.ttf");
        ViewGroup vTabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int vTabCount = vTabStrip.getChildCount();
        for (int iTab = 0; iTab < vTabCount; iTab++) {
            ViewGroup vTabView = (ViewGroup) vTabStrip.getChildAt(iTab);
            int vTabChildCount = vTabView.getChildCount();
            for (int iChild = 0; iChild < vTabChildCount; iChild++) {
                View vTabChild = vTabView.getChildAt(iChild);
                if (vTabChild instanceof TextView) {
                    ((TextView) vTabChild).setTypeface(vTypeface, Typeface.NORMAL);
                }
            }
        }

        return v;
    }

}
