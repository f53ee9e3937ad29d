package zalrebex.com.ligavalle;

import android.view.View;

import com.zalrebex.copavalle.R;

import org.junit.Test;

/**
 * Starts the app as the launcher does (or as a notification does, with -Dmensaje=...), with
 * Robolectric as the device and the league server stand-in as its server; prints the screen's
 * texts and writes target/screen.png. Run: mvn -q test -Dtest=Start
 */
public class Start extends PruebaApp {

    @Test
    public void start() throws Exception {
        MainActivity a = abrir(System.getProperty("mensaje"));
        View v = a.getWindow().getDecorView();
        long desde = System.currentTimeMillis();
        // Until the answers have arrived: no loading overlay is shown any more.
        esperar(() -> dibujar(v) != null && System.currentTimeMillis() - desde > 1500 && !cargando(v), 15000);
        quieta(a);
        System.out.println("---- pantalla ----");
        for (String t : textos(v)) System.out.println(t);
        foto(v, "target/screen.png");
        System.out.println("---- target/screen.png ----");
    }

    private static boolean cargando(View v) {
        if (v.getId() == R.id.loadingLayout && v.isShown()) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (cargando(g.getChildAt(i))) return true;
        }
        return false;
    }
}
