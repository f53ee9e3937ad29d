package zalrebex.com.ligavalle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.zalrebex.copavalle.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Standings, scorers and fixture as the bottom bar opens them, and a team's details as a tap on
 * a standings team opens them.
 */
public class PosicionesTest extends PruebaApp {

    @Test
    public void posicionesPorGrupoYDetalleDelEquipo() throws Exception {
        MainActivity a = abrirEn(R.id.navigation_posiciones);
        verTextos(a, "Posiciones", "POSICIONES", "GOLEADORES", "PRIMERA", "Etapa 2", "Grupo 1", "Grupo 2");
        tocar(a, "Grupo 1");
        verTextos(a, "PTS", "Pumas", "Leones", "Tigres", "Halcones");
        tocar(a, "Leones");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(DetalleEquipoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("id_equipo"));

        DetalleEquipoActivity d = Robolectric.buildActivity(DetalleEquipoActivity.class, i).setup().get();
        // Its stats in the current stage: position 2, PJ 2, PG 1, PE 0, PP 1, GF 4, GC 3, and its matches.
        verTextos(d, "Leones", "ESTADISTICAS", "GOLEADORES", "Pos | PJ | PG | PE | PP | GF | GC | GD | B | PTS | 2 | 2 | 1 | 0 | 1 | 4 | 3 | 1 | 0 | 3",
                "Leones | 4-2 | Tigres");
        TabLayout tabs = d.findViewById(R.id.tabCategoria);
        tabs.getTabAt(1).select();
        verTextos(d, "Marco Suárez | 4 | 1 | Leones", "Luis Castro");
        tabs.getTabAt(2).select();
        // The player on four yellow cards.
        verTextos(d, "Luis Alberto Castro Mora | 4 | Leones");
        tabs.getTabAt(3).select();
        tocar(d, "Fecha 1");
        verTextos(d, "Jorge Mendoza | 10 | Juego brusco grave", "Fecha 2");
        shadowOf(d).clickMenuItem(android.R.id.home);
        org.junit.Assert.assertTrue(d.isFinishing());
    }

    @Test
    public void posicionesDeUnaEtapaDeUnSoloGrupo() throws Exception {
        MainActivity a = abrirEn(R.id.navigation_posiciones);
        verTextos(a, "RESERVA");
        tocar(a, "RESERVA");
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
    public void fixturePorEtapaGrupoYFecha() throws Exception {
        MainActivity a = abrirEn(R.id.navigation_fixture);
        verTextos(a, "Fixture", "PRIMERA", "Etapa 2", "Seleccionar Grupo");
        a.<android.widget.Spinner>findViewById(R.id.spinnerGrupFixture).setSelection(2);
        verTextos(a, "Fecha 1", "Fecha 2", "Fecha 3");
        tocar(a, "Fecha 1");
        verTextos(a, "Cóndores | 2 | - | 3 | Águilas", "Toros | 1 | - | 0 | Lobos");
    }
}
