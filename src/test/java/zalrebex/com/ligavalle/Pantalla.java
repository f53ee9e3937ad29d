package zalrebex.com.ligavalle;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: runs the main looper while Volley's and Picasso's threads work, and reads the
 * texts a window shows, top to bottom.
 */
public final class Pantalla {

    private Pantalla() {
    }

    public static boolean esperar(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return cond.getAsBoolean();
    }

    /** Runs the looper for the given time, so that pending answers and layouts land. */
    public static void esperar(long ms) throws InterruptedException {
        esperar(() -> false, ms);
    }

    /** The texts of the shown TextViews under v, ordered by their place on the screen. */
    public static List<String> textos(View v) {
        List<int[]> pos = new ArrayList<>();
        List<String> textos = new ArrayList<>();
        recoger(v, pos, textos);
        List<Integer> orden = new ArrayList<>();
        for (int i = 0; i < textos.size(); i++) orden.add(i);
        orden.sort((a, b) -> pos.get(a)[1] != pos.get(b)[1] ? pos.get(a)[1] - pos.get(b)[1] : pos.get(a)[0] - pos.get(b)[0]);
        List<String> out = new ArrayList<>();
        for (int i : orden) out.add(textos.get(i));
        return out;
    }

    private static void recoger(View v, List<int[]> pos, List<String> textos) {
        if (v.getVisibility() != View.VISIBLE || !v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0
                && v.getGlobalVisibleRect(new Rect())) {
            int[] xy = new int[2];
            v.getLocationOnScreen(xy);
            pos.add(xy);
            textos.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) recoger(g.getChildAt(i), pos, textos);
        }
    }

    public static String texto(View v) {
        return String.join(" | ", textos(v));
    }

    /** Writes a picture of the view to the given file. */
    public static void foto(View v, String archivo) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(archivo)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
