package zalrebex.com.ligavalle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.provider.FirebaseInitProvider;
import com.zalrebex.copavalle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import ligaserver.LigaServer;
import zalrebex.com.database.AppDataBase;
import zalrebex.com.database.Singleton;

/**
 * Base of the app's tests and of its start: the league server stand-in, the device's part
 * (Firebase's init provider), and helpers that run the main looper while Volley's and Picasso's
 * threads work and read the texts a window shows, top to bottom.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public abstract class PruebaApp {

    @Before
    public void dispositivo() {
        LigaServer.start();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    @After
    public void limpiar() throws Exception {
        AppDataBase.getAppDatabase(RuntimeEnvironment.getApplication()).close();
        nulo(AppDataBase.class, "instancia");
        nulo(Singleton.class, "instancia");
        FirebaseInstanceId.clearInstancesForTest();
        FirebaseApp.clearInstancesForTest();
    }

    private static void nulo(Class<?> c, String campo) throws Exception {
        Field f = c.getDeclaredField(campo);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The controller of the activity abrir launched last, to stop, restart or recreate it. */
    public static ActivityController<MainActivity> control;

    /** Launches MainActivity as the launcher does, or as a notification with mensaje does. */
    public static MainActivity abrir(String mensaje) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (mensaje != null) i.putExtra("mensaje", mensaje);
        control = Robolectric.buildActivity(MainActivity.class, i).setup();
        return control.get();
    }

    public interface Paso {
        void dar() throws Exception;
    }

    /**
     * Gives the app a request queue that holds back the first request whose URL holds parte: runs
     * abrir until that request is on its way, runs salir, then lets its answer arrive and runs the
     * looper until the app has taken it.
     */
    public static void salirAntesDeLaRespuesta(String parte, Paso abrir, Paso salir) throws Exception {
        CountDownLatch enviada = new CountDownLatch(1), soltar = new CountDownLatch(1);
        Request<?>[] retenida = {null};
        boolean[] entregada = {false};
        RequestQueue cola = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()) {
            @Override
            public NetworkResponse performRequest(Request<?> r) throws VolleyError {
                boolean retener;
                synchronized (retenida) {
                    retener = retenida[0] == null && r.getUrl().contains(parte);
                    if (retener) retenida[0] = r;
                }
                if (retener) {
                    enviada.countDown();
                    try {
                        soltar.await();
                    } catch (InterruptedException e) {
                        throw new VolleyError(e);
                    }
                }
                return super.performRequest(r);
            }
        });
        cola.addRequestEventListener((r, evento) -> entregada[0] |= r == retenida[0] && evento == RequestQueue.RequestEvent.REQUEST_FINISHED);
        cola.start();
        Field f = Singleton.class.getDeclaredField("requestQueue");
        f.setAccessible(true);
        f.set(Singleton.getInstance(RuntimeEnvironment.getApplication()), cola);
        abrir.dar();
        assertTrue("no request to " + parte, esperar(() -> enviada.getCount() == 0, 8000));
        salir.dar();
        soltar.countDown();
        assertTrue(esperar(() -> entregada[0], 8000));
    }

    /** Launches the app and, once its home screen has loaded, taps the given bottom-bar item. */
    public static MainActivity abrirEn(int item) throws InterruptedException {
        MainActivity a = abrir(null);
        verTextos(a, "Jornada de hoy");
        quieta(a);
        a.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(item);
        return a;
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

    /** Runs the looper until the activity's window shows all the given texts. */
    public static void verTextos(Activity a, String... textos) throws InterruptedException {
        esperar(() -> {
            dibujar(a.getWindow().getDecorView());
            String t = texto(a);
            for (String s : textos) if (!t.contains(s)) return false;
            return true;
        }, 8000);
        String t = texto(a);
        for (String s : textos) assertTrue("'" + s + "' missing from: " + t, t.contains(s));
    }

    /** Taps the shown text as a finger would: its clickable view, or its row in a list. */
    public static void tocar(Activity a, String texto) throws InterruptedException {
        verTextos(a, texto);
        quieta(a);
        View v = buscar(a.getWindow().getDecorView(), texto);
        while (!v.isClickable()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> lista = (AdapterView<?>) v.getParent();
                int pos = lista.getPositionForView(v);
                lista.performItemClick(v, pos, lista.getItemIdAtPosition(pos));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Runs the looper until the screen has stopped changing for half a second. */
    public static void quieta(Activity a) throws InterruptedException {
        String[] antes = {""};
        long[] desde = {System.currentTimeMillis()};
        esperar(() -> {
            dibujar(a.getWindow().getDecorView());
            String t = texto(a);
            if (!t.equals(antes[0])) {
                antes[0] = t;
                desde[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - desde[0] > 500;
        }, 8000);
    }

    static View buscar(View v, String texto) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(texto)
                && v.getGlobalVisibleRect(new Rect())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View encontrada = buscar(g.getChildAt(i), texto);
                if (encontrada != null) return encontrada;
            }
        }
        return null;
    }

    public static String texto(Activity a) {
        return String.join(" | ", textos(a.getWindow().getDecorView()));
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
        if (v.getVisibility() != View.VISIBLE) return;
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

    /** Draws the view as the screen would, which moves on its scrolls and animations. */
    public static Bitmap dibujar(View v) {
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        return bmp;
    }

    /** Writes a picture of the view to the given file. */
    public static void foto(View v, String archivo) throws Exception {
        Bitmap bmp = dibujar(v);
        try (FileOutputStream out = new FileOutputStream(archivo)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
