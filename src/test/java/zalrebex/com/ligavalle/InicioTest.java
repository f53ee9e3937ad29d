/*
 * Robolectric tests that launch MainActivity through PruebaApp.abrir, either plain or with a
 * notification mensaje, and check what appears on screen. They cover the home tabs, the play-off
 * detail, the results calendar and how each kind of message routes the user. Pages are switched by
 * selecting TabLayout tabs and bottom-bar items. The rotation test rebuilds the screen through the
 * shared control controller. Every expected name, score and time comes from the league server that
 * PruebaApp starts before each test.
 */
package zalrebex.com.ligavalle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zalrebex.copavalle.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The home screen: the news, the play-off bracket and the results by day and court, as
 * MainActivity opens them from the launcher or from a notification, and after the screen turns.
 */
public class InicioTest extends PruebaApp {

    @Test
    public void arrancaEnInicioConLasNoticias() throws Exception {
        // A null mensaje makes a launcher start with no notification extra.
        MainActivity a = abrir(null);
        verTextos(a, "Inicio", "NOTICIAS", "PLAYOFFS", "RESULTADOS", "Jornada de hoy", "Se juega la vuelta de la final");
    }

    @Test
    public void playoffsDibujaLaLlaveYAbreElDetalleDeUnCruce() throws Exception {
        MainActivity a = abrir(null);
        ((TabLayout) a.findViewById(R.id.tabInicio)).getTabAt(1).select();
        // Tab 1 is PLAYOFFS, and both category brackets must be drawn before the first card is
        // tapped.
        verTextos(a, "PRIMERA", "RESERVA", "Leones", "Águilas");
        // The final of Primera still has its second leg to play: its card shows dashes.
        a.findViewById(R.id.fondoRow).performClick();
        verTextos(a, "Cuartos de final 1");
        // The global score is the sum of the two legs (0-1 and 2-0).
        assertEquals("2", ((TextView) a.findViewById(R.id.tvGolLocalGlobal)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.tvGolVisitaGlobal)).getText().toString());
        // Closing hides the detail panel rather than removing it, so its visibility reads GONE.
        a.findViewById(R.id.imageViewCerrar).performClick();
        assertEquals(android.view.View.GONE, a.findViewById(R.id.detalle_playOff).getVisibility());
    }

    @Test
    public void resultadosDeHoyDeOtroDiaYDeLaOtraCancha() throws Exception {
        MainActivity a = abrir(null);
        ((TabLayout) a.findViewById(R.id.tabInicio)).getTabAt(2).select();
        // Today on court 1: a match played and one still to play, whose score slots hold its time.
        verTextos(a, "Leones", "4", "Tigres", "Cóndores", "11", ":", "00", "Lobos");
        // The calendar's first child holds one cell per day, and the second child of each cell is
        // the day-number TextView that elegido reads.
        ViewGroup dias = (ViewGroup) ((ViewGroup) a.findViewById(R.id.calendarView)).getChildAt(0);
        // Today is the cell drawn in the selected colour, and its number must equal today's date
        // formatted as two digits.
        int hoy = elegido(dias);
        String numeroHoy = new SimpleDateFormat("dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
        assertEquals(numeroHoy, ((TextView) ((ViewGroup) dias.getChildAt(hoy)).getChildAt(1)).getText().toString());

        // Needs at least seven day cells before today; clicking the one a week back must move the
        // highlight to it.
        dias.getChildAt(hoy - 7).performClick();
        assertEquals(hoy - 7, elegido(dias));
        verTextos(a, "Pumas", "Águilas", "Estrella");
        // Today's Tigres match must be gone, so the list is replaced rather than appended to.
        assertTrue(!texto(a).contains("Tigres"));

        ((RadioButton) a.findViewById(R.id.radioButton2)).setChecked(true);
        verTextos(a, "Halcones", "Toros");

        // A day with no matches says so.
        dias.getChildAt(hoy - 1).performClick();
        verTextos(a, "Sin Información disponible");

        // Two days picked before the first answers: only the last day's two matches show.
        dias.getChildAt(hoy - 7).performClick();
        dias.getChildAt(hoy).performClick();
        verTextos(a, "Pumas", "Halcones");
        // The row count is read only after the screen has stayed unchanged for half a second, so a
        // late answer for the earlier day would already have shown.
        quieta(a);
        assertEquals(4, ((android.widget.ListView) a.findViewById(R.id.listViewResultado)).getAdapter().getCount());
    }

    /** The cell whose day number has the selected colour. */
    private static int elegido(ViewGroup dias) {
        // Returns the first cell whose colour equals the parsed colour exactly, or -1 when none
        // does.
        for (int i = 0; i < dias.getChildCount(); i++) {
            TextView numero = (TextView) ((ViewGroup) dias.getChildAt(i)).getChildAt(1);
            if (numero.getCurrentTextColor() == Color.parseColor("#ffd54f")) return i;
        }
        return -1;
    }

    @Test
    public void notificacionDeResultadoAbreEsaCanchaYEseDia() throws Exception {
        Calendar semanaPasada = Calendar.getInstance();
        semanaPasada.add(Calendar.DAY_OF_MONTH, -7);
        // Locale.US keeps the digits ASCII whatever the device locale, since the date travels
        // inside the message text.
        String fecha = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(semanaPasada.getTime());
        // A result message: the test expects the results of court 2 on that date, and the third
        // field goes unchecked.
        MainActivity a = abrir("R,2,x," + fecha);
        verTextos(a, "Inicio", "RESULTADOS", "Halcones", "Tigres");
        assertTrue(((RadioButton) a.findViewById(R.id.radioButton2)).isChecked());
    }

    @Test
    public void notificacionDeSancionAbreSancionesYLuegoInicioNoFalla() throws Exception {
        // A sanction message, expected to open Sanciones on its first category.
        MainActivity a = abrir("S,12");
        verTextos(a, "Sanciones", "PRIMERA", "Semana del Lunes", "Marco Antonio Suárez Paz", "LEONES", "Roja directa");
        tocar(a, "RESERVA");
        verTextos(a, "Pedro Pablo Castro Mora", "ATLÉTICO SUR");
        // Going home after a start on Sanciones must still build the home tabs.
        a.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.bottom_navigation)
                .setSelectedItemId(R.id.navigation_home);
        verTextos(a, "Inicio", "Jornada de hoy");
        // The results page reads "mensaje" too: a sanction message carries no court nor date.
        ((TabLayout) a.findViewById(R.id.tabInicio)).getTabAt(2).select();
        verTextos(a, "Leones", "Tigres");
    }

    @Test
    public void notificacionDesconocidaAbreInicioYSusResultadosDeHoy() throws Exception {
        // A message the app does not recognise falls back to home, with today's results on its
        // results tab.
        MainActivity a = abrir("5");
        verTextos(a, "Inicio", "Jornada de hoy");
        ((TabLayout) a.findViewById(R.id.tabInicio)).getTabAt(2).select();
        verTextos(a, "Leones", "Tigres");
    }

    @Test
    public void girarLaPantallaEnInicioYEnSanciones() throws Exception {
        MainActivity a = abrir(null);
        ((TabLayout) a.findViewById(R.id.tabInicio)).getTabAt(1).select();
        verTextos(a, "PRIMERA", "Leones");
        // recreate rebuilds the activity as a rotation does, so a is stale from here and
        // control.get() returns the new instance.
        control.recreate();
        verTextos(control.get(), "Inicio", "Jornada de hoy");
        // And with the sanctions of a category shown.
        control.get().<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.bottom_navigation)
                .setSelectedItemId(R.id.navigation_sanciones);
        verTextos(control.get(), "Marco Antonio Suárez Paz");
        control.recreate();
        // The rebuilt activity shows home even when it was recreated from Sanciones.
        verTextos(control.get(), "Inicio", "Jornada de hoy");
    }

    @Test
    public void notificacionDeTablaAbrePosiciones() throws Exception {
        // The test expects this message to open the standings screen with both of its tabs.
        MainActivity a = abrir("CTA");
        verTextos(a, "Posiciones", "POSICIONES", "GOLEADORES", "Etapa 2");
    }

    @Test
    public void ayudaMuestraElTextoDeLaPaginaYVuelve() throws Exception {
        MainActivity a = abrir(null);
        // The help item starts AyudaActivity and passes the current page's name in the pagina
        // extra.
        shadowOf(a).clickMenuItem(R.id.ayuda);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("inicio", i.getStringExtra("pagina"));
        // Robolectric records started activities instead of launching them, so the help screen is
        // built from the captured intent.
        AyudaActivity ayuda = org.robolectric.Robolectric.buildActivity(AyudaActivity.class, i).setup().get();
        verTextos(ayuda, "Ayuda", "NOTICIAS", "RESULTADOS", "Sanciones");
        // Up, sent as the home menu item, must finish the help screen.
        shadowOf(ayuda).clickMenuItem(android.R.id.home);
        assertTrue(ayuda.isFinishing());
    }
}
