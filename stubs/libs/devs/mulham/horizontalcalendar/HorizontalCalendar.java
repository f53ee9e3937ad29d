// Stand-in for the HorizontalCalendar library (devs.mulham.horizontalcalendar), written for this project:
// only the builder chain, config and listener that ResultFragment uses.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

/** Fills a HorizontalCalendarView with one tappable cell per day of a range (day name over day number). */
public class HorizontalCalendar {

    private final HorizontalCalendarView vista;
    private final ConfigBuilder estilo;
    private final Config config = new Config();
    private final List<Calendar> dias = new ArrayList<>();
    private final List<TextView[]> textos = new ArrayList<>();
    private final int numeroEnPantalla, anchoCelda;
    private HorizontalCalendarListener listener;
    private int seleccion = -1;

    private HorizontalCalendar(Builder b) {
        estilo = b.configBuilder;
        numeroEnPantalla = b.numeroEnPantalla;
        vista = b.activity.getWindow().getDecorView().findViewById(b.viewId);
        Context context = vista.getContext();
        int ancho = vista.getWidth() > 0 ? vista.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        anchoCelda = ancho / numeroEnPantalla;
        SimpleDateFormat arriba = new SimpleDateFormat(estilo.formatoArriba, Locale.getDefault());
        SimpleDateFormat medio = new SimpleDateFormat(estilo.formatoMedio, Locale.getDefault());
        int elegido = clave(b.seleccionada != null ? b.seleccionada : Calendar.getInstance());

        // Every day of the range gets its cell built here at once, as a plain LinearLayout added
        // to the view's row, whereas the library's HorizontalCalendarView is a RecyclerView that
        // creates and recycles day items through an adapter as they scroll into view.
        vista.fila.removeAllViews();
        Calendar dia = (Calendar) b.inicio.clone();
        while (clave(dia) <= clave(b.fin)) {
            final int posicion = dias.size();
            if (clave(dia) == elegido) {
                seleccion = posicion;
            }
            LinearLayout celda = new LinearLayout(context);
            celda.setOrientation(LinearLayout.VERTICAL);
            celda.setGravity(Gravity.CENTER);
            celda.setPadding(0, 12, 0, 12);
            TextView textoArriba = texto(context, arriba.format(dia.getTime()));
            textoArriba.setVisibility(estilo.mostrarArriba ? View.VISIBLE : View.GONE);
            TextView textoMedio = texto(context, medio.format(dia.getTime()));
            celda.addView(textoArriba);
            celda.addView(textoMedio);
            celda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seleccionar(posicion);
                }
            });
            vista.fila.addView(celda, new LinearLayout.LayoutParams(anchoCelda, LinearLayout.LayoutParams.WRAP_CONTENT));
            dias.add((Calendar) dia.clone());
            textos.add(new TextView[]{textoArriba, textoMedio});
            dia.add(Calendar.DAY_OF_MONTH, 1);
        }
        pintar();
        if (seleccion >= 0) {
            vista.scrollPendiente = desplazamiento(seleccion);
        }
    }

    /** Day key that grows with the date and ignores the time of day. */
    private static int clave(Calendar c) {
        return c.get(Calendar.YEAR) * 400 + c.get(Calendar.DAY_OF_YEAR);
    }

    private static TextView texto(Context context, String valor) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(valor);
        return tv;
    }

    /** Scroll offset that puts the given cell in the middle of the view. */
    private int desplazamiento(int posicion) {
        return Math.max(0, (posicion - numeroEnPantalla / 2) * anchoCelda);
    }

    private void seleccionar(int posicion) {
        seleccion = posicion;
        pintar();
        vista.smoothScrollTo(desplazamiento(posicion), 0);
        if (listener != null) {
            listener.onDateSelected((Calendar) dias.get(posicion).clone(), posicion);
        }
    }

    private void pintar() {
        for (int i = 0; i < textos.size(); i++) {
            boolean elegida = i == seleccion;
            textos.get(i)[0].setTextColor(elegida ? estilo.colorArribaElegido : estilo.colorArriba);
            textos.get(i)[1].setTextColor(elegida ? estilo.colorMedioElegido : estilo.colorMedio);
        }
    }

    public Config getConfig() {
        return config;
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    /** Text sizes (sp) of the cells already drawn. */
    public class Config {

        public Config setSizeTopText(float sp) {
            for (TextView[] t : textos) {
                t[0].setTextSize(sp);
            }
            return this;
        }

        public Config setSizeMiddleText(float sp) {
            for (TextView[] t : textos) {
                t[1].setTextSize(sp);
            }
            return this;
        }
    }

    /** Collects the range, cells on screen and default day; build() fills the view. */
    public static class Builder {

        private final Activity activity;
        private final int viewId;
        private Calendar inicio, fin, seleccionada;
        private int numeroEnPantalla = 5;
        private ConfigBuilder configBuilder;

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder range(Calendar inicio, Calendar fin) {
            this.inicio = inicio;
            this.fin = fin;
            return this;
        }

        public Builder datesNumberOnScreen(int numero) {
            numeroEnPantalla = numero;
            return this;
        }

        public ConfigBuilder configure() {
            if (configBuilder == null) {
                configBuilder = new ConfigBuilder(this);
            }
            return configBuilder;
        }

        public Builder defaultSelectedDate(Calendar fecha) {
            seleccionada = fecha;
            return this;
        }

        public HorizontalCalendar build() {
            configure();
            return new HorizontalCalendar(this);
        }
    }

    /** Date formats, visibility and normal/selected colours of the cell texts. */
    public static class ConfigBuilder {

        private final Builder builder;
        private String formatoArriba = "EEE", formatoMedio = "dd";
        private boolean mostrarArriba = true;
        private int colorArriba = Color.LTGRAY, colorArribaElegido = Color.BLACK;
        private int colorMedio = Color.LTGRAY, colorMedioElegido = Color.BLACK;

        ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        public ConfigBuilder formatTopText(String formato) {
            formatoArriba = formato;
            return this;
        }

        public ConfigBuilder formatMiddleText(String formato) {
            formatoMedio = formato;
            return this;
        }

        /** This stand-in draws no bottom row, so the bottom format is not used. */
        public ConfigBuilder formatBottomText(String formato) {
            return this;
        }

        public ConfigBuilder showTopText(boolean mostrar) {
            mostrarArriba = mostrar;
            return this;
        }

        /** This stand-in draws no bottom row (the only caller hides it). */
        public ConfigBuilder showBottomText(boolean mostrar) {
            return this;
        }

        public ConfigBuilder textColor(int normal, int elegido) {
            colorArriba = normal;
            colorArribaElegido = elegido;
            return this;
        }

        public ConfigBuilder colorTextMiddle(int normal, int elegido) {
            colorMedio = normal;
            colorMedioElegido = elegido;
            return this;
        }

        public Builder end() {
            return builder;
        }
    }
}
