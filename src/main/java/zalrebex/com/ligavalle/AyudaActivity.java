/*
 * Shows a help text chosen at run time by building a resource name from the "pagina" extra and
 * resolving it with getIdentifier, under a custom bold action-bar title with an up arrow that
 * closes the screen.
 */
package zalrebex.com.ligavalle;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalrebex.copavalle.R;

/**
 * Help screen. Shows the string resource "ayuda_" + the "pagina" extra.
 */
public class AyudaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayuda);

        String pagina = getIntent().getStringExtra("pagina");
        TextView texto = findViewById(R.id.textViewAyuda);
        // Precondition: "pagina" must name an existing string; getIdentifier returns 0 otherwise,
        // e.g. a missing extra yields "ayuda_null", and setText(0) throws
        // Resources.NotFoundException.
        texto.setText(getResources().getIdentifier("ayuda_" + pagina, "string", getPackageName()));

        ActionBar actionBar = getSupportActionBar();
        // Elevation is given in pixels, not dp.
        actionBar.setElevation(2);
        // Before the up arrow, because it resets every display flag.
        changeFontToobar(actionBar, "Ayuda");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow calls finish(), returning to whichever screen started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the action bar title with a white, bold, 20sp TextView.
     */
    private void changeFontToobar(ActionBar bar, String titulo){
        // Built with the application context, so the activity theme's attributes do not style this
        // view.
        TextView textView = new TextView(getApplicationContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setText(titulo);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.LEFT);
        // The asset font/Roboto-Bold.ttf must exist, or createFromAsset throws.
        textView.setTypeface(Typeface.createFromAsset(getAssets(),"font/Roboto-Bold.ttf"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setCustomView(textView);
    }
}
