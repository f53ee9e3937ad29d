/*
 * Robolectric tests of the standings, scorers and fixture screens opened from the bottom bar, and
 * of DetalleEquipoActivity, which a tap on a standings row opens. Screens are read through
 * PruebaApp's text helpers, which join the shown texts in screen order with " | ". An expected
 * string such as a stats row therefore checks both the values and their order on screen. Several
 * tests use salirAntesDeLaRespuesta to hold one server request until the user has stopped the
 * activity or switched screens. They then release it and check that nothing fails or repeats.
 */
package zalrebex.com.ligavalle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalrebex.copavalle.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * Standings, scorers and fixture as the bottom bar opens them, and a team's details as a tap on
 * a standings team opens them; also when the user leaves, stops or turns a screen while its
 * answers are on their way.
 */
public class PosicionesTest extends PruebaApp {

    @Test
    public void posicionesPorGrupoYDetalleDelEquipo() throws Exception {
        // abrirEn waits for home to load before switching, so home's own requests have already
        // started.
        MainActivity a = abrirEn(R.id.navigation_posiciones);
        verTextos(a, "Posiciones", "POSICIONES", "GOLEADORES", "PRIMERA", "Etapa 2", "Grupo 1", "Grupo 2");
        tocar(a, "Grupo 1");
        verTextos(a, "PTS", "Pumas", "Leones", "Tigres", "Halcones");
        tocar(a, "Leones");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(DetalleEquipoActivity.class.getName(), i.getComponent().getClassName());
        // The tapped row passes the team id as a string extra.
        assertEquals("1", i.getStringExtra("id_equipo"));

        DetalleEquipoActivity d = Robolectric.buildActivity(DetalleEquipoActivity.class, i).setup().get();
        // Its stats in the current stage: position 2, PJ 2, PG 1, PE 0, PP 1, GF 4, GC 3, and its matches.
        verTextos(d, "Leones", "ESTADISTICAS", "GOLEADORES", "Pos | PJ | PG | PE | PP | GF | GC | GD | B | PTS | 2 | 2 | 1 | 0 | 1 | 4 | 3 | 1 | 0 | 3",
                "Leones | 4-2 | Tigres");
        // The detail screen reuses the id tabCategoria; tabs 1 to 3 show scorers, cards and
        // sanctions by round.
        TabLayout tabs = d.findViewById(R.id.tabCategoria);
        tabs.getTabAt(1).select();
        verTextos(d, "Marco Suárez | 4 | 1 | Leones", "Luis Castro");
        tabs.getTabAt(2).select();
        // The player on four yellow cards.
        verTextos(d, "Luis Alberto Castro Mora | 4 | Leones");
        tabs.getTabAt(3).select();
        // Round rows start collapsed: tapping Fecha 1 shows its sanctions while Fecha 2 stays a
        // header.
        tocar(d, "Fecha 1");
        verTextos(d, "Jorge Mendoza | 10 | Juego brusco grave", "Fecha 2");
        shadowOf(d).clickMenuItem(android.R.id.home);
        org.junit.Assert.assertTrue(d.isFinishing());
    }

    /** Opens the details of Leones, as a tap on that team in the standings does. */
    private static ActivityController<DetalleEquipoActivity> detalleDeLeones() {
        // Builds the intent directly, setting id_equipo, id_categoria and nombre_equipo to the
        // values this test uses for Leones.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetalleEquipoActivity.class)
                .putExtra("id_equipo", "1").putExtra("id_categoria", "1").putExtra("nombre_equipo", "Leones");
        return Robolectric.buildActivity(DetalleEquipoActivity.class, i).setup();
    }

    @Test
    public void detalleDelEquipoTrasGirarLaPantalla() throws Exception {
        ActivityController<DetalleEquipoActivity> c = detalleDeLeones();
        verTextos(c.get(), "ESTADISTICAS", "TARJETAS");
        // Every page has been made before the screen turns, so all four come back from its state.
        TabLayout tabs = c.get().findViewById(R.id.tabCategoria);
        for (int t = 1; t < 4; t++) tabs.getTabAt(t).select();
        c.recreate();
        // c.get() now returns the rebuilt activity, and the tabs are looked up again below because
        // the old views belong to the destroyed one.
        DetalleEquipoActivity d = c.get();
        tocar(d, "Fecha 1");
        verTextos(d, "Jorge Mendoza | 10 | Juego brusco grave");
        tabs = d.findViewById(R.id.tabCategoria);
        tabs.getTabAt(2).select();
        verTextos(d, "Luis Alberto Castro Mora | 4 | Leones");
        tabs.getTabAt(1).select();
        verTextos(d, "Marco Suárez | 4 | 1 | Leones");
        tabs.getTabAt(0).select();
        verTextos(d, "Pos | PJ | PG | PE | PP | GF | GC | GD | B | PTS | 2 | 2 | 1 | 0 | 1 | 4 | 3 | 1 | 0 | 3");
    }

