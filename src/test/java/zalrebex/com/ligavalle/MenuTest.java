/*
 * Robolectric tests for the menu reached from the bottom bar. Each test taps an entry by its text,
 * captures the intent the app starts and builds that activity from it, because Robolectric only
 * records started activities. The contact test waits for the photo pager to fill from the server
 * and then opens one photo full screen. The settings test picks a team, opens settings again and
 * checks that the choice comes back in the favorito extra and is highlighted.
 */
package zalrebex.com.ligavalle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zalrebex.copavalle.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The bottom bar's menu: documents, contact with its gallery, and the favourite team.
 */
public class MenuTest extends PruebaApp {

    @Test
    public void documentosListaYAbreCadaDocumento() throws Exception {
        MainActivity a = abrirEn(R.id.navigation_menu);
        tocar(a, "Documentos");
        Intent i = shadowOf(a).getNextStartedActivity();
        DocumentosActivity d = Robolectric.buildActivity(DocumentosActivity.class, i).setup().get();
        verTextos(d, "Documentos", "Reglamento del campeonato", "Calendario de la temporada");
        tocar(d, "Calendario de la temporada");
        Intent ver = shadowOf(d).getNextStartedActivity();
        // The document is handed to the system as an ACTION_VIEW intent on its server address.
        assertEquals(Intent.ACTION_VIEW, ver.getAction());
        assertEquals("http://localhost:8089/doc/calendario", ver.getDataString());
    }

    @Test
    public void contactoMuestraLaGaleriaYUnaFotoAPantallaCompleta() throws Exception {
        MainActivity a = abrirEn(R.id.navigation_menu);
        tocar(a, "Contacto");
        // The gallery loads in the background, so the test polls up to eight seconds for the pager
        // and then for its four pages.
        assertTrue(esperar(() -> a.findViewById(R.id.pagerSlide) != null, 8000));
        ViewPager fotos = a.findViewById(R.id.pagerSlide);
        assertTrue(esperar(() -> fotos.getAdapter() != null && fotos.getAdapter().getCount() == 4, 8000));
        quieta(a);
        ((View) fotos.getChildAt(0)).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(FotoActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("imagebitmap").startsWith("http://localhost:8089/img/"));

        FotoActivity f = Robolectric.buildActivity(FotoActivity.class, i).setup().get();
        ImageView foto = f.findViewById(R.id.image);
        // FotoActivity fills the ImageView asynchronously, so the test waits for the drawable.
        assertTrue(esperar(() -> foto.getDrawable() != null, 8000));
        f.findViewById(R.id.btnClose).performClick();
        assertTrue(f.isFinishing());

        // Back returns to the menu.
        a.onBackPressed();
        // After back, all three menu entries must be shown again.
        verTextos(a, "Documentos", "Contacto", "Configuración");
    }

    @Test
    public void configuracionGuardaElFavoritoYLoMuestraAlVolver() throws Exception {
        MainActivity a = abrirEn(R.id.navigation_menu);
        tocar(a, "Configuración");
        Intent i = shadowOf(a).getNextStartedActivity();
        // No favourite has been saved yet, so the extra is absent.
        assertNull(i.getStringExtra("favorito"));
        EquiposActivity e = Robolectric.buildActivity(EquiposActivity.class, i).setup().get();
        verTextos(e, "Configuración", "Primera", "Leones", "Tigres");
        tocar(e, "Tigres");
        // Finished by hand, since no system back step returns to MainActivity here.
        e.finish();

        tocar(a, "Configuración");
        i = shadowOf(a).getNextStartedActivity();
        // The favourite saved by the tap comes back as Tigres's id on the next launch.
        assertEquals("3", i.getStringExtra("favorito"));
        e = Robolectric.buildActivity(EquiposActivity.class, i).setup().get();
        verTextos(e, "Tigres");
        // Waits for the list to settle so the highlight is drawn before it is read.
        quieta(e);
        assertTrue(resaltado(e, "Tigres"));
        assertFalse(resaltado(e, "Leones"));
    }

    private static boolean resaltado(EquiposActivity e, String equipo) {
        // The team's TextView parent is taken as the row cell; the cast throws if its background
        // is not a ColorDrawable, and the row counts as highlighted only when the colour equals
        // colorAccent.
        View celda = (View) buscar(e.getWindow().getDecorView(), equipo).getParent();
        assertNotNull(celda.getBackground());
        return ((ColorDrawable) celda.getBackground()).getColor() == e.getResources().getColor(R.color.colorAccent);
    }
}
