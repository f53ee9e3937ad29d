/*
 * Hosts two fixed pages, the standings tab set and the top-scorer tab set, each a fragment that
 * builds its own category tabs. onCreateView adds both pages, attaches the adapter, links the tabs
 * and sets the bold font on their labels before returning; no request is sent from here, since
 * each page loads its own categories.
 */
package zalrebex.com.tabfragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrebex.copavalle.R;

import zalrebex.com.adapter.ViewPagerAdapter;

public class TabPosicionFragment extends Fragment {

    private TabLayout tabLayout;
    public ViewPager viewPager;
    ViewPagerAdapter adapter;
    int aux;
    String[] msj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tab_inicio, null);

        tabLayout = v.findViewById(R.id.tabInicio);
        viewPager = v.findViewById(R.id.viewPagerInicio);
        // Both pages are child fragments, and each of them in turn holds its pages in its own
        // child fragment manager.
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        // adds two fragments
        adapter.addFragment(new TabEtapasSancionesFragment(), "POSICIONES");
        // TabGoleadoresFragment loads only after it is started and receives a visible hint, so its
        // data depends on this pager reporting which page is shown.
        adapter.addFragment(new TabGoleadoresFragment(), "GOLEADORES");

        // Attached after both pages are added so the tabs match them.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Selecting a tab moves the pager to the same position.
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


        // The tab views exist after setupWithViewPager; every TextView inside each tab view of the
        // strip at child 0 gets the bold asset font.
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

        return v;
    }

}
