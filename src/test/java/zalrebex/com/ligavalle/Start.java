package zalrebex.com.ligavalle;

import android.content.Intent;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ligaserver.LigaServer;

/**
 * Starts the app as the launcher does (or as a notification does, with -Dmensaje=...), with
 * Robolectric as the device and the league server stand-in as its server; prints the screen's
 * texts and writes target/screen.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        LigaServer.start();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String mensaje = System.getProperty("mensaje");
        if (mensaje != null && !mensaje.isEmpty()) i.putExtra("mensaje", mensaje);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        View v = a.getWindow().getDecorView();
        Pantalla.esperar(Long.getLong("espera", 4000));
        System.out.println("---- pantalla ----");
        for (String t : Pantalla.textos(v)) System.out.println(t);
        Pantalla.foto(v, "target/screen.png");
        System.out.println("---- target/screen.png ----");
    }
}
