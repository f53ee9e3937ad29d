/*
 * Shows the match results of one day on one court. A horizontal date strip picks the day, a radio
 * group picks court 1 or 2, and each change calls descargaResultados, which fetches that day's
 * matches from the server and fills the list. The start day and court come from the activity's
 * "mensaje" extra when it is a comma-separated match notification, and otherwise are today and
 * court 1. fecha_aux, cancha and DIAMOS hold the current date, court and Spanish weekday name, and
 * are shared by the listeners: each listener updates its own part and reuses the others. Only the
 * latest request stays live.
 */
package zalrebex.com.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copavalle.R;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import zalrebex.com.adapter.AdapterResultado;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Resultado;
import zalrebex.com.entidad.TextViewPlus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultFragment extends Fragment {
    private static final String TAG = "MainActivity";
    private Intent intent;
    private AdapterResultado adapterResultado;
    private TextViewPlus textViewPlusNoHayDatos;
    private HorizontalCalendar horizontalCalendar;
    private ListView listViewResultado;
    private RadioGroup contenedor;
    private RadioButton radioButtonCancha1, radioButtonCancha2;
    /**
     * Replaced by a new list on each download, so the adapter built for an earlier answer keeps
     * its own list.
     */
    private List<Resultado> listaResultado = new ArrayList<>();
    /**
     * fecha is the start date with a time, parsed once to place the calendar. fecha_aux is the
     * plain yyyy-MM-dd date sent in every request. cancha is the court that is sent; it stays "1"
     * until the radio group or a notification changes it. idCancha is set only from a
     * notification.
     */
    private String fecha, fecha_aux, cancha = "1", mensaje, activo = "", idCancha = null;
    /**
     * Fields of the notification message: [0] is its kind, [1] the court and [3] the date.
     */
    private String[] aux;
    private int year, month, day;
    /**
     * Day shown as selected when the strip opens; it is replaced below by the calendar held inside
     * timeFormat.
     */
    private Calendar defaultSelectedDate;
    private String MESMOSTRAR = "";
    private ConstraintLayout constraintLayout;
    /**
     * Last request sent, kept so the next call to descargaResultados can cancel it.
     */
    private JsonObjectRequest peticion;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textViewPlusNoHayDatos = view.findViewById(R.id.textViewResultado);
        listViewResultado = view.findViewById(R.id.listViewResultado);
        constraintLayout = view.findViewById(R.id.loadingLayout);
        contenedor = view.findViewById(R.id.radioGroup);
        radioButtonCancha1 = view.findViewById(R.id.radioButton1);
        radioButtonCancha2 = view.findViewById(R.id.radioButton2);
        // The strip covers three months on either side of today.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -3);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 3);
        defaultSelectedDate = Calendar.getInstance();
        // Date.toString() starts with the English weekday and month abbreviations, so [0] feeds
        // tranformarDia and [1] is the month.
        String[] parteFechaDia = defaultSelectedDate.getTime().toString().split(" ");
        tranformarDia(parteFechaDia[0]);
        MESMOSTRAR = parteFechaDia[1];

        // The notification text arrives as the "mensaje" extra of the host activity's intent.
        intent = getActivity().getIntent();
        mensaje = intent.getStringExtra("mensaje");

        Log.d("mensajeRes", "" + mensaje);

        // A null message, "N" or any one-character message means today's results on court 1. Only
        // a message longer than one character is split.
        if(mensaje != null && !mensaje.equals("N") && mensaje.length()>1){
            if(mensaje.length()>1){
                aux = mensaje.split(",");
                System.out.println("tam: " + aux);
                // Only a match notification ("PA" or "R") carries the court (aux[1]) and the date
                // (aux[3]).
                if(aux[0].equals("PA") || aux[0].equals("R")){
                    // For example, a message "PA,2,3,yyyy-MM-dd" sets the court to "2" and takes
                    // the start date from its fourth field.
                    idCancha = aux[1];

                    if(aux[0] != null){
                        // The time is appended only so the string fits timeFormat below; only the
                        // date part selects the day.
                        fecha = aux[3] + " 01:59:59";
                        fecha_aux = aux[3];
                        System.out.println("fecha push: "+fecha);
                        // The extra is removed so this notification sets the start date and court
                        // once, and not again when the view is rebuilt.
                        getActivity().getIntent().removeExtra("mensaje");
                    }else{
                        fecha = DateFormat.format("yyyy-MM-dd hh:mm:ss", defaultSelectedDate).toString();
                        fecha_aux = DateFormat.format("yyyy-MM-dd", defaultSelectedDate).toString();
                    }
                }else{
                    fecha = DateFormat.format("yyyy-MM-dd hh:mm:ss", defaultSelectedDate).toString();
                    fecha_aux = DateFormat.format("yyyy-MM-dd", defaultSelectedDate).toString();
                }
            }
        }else{
            // This DateFormat is android.text.format.DateFormat. "hh" is the 12-hour hour, and
            // timeFormat parses it with the same pattern.
            fecha = DateFormat.format("yyyy-MM-dd hh:mm:ss", defaultSelectedDate).toString();
            fecha_aux = DateFormat.format("yyyy-MM-dd", defaultSelectedDate).toString();
        }

        System.out.println("fecha: " + fecha);
        // Uses the same pattern as fecha. Parsing moves defaultSelectedDate and DIAMOS to the
        // start day; for a notification date, this is where they first change from today.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        try {
            Date date = timeFormat.parse(fecha);
            defaultSelectedDate.setTime(date);
            String[] parteFechaDia1 = defaultSelectedDate.getTime().toString().split(" ");
            tranformarDia(parteFechaDia1[0]);
            // Formatting the date leaves timeFormat's own calendar set to it, and that calendar
            // object becomes the selected date handed to the strip.
            timeFormat.format(date);
            defaultSelectedDate = timeFormat.getCalendar();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Seven days are on screen, with the weekday name on top and the day number in the middle;
        // the selected day's number gets its own color.
        horizontalCalendar = new HorizontalCalendar.Builder(getActivity(), R.id.calendarView)
                .range(startDate, endDate)
                .datesNumberOnScreen(7)
                .configure()
                .formatTopText("EEE")
                .formatMiddleText("dd")
                .formatBottomText("MMM")
                .showTopText(true)
                .showBottomText(false)
                .textColor(Color.LTGRAY, Color.WHITE)
                .colorTextMiddle(Color.LTGRAY,Color.parseColor("#ffd54f"))
                .end()
                .defaultSelectedDate(defaultSelectedDate)
                .build();

        horizontalCalendar.getConfig().setSizeTopText(12).setSizeMiddleText(14);
        // Picking a day updates fecha_aux and DIAMOS, then reloads for the court currently in
        // cancha.
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                fecha_aux = DateFormat.format("yyyy-MM-dd", date).toString();
                String[] parteFechaDia = date.getTime().toString().split(" ");

                tranformarDia(parteFechaDia[0]);
                Log.i("diaMOstrar", ""+ DIAMOS);

                descargaResultados(fecha_aux, cancha, DIAMOS);

                Log.i("onDateSelected", fecha_aux+ " - Position = "+position);
            }
        });

        // Registered before the start-court branch below, which depends on this listener already
        // being in place.
        contenedor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = group.findViewById(checkedId);

                // The court is matched by the button's label text, so these strings must equal the
                // labels in the layout.
                if(checkedRadioButton.getText().equals("Cancha 1")) {
                    // cancha 1
                    cancha = "1";
                    descargaResultados(fecha_aux, ""+cancha, DIAMOS);
                }else if(checkedRadioButton.getText().equals("Cancha 2")) {
                    // cancha 2
                    cancha = "2";
                    descargaResultados(fecha_aux, ""+cancha, DIAMOS);
                }
            }
        });

        // A notification for court "1", or no notification at all, downloads directly.
        if (idCancha != null){
            if (idCancha.equals("1")){
                descargaResultados(fecha_aux, cancha, DIAMOS);
            }else{
                // No call is made here for court 2. Checking radioButtonCancha2 fires the group
                // listener above, which sets cancha and downloads, provided that button was not
                // already checked.
                cancha = "2";
                radioButtonCancha2.setChecked(true);
                radioButtonCancha1.setChecked(false);
            }
        } else {
            descargaResultados(fecha_aux, cancha, DIAMOS);
        }
    }
    /**
     * Month abbreviations indexed by month number minus one, used to build the header text.
     */
    String[] meses = {"ENE", "FEB", "MAR", "ABR", "MAY", "JUN", "JUL", "AGO", "SEP", "OCT", "NOV", "DIC"};
    /**
     * Spanish name of the current day, written by tranformarDia and read when a request starts.
     */
    String  DIAMOS = "";

    /**
     * Maps the English weekday abbreviation from Date.toString() to a Spanish name in DIAMOS; for
     * example, "Wed" gives "MIERCOLES". Any other text leaves DIAMOS as it was.
     */
    public void tranformarDia(String diaD) {

        if(diaD.equals("Mon")){
            DIAMOS = "LUNES";
        }else if(diaD.equals("Tue")){
            DIAMOS = "MARTES";
        }else if(diaD.equals("Wed")){
            DIAMOS = "MIERCOLES";
        }else if(diaD.equals("Thu")){
            DIAMOS = "JUEVES";
        }else if(diaD.equals("Fri")){
            DIAMOS = "VIERNES";
        }else if(diaD.equals("Sat")){
            DIAMOS = "SÁBADO";
        }else if(diaD.equals("Sun")){
            DIAMOS = "DOMINGO";
        }
    }

    /**
     * Shows the loading overlay and requests url + "getResultadosFecha/<yyyy-MM-dd>/<court>". Each
     * call cancels the previous request and starts a new list, and the adapter is rebuilt from it
     * on success.
     */
    public void descargaResultados(final String fechaenviar, String cancha, String dia){
        // Cancelling the earlier request keeps its answer from being delivered, so a slow reply
        // for a previous date or court cannot overwrite this one.
        if (peticion != null) peticion.cancel();
        // The loading overlay stays up until one of the callbacks below hides it.
        constraintLayout.setVisibility(View.VISIBLE);
        listaResultado = new ArrayList<>();
        // For example, a date yyyy-MM-dd and court "2" give <url>getResultadosFecha/yyyy-MM-dd/2.
        String urlJSON = getResources().getString(R.string.url)+"getResultadosFecha/"+fechaenviar+"/"+cancha;
        System.out.println("url res: "+urlJSON);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, urlJSON, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The answer can arrive after the fragment is detached, when getResources
                        // and getActivity would fail, so it is dropped.
                        if (!isAdded()) return;
                        try {
                            // Only flag "s" fills the list; any other value leads to the
                            // no-information header.
                            if(response.getString("flag").equals("s")) {
                                JSONArray jsonArray = response.getJSONArray("partidos");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    final Resultado partidosResultado = new Resultado();
                                    JSONObject objetoJSONPartidosDia = jsonArray.getJSONObject(i);
                                    // Every key read below must be present. A missing one throws
                                    // JSONException, and the catch shows the no_data text in place
                                    // of the list.
                                    String finalPJ = objetoJSONPartidosDia.getString("finalP");
                                    // Rows with finalP "PJ" show the kick-off time where the score
                                    // would go: horario "18:30:00" splits into "18" and "30",
                                    // shown around ":" as 18:30. Other rows show goles_local and
                                    // goles_visita around "-".
                                    if (finalPJ.equals("PJ")){
                                        partidosResultado.setSep(":");
                                        String[] parteHorario = objetoJSONPartidosDia.getString("horario").split(":");
                                        partidosResultado.setId_resultado(objetoJSONPartidosDia.getString("id_partido"));
                                        partidosResultado.setMarcador_equipo_local(parteHorario[0]);
                                        partidosResultado.setMarcador_equipo_visitante(parteHorario[1]);
                                        partidosResultado.setNombre_equipo_local(objetoJSONPartidosDia.getString("local"));
                                        partidosResultado.setNombre_equipo_visitante(objetoJSONPartidosDia.getString("visita"));
                                        partidosResultado.setLogo_equipo_local(objetoJSONPartidosDia.getString("foto_local"));
                                        partidosResultado.setLogo_equipo_visitante(objetoJSONPartidosDia.getString("foto_visita"));
                                        partidosResultado.setFecha_resultado(objetoJSONPartidosDia.getString("fecha"));
                                        partidosResultado.setIdLocal(objetoJSONPartidosDia.getString("idLocal"));
                                        partidosResultado.setIdVisita(objetoJSONPartidosDia.getString("idVisita"));
                                        partidosResultado.setDictamen(objetoJSONPartidosDia.getString("dictamen"));
                                        // vocal is read only for "PJ" rows.
                                        partidosResultado.setVocal(objetoJSONPartidosDia.getString("vocal"));
                                        partidosResultado.setHorario("");
                                        // Keeps the first five characters of horario, e.g.
                                        // "18:30", as the time.
                                        partidosResultado.setHorario(objetoJSONPartidosDia.getString("horario").substring(0, 5));
                                        partidosResultado.setCategoria(objetoJSONPartidosDia.getString("categoria"));
                                        partidosResultado.setFinalP(finalPJ);
                                    } else{
                                        partidosResultado.setSep("-");
                                        partidosResultado.setId_resultado(objetoJSONPartidosDia.getString("id_partido"));
                                        partidosResultado.setMarcador_equipo_local(objetoJSONPartidosDia.getString("goles_local"));
                                        partidosResultado.setMarcador_equipo_visitante(objetoJSONPartidosDia.getString("goles_visita"));
                                        partidosResultado.setNombre_equipo_local(objetoJSONPartidosDia.getString("local"));
                                        partidosResultado.setNombre_equipo_visitante(objetoJSONPartidosDia.getString("visita"));
                                        partidosResultado.setLogo_equipo_local(objetoJSONPartidosDia.getString("foto_local"));
                                        partidosResultado.setLogo_equipo_visitante(objetoJSONPartidosDia.getString("foto_visita"));
                                        partidosResultado.setFecha_resultado(objetoJSONPartidosDia.getString("fecha"));
                                        partidosResultado.setIdLocal(objetoJSONPartidosDia.getString("idLocal"));
                                        partidosResultado.setIdVisita(objetoJSONPartidosDia.getString("idVisita"));
                                        String horario = objetoJSONPartidosDia.getString("horario");
                                        partidosResultado.setDictamen(objetoJSONPartidosDia.getString("dictamen"));
                                        partidosResultado.setHorario(horario.substring(0, 5));
                                        partidosResultado.setFinalP(finalPJ);
                                        partidosResultado.setCategoria(objetoJSONPartidosDia.getString("categoria"));
                                    }
                                    listaResultado.add(partidosResultado);
                                }

                                // Each successful answer gets a new adapter over the new list.
                                adapterResultado = new AdapterResultado(getActivity(), listaResultado);
                                listViewResultado.setAdapter(adapterResultado);
                                listViewResultado.setVisibility(View.VISIBLE);

                                // The success header uses the dia argument. Parts yyyy, 03 and 15
                                // give "<dia> 15 MAR .yyyy", because Integer.parseInt("03") - 1 =
                                // 2 selects meses[2].
                                String[] parteFechaDia = fechaenviar.split("-");
                                textViewPlusNoHayDatos.setText(""+dia+" "+parteFechaDia[2] +" "+meses[Integer.parseInt(parteFechaDia[1])-1]+" ."+parteFechaDia[0]);
                                constraintLayout.setVisibility(View.GONE);
                            }else {
                                constraintLayout.setVisibility(View.GONE);
                                listViewResultado.setVisibility(View.GONE);
                                textViewPlusNoHayDatos.setVisibility(View.VISIBLE);
                                // This header reads DIAMOS when the answer arrives, not the dia
                                // argument, and ends with the no-information note.
                                String[] parteFechaDia = fechaenviar.split("-");
                                textViewPlusNoHayDatos.setText(""+DIAMOS+" "+ parteFechaDia[2] + " "+meses[Integer.parseInt(parteFechaDia[1])-1] +" "+parteFechaDia[0]+" .Sin Información disponible");
                            }
                        } catch (JSONException e) {
                            // Malformed or incomplete JSON hides the list and shows the no_data
                            // string followed by the requested date.
                            e.printStackTrace();
                            constraintLayout.setVisibility(View.GONE);
                            listViewResultado.setVisibility(View.GONE);
                            textViewPlusNoHayDatos.setVisibility(View.VISIBLE);
                            textViewPlusNoHayDatos.setText(getResources().getString(R.string.no_data)+" para el "+fechaenviar);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors end the same way as malformed JSON.
                if (!isAdded()) return;
                constraintLayout.setVisibility(View.GONE);
                listViewResultado.setVisibility(View.GONE);
                textViewPlusNoHayDatos.setVisibility(View.VISIBLE);
                textViewPlusNoHayDatos.setText(getResources().getString(R.string.no_data)+" para el "+fechaenviar);
            }
        });
        peticion = request;
        // The request goes out through the queue held by Singleton.
        Singleton.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * Wraps a Date in a Calendar set to that instant in the default time zone.
     */
    private Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
