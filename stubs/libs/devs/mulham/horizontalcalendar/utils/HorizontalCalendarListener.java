// Stand-in for the HorizontalCalendar library (devs.mulham.horizontalcalendar), written for this project.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

/** Receives the day the user taps in a HorizontalCalendar. */
public abstract class HorizontalCalendarListener {

    public abstract void onDateSelected(Calendar date, int position);
}
