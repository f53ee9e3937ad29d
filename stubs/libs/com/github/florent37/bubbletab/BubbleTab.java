// Stand-in for the BubbleTab library (com.github.florent37.bubbletab), written for this project:
// only what ResultadosFragment uses.
package com.github.florent37.bubbletab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/** Horizontal row whose XML child views are the tabs of a ViewPager; the shown page's tab is highlighted. */
public class BubbleTab extends LinearLayout {

    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener escucha = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            marcar(position);
        }
    };

    public BubbleTab(Context context) {
        this(context, null);
    }

    public BubbleTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Links the tabs to the pager: a tap on tab i shows page i, and page changes move the highlight. */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(escucha);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(escucha);
        for (int i = 0; i < getChildCount(); i++) {
            final int pagina = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(pagina);
                }
            });
        }
        marcar(pager.getCurrentItem());
    }

    private void marcar(int posicion) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == posicion);
            tab.setAlpha(i == posicion ? 1f : 0.4f);
        }
    }
}
