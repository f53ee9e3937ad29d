/*
 * Lazily created process-wide holder: getInstance builds it on the first call from any context and
 * keeps only the application context, and the Volley queue is itself created on first use.
 */
package zalrebex.com.database;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

/**
 * Holds the app-wide Volley queue, Gson and Picasso, bound to the application context.
 */
public class Singleton {

    private static Singleton instancia;
    private final Context context;
    private final Gson gson = new Gson();
    private RequestQueue requestQueue;

    private Singleton(Context context) {
        // The application context outlives activities, so storing it does not keep the first
        // caller's activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized Singleton getInstance(Context context) {
        if (instancia == null) {
            instancia = new Singleton(context);
        }
        return instancia;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public Gson getGson() {
        return gson;
    }

    public Picasso getPicasso() {
        // Picasso.with hands back its own shared instance on each call, so nothing is stored here.
        return Picasso.with(context);
    }
}
