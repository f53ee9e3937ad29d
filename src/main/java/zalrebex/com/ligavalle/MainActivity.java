/*
 * Hosts the bottom-navigation screen, which swaps one of five fragments into main_container and
 * shows a matching custom title. onCreate loads the shared bold typeface, wires up the navigation
 * listener and picks the first fragment from the optional mensaje extra. Later taps go through
 * selectDrawerItem, which maps the tapped item to a fragment class and title. Each switch creates
 * a new fragment instance and a fresh transaction with no back stack entry. The options menu adds
 * a help entry that opens AyudaActivity.
 */
package zalrebex.com.ligavalle;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalrebex.copavalle.R;

import zalrebex.com.fragment.MenuFragment;
import zalrebex.com.tabfragment.TabFixtureFragment;
import zalrebex.com.tabfragment.TabInicioFragment;
import zalrebex.com.tabfragment.TabPosicionFragment;
import zalrebex.com.tabfragment.TabSancionesFragment;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    SpannableString spannableString;
    /**
     * Static and assigned in onCreate; changeFontToobar reads it, so it must be loaded before the
     * first title is set.
     */
    static Typeface typeface;



    FragmentManager mFragmentManager;

    FragmentTransaction mFragmentTransaction;

    BottomNavigationView navigation;

    ActionBar actionBar;

    String mensaje;








    /**
     * Returning true marks the tapped item as selected; the actual switching happens in
     * selectDrawerItem.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {



        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            System.out.println("aca: "+item);

            selectDrawerItem(item);



            return true;
        }
    };




    public void selectDrawerItem(MenuItem item){

        item.setChecked(true);

        Class fragmentClass;

        // Unrecognised ids fall to default, which picks the home tab and title, so every path
        // assigns fragmentClass.
        switch(item.getItemId()) {
            case R.id.navigation_posiciones:
                changeFontToobar(actionBar,R.string.title_posiciones);
                fragmentClass = TabPosicionFragment.class;
                break;
            case R.id.navigation_fixture:
                changeFontToobar(actionBar,R.string.title_fixture);
                fragmentClass = TabFixtureFragment.class;
                break;
            case R.id.navigation_home:
                changeFontToobar(actionBar,R.string.title_home);
                fragmentClass = TabInicioFragment.class;
                break;

            case R.id.navigation_sanciones:
                changeFontToobar(actionBar,R.string.title_sanciones);
                fragmentClass = TabSancionesFragment.class;
                break;

            case R.id.navigation_menu:
                changeFontToobar(actionBar,R.string.title_menu);
                fragmentClass = MenuFragment.class;
                break;
            default:
                fragmentClass = TabInicioFragment.class;
                changeFontToobar(actionBar,R.string.title_home);
        }

        Fragment fragment = null;

        try {
            // Reflection needs a public no-argument constructor on each fragment class; if
            // creation fails, the exception is only printed and fragment stays null.
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mFragmentManager = getSupportFragmentManager();
        // A transaction can be committed only once, so a new one is begun on every selection;
        // replace without addToBackStack means Back leaves the activity instead of returning to
        // the previous tab.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.main_container, fragment).commit();


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // requireNonNull throws at once if the theme provides no action bar, since every later
        // title change uses it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        actionBar = getSupportActionBar();
        actionBar.setElevation(2);



        // Null when the activity starts without the extra; the branches below treat null and N
        // alike.
        mensaje = getIntent().getStringExtra("mensaje");

        Log.d("mensajeFinal", mensaje+"");



        navigation = findViewById(R.id.bottom_navigation);



        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        typeface= Typeface.createFromAsset(getApplication().getAssets(),"font/Roboto-Bold.ttf");




        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();

        // The first comma-separated field of the message picks the initial tab
        if ( mensaje == null ) {
            mFragmentTransaction.replace(R.id.main_container, new TabInicioFragment()).commit();
            changeFontToobar(actionBar,R.string.title_home);
        } else {
            if (mensaje.equals("N")) {
                mFragmentTransaction.replace(R.id.main_container, new TabInicioFragment()).commit();
                changeFontToobar(actionBar,R.string.title_home);
            } else {

                // Only the first field is used. For example, "S,12" opens sanctions, "CTA" opens
                // positions, and any other value opens the home tab.
                String arr[]=mensaje.split(",");

                // PA and R give the same result as the final else branch.
                if(arr[0].equals("PA") || arr[0].equals("R")){
                    mFragmentTransaction.replace(R.id.main_container, new TabInicioFragment()).commit();
                    changeFontToobar(actionBar,R.string.title_home);
                }
                else if(arr[0].equals("CTA")){
                    mFragmentTransaction.replace(R.id.main_container, new TabPosicionFragment()).commit();
                    changeFontToobar(actionBar,R.string.title_posiciones);
                }
                else if(arr[0].equals("S")){
                    mFragmentTransaction.replace(R.id.main_container, new TabSancionesFragment()).commit();
                    changeFontToobar(actionBar,R.string.title_sanciones);

                }
                else {
                    mFragmentTransaction.replace(R.id.main_container, new TabInicioFragment()).commit();
                    changeFontToobar(actionBar,R.string.title_home);
                }




            }
        }


    }






    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the help screen with an empty mensaje and pagina set to inicio.
        if (id == R.id.ayuda) {
            Intent i = new Intent().setClass(this, AyudaActivity.class);
            i.putExtra("mensaje", "");
            i.putExtra("pagina", "inicio");
             startActivity(i);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes a string resource id, which setText(int) resolves. Builds a new white, left-aligned
     * 18sp TextView in the static typeface, installs it as the custom view and resets the display
     * options to DISPLAY_SHOW_CUSTOM only, so each call replaces the previous title view.
     */
    private void changeFontToobar(ActionBar bar, int title){

        TextView textView = new TextView(getApplicationContext());

        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setText(title);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.LEFT);
        textView.setTypeface(typeface);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);

        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setCustomView(textView);
    }


}