    @Test
    public void sancionesDelEquipoQueLleganConLaAppDetenidaNoSeRepitenAlVolver() throws Exception {
        ActivityController<DetalleEquipoActivity> c = detalleDeLeones();
        verTextos(c.get(), "ESTADISTICAS", "TARJETAS");
        TabLayout tabs = c.get().findViewById(R.id.tabCategoria);
        // The sanctions-by-round request is held while tab 3 opens, and the activity is paused and
        // stopped before its answer is let through.
        salirAntesDeLaRespuesta("getSancionadosFechasEquipo", () -> tabs.getTabAt(3).select(), () -> c.pause().stop());
        // After the restart the rounds must be shown once; the frequency check fails if a second
        // load adds Fecha 1 again.
        c.restart().start().resume();
        verTextos(c.get(), "Fecha 1", "Fecha 2");
        quieta(c.get());
        assertEquals(1, Collections.frequency(textos(c.get().getWindow().getDecorView()), "Fecha 1"));
    }

    @Test
    public void etapaDeGruposTrasUnaDeUnGrupoOcultaLaListaSinGrupos() throws Exception {
        MainActivity a = abrirEn(R.id.navigation_posiciones);
        verTextos(a, "Grupo 1");
        Spinner etapas = a.findViewById(R.id.spinnerEtapasPos);
        // Index 1 is a stage without groups, whose standings list shows directly.
        etapas.setSelection(1);
        verTextos(a, "PTS", "Leones", "Águilas");
        etapas.setSelection(2);
        verTextos(a, "Grupo 1", "Grupo 2");
        // Returning to a grouped stage must hide the plain list left from the previous stage.
        assertEquals(View.GONE, a.findViewById(R.id.lw_posiciones).getVisibility());
    }

    @Test
    public void posicionesDeUnaEtapaDeUnSoloGrupo() throws Exception {
        MainActivity a = abrirEn(R.id.navigation_posiciones);
        verTextos(a, "RESERVA");
        tocar(a, "RESERVA");
        // The check spans the first row of the single table and the row numbered 8.
        verTextos(a, "Etapa 1", "PTS", "1 | Atlético Sur | 4 | 11:5 | 6 | 9", "8 | Deportivo Lago");
    }

    @Test
    public void goleadoresDeCadaCategoria() throws Exception {
        MainActivity a = abrirEn(R.id.navigation_posiciones);
        tocar(a, "GOLEADORES");
        verTextos(a, "PRIMERA", "Juan Torres | 5 | 1 | Halcones", "Luis Castro");
        tocar(a, "RESERVA");
        verTextos(a, "Atlético Sur");
    }

    @Test
    public void goleadoresTrasSalirYVolverALaApp() throws Exception {
        MainActivity a = abrirEn(R.id.navigation_posiciones);
        verTextos(a, "Grupo 1");
        // Runs a full stop-and-restart on the live activity, after which the scorers tab must
        // still load.
        control.pause().stop().restart().start().resume();
        tocar(a, "GOLEADORES");
        verTextos(a, "Juan Torres | 5 | 1 | Halcones");
    }

    @Test
    public void salirAntesDeLasRespuestasNoFalla() throws Exception {
        MainActivity a = abrirEn(R.id.navigation_menu);
        BottomNavigationView barra = a.findViewById(R.id.bottom_navigation);
        // Pending transactions are executed at once so the screen is gone before the held answer
        // is released.
        Paso alMenu = () -> {
            barra.setSelectedItemId(R.id.navigation_menu);
            a.getSupportFragmentManager().executePendingTransactions();
        };
        // Each screen, and the request whose answer comes once the user has left it.
        Object[][] casos = {
                {R.id.navigation_home, "getCategoriasPlayOff"}, {R.id.navigation_home, "getEquiposPlayOffs"},
                {R.id.navigation_posiciones, "/getCategorias"}, {R.id.navigation_posiciones, "getEtapaActual"},
                {R.id.navigation_fixture, "/getCategorias"}, {R.id.navigation_fixture, "getEtapaActual"},
                {R.id.navigation_sanciones, "/getCategorias"}};
        for (Object[] caso : casos) {
            // Each case opens one screen, waits until its request is on its way, goes back to the
            // menu, and only then lets the answer arrive.
            salirAntesDeLaRespuesta((String) caso[1], () -> barra.setSelectedItemId((Integer) caso[0]), alMenu);
        }
        // After all the abandoned loads, standings must still fill normally.
        barra.setSelectedItemId(R.id.navigation_posiciones);
        verTextos(a, "Grupo 1");
        // The same check runs for the scorers tab, holding its categories request while the menu
        // is shown.
        salirAntesDeLaRespuesta("/getCategorias", () -> tocar(a, "GOLEADORES"), alMenu);
    }

    @Test
    public void fixturePorEtapaGrupoYFecha() throws Exception {
        MainActivity a = abrirEn(R.id.navigation_fixture);
        verTextos(a, "Fixture", "PRIMERA", "Etapa 2", "Seleccionar Grupo");
        // As a finger would, once the screen has settled: the stage spinner may answer twice.
        quieta(a);
        // Choosing a group lists its rounds, each opened by a tap.
        a.<android.widget.Spinner>findViewById(R.id.spinnerGrupFixture).setSelection(2);
        verTextos(a, "Fecha 1", "Fecha 2", "Fecha 3");
        tocar(a, "Fecha 1");
        // Played matches show both scores on either side of a dash.
        verTextos(a, "Cóndores | 2 | - | 3 | Águilas", "Toros | 1 | - | 0 | Lobos");
    }
}
