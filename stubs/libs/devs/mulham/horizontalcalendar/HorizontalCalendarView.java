// Stand-in for the HorizontalCalendar library (devs.mulham.horizontalcalendar), written for this project.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** Scrollable row of day cells, filled by HorizontalCalendar.Builder.build(). */
public class HorizontalCalendarView extends HorizontalScrollView {

    final LinearLayout fila;
    /** Scroll offset to apply at the next layout, or -1. */
    int scrollPendiente = -1;

    public HorizontalCalendarView(Context context) {
        this(context, null);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        fila = new LinearLayout(context);
        fila.setOrientation(LinearLayout.HORIZONTAL);
        addView(fila);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPendiente >= 0) {
            scrollTo(scrollPendiente, 0);
            scrollPendiente = -1;
        }
    }
}
