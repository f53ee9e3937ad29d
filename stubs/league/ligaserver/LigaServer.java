/*
 * Stand-in for the league's JSON server (the server that R.string.url names). It listens on the
 * loopback address at that URL's port and computes every answer from the request path and the
 * facts in liga.json beside this file. Images are generated placeholder PNGs.
 */
package ligaserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * League server stand-in: JDK HttpServer plus Gson. Standings, fixture, results, scorers, cards and
 * sanctions are derived from the matches, goals, cards and sanctions in the data file; its dates
 * are day offsets from today and its sanction weeks are offsets from the current week.
 */
public class LigaServer {

    static final Gson GSON = new Gson();
    static HttpServer servidor;
    static String base;
    static Datos datos;
    static final Map<String, String[]> cat = new HashMap<>(), eq = new HashMap<>(), ju = new HashMap<>();

    /** The tables of liga.json; its "_" key names the columns. */
    static class Datos {
        String[][] cat, eq, et, pa, po, ju, go, ta, sa, doc, no;
        String[] mo, gal;
    }

    /** Starts the server once per JVM (daemon threads) and returns when it is listening. */
    public static synchronized void start() {
        if (servidor != null) {
            return;
        }
        try {
            System.setProperty("java.awt.headless", "true");
            Matcher m = Pattern.compile("http://localhost:(\\d+)/").matcher(leer("src/main/res/values/strings.xml"));
            m.find();
            int puerto = Integer.parseInt(m.group(1));
            base = "http://localhost:" + puerto + "/";
            datos = GSON.fromJson(leer("stubs/league/ligaserver/liga.json"), Datos.class);
            for (String[] r : datos.cat) cat.put(r[0], r);
            for (String[] r : datos.eq) eq.put(r[0], r);
            for (String[] r : datos.ju) ju.put(r[0], r);
            Arrays.sort(datos.pa, Comparator.comparingInt((String[] r) -> n(r[5])).thenComparing(r -> r[6]).thenComparing(r -> r[7]));
            final HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
            s.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange x) throws IOException {
                    responder(x);
                }
            });
            // Started from a daemon thread, so the dispatcher thread it creates is a daemon too.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    s.start();
                }
            });
            t.setDaemon(true);
            t.start();
            t.join();
            servidor = s;
        } catch (Exception e) {
            throw new IllegalStateException("LigaServer no pudo arrancar", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("LigaServer en " + base);
        Thread.currentThread().join();
    }

    static String leer(String ruta) throws IOException {
        return new String(Files.readAllBytes(Paths.get(ruta)), UTF_8);
    }

    static void responder(HttpExchange x) throws IOException {
        String[] p = x.getRequestURI().getPath().substring(1).split("/");
        String tipo = "application/json; charset=utf-8";
        byte[] b = null;
        try {
            if (p[0].equals("img") && p.length > 1) {
                b = png(p[1]);
                tipo = "image/png";
            } else if (p[0].equals("doc") && p.length > 1) {
                for (String[] r : datos.doc) if (r[1].equals(p[1])) b = r[0].getBytes(UTF_8);
                tipo = "text/plain; charset=utf-8";
            } else {
                Object o = respuesta(p[0], Arrays.copyOf(p, 4));
                if (o != null) b = GSON.toJson(o).getBytes(UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            b = null;
        }
        x.getResponseHeaders().set("Content-Type", tipo);
        if (b == null) {
            x.sendResponseHeaders(404, -1);
        } else {
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
        }
        x.close();
    }

    /** The JSON answer for endpoint e with path arguments a[1..3], or null for an unknown endpoint. */
    static Object respuesta(String e, String[] a) {
        List<Object> l = new ArrayList<>();
        LocalDate hoy = LocalDate.now(), lunes = hoy.minusDays(hoy.getDayOfWeek().getValue() - 1);
        switch (e) {
            case "getCategorias":
            case "getCategoriasPlayOff":
                for (String[] c : datos.cat) {
                    boolean po = e.equals("getCategorias");
                    for (String[] r : datos.po) po |= r[0].equals(c[0]);
                    if (po) l.add(m("id_categoria", c[0], "categoria", c[1]));
                }
                return m("categorias", l);
            case "getCategoriaEquipo":
                for (String[] c : datos.cat) {
                    List<Object> t = new ArrayList<>();
                    for (String[] r : datos.eq) if (r[1].equals(c[0])) t.add(m("id_equipo", r[0], "equipo", r[2], "foto", img("t", r[0])));
                    l.add(m("categoria", c[1], "equipos", t));
                }
                return m("categorias", l);
            case "getEquiposPlayOffs": {
                List<String[]> t = new ArrayList<>();
                for (String[] r : datos.po) if (r[0].equals(a[1])) t.add(r);
                t.sort(Comparator.comparingInt(LigaServer::ordenLlave));
                for (String[] r : t) {
                    l.add(m("final", Arrays.asList(r).subList(6, 10).contains("-") ? "PJ" : "JG", "titulo", r[3],
                            "local", eq.get(r[4])[2], "visita", eq.get(r[5])[2], "foto_local", img("t", r[4]), "foto_visita", img("t", r[5]),
                            "goles_local_ida", r[6], "goles_visita_ida", r[7], "goles_local_vuelta", r[8], "goles_visita_vuelta", r[9],
                            "global_local", "" + (n(r[6]) + n(r[8])), "global_visita", "" + (n(r[7]) + n(r[9]))));
                }
                return m("partidos", l);
            }
            case "getEtapaActual": {
                int actual = 0, ultima = 0;
                for (String[] r : datos.et) if (r[0].equals(a[1])) ultima = Math.max(ultima, n(r[1]));
                for (String[] r : datos.pa) {
                    if (r[1].equals(a[1]) && r[12].equals("PJ") && (actual == 0 || n(r[2]) < actual)) actual = n(r[2]);
                }
                if (ultima > 0) l.add(m("etapa", "" + (actual > 0 ? actual : ultima)));
                return m("modalidad", l);
            }
            case "getNumGrupos": {
                int grupos = 0, maxFecha = 0;
                boolean abierta = false;
                for (String[] r : datos.et) if (r[0].equals(a[1]) && r[1].equals(a[2])) grupos++;
                for (String[] r : datos.pa) {
                    if (r[1].equals(a[1]) && r[2].equals(a[2])) {
                        maxFecha = Math.max(maxFecha, n(r[4]));
                        abierta |= r[12].equals("PJ");
                    }
                }
                if (grupos > 0) l.add(m("totGrupo", "" + grupos, "estado_etapa", abierta ? "A" : "C", "maxFecha", "" + maxFecha));
                return m("modalidad", l);
            }
            case "getFixture": {
                Map<Integer, List<Object>> f = new TreeMap<>();
                for (String[] r : datos.pa) {
                    if (r[1].equals(a[1]) && r[2].equals(a[2]) && r[3].equals(a[3])) {
                        f.computeIfAbsent(n(r[4]), k -> new ArrayList<>()).add(partido(r));
                    }
                }
                for (List<Object> v : f.values()) l.add(m("fechas", v));
                return m("partidos", l);
            }
            case "getPosiciones":
                return m("posiciones", tabla(a[1], a[2], a[3]));
            case "getPosicionesGrupos":
                for (String[] r : datos.et) if (r[0].equals(a[1]) && r[1].equals(a[2])) l.add(m("Posiciones", tabla(r[0], r[1], r[2])));
                return m("GruposPos", l);
            case "getResultadosFecha":
                for (String[] r : datos.pa) if (fecha(r[5]).equals(a[1]) && r[7].equals(a[2])) l.add(partido(r));
                return m("flag", l.isEmpty() ? "n" : "s", "partidos", l);
            case "getSemana": {
                Map<String, Object> s = m("hoy", hoy.toString(), "hoyDia", "" + hoy.getDayOfWeek().getValue() % 7);
                String[] dias = {"lu", "ma", "mi", "ju", "vi", "sa", "do"};
                for (int i = 0; i < 7; i++) s.put(dias[i], lunes.plusDays(i).toString());
                return m("semana", Collections.singletonList(s));
            }
            case "getEstadisticasCompletas": {
                Object pos = l;
                for (String[] r : datos.et) {
                    if (r[1].equals(a[2]) && Arrays.asList(r).subList(3, r.length).contains(a[1])) pos = tabla(r[0], r[1], r[2]);
                }
                for (String[] r : datos.pa) if (r[2].equals(a[2]) && (r[8].equals(a[1]) || r[9].equals(a[1]))) l.add(partido(r));
                return m("posiciones", pos, "partidos", l);
            }
            case "getGoleadoresEquipo":
            case "getGoleadoresCategoria":
                for (Map.Entry<String, Integer> c : cuenta(datos.go, e.endsWith("Categoria") ? 1 : 0, a[1])) {
                    l.add(jugador(c.getKey(), "total_goles", c.getValue()));
                }
                return m("data", l);
            case "getCuatroTarjetasIdEquipo":
                for (Map.Entry<String, Integer> c : cuenta(datos.ta, 0, a[1])) {
                    if (c.getValue() >= 4) l.add(jugador(c.getKey(), "tarjetas", c.getValue()));
                }
                return m("data", l);
            case "getSancionesSemana":
                for (String[] s : datos.sa) if (n(s[5]) == 0 && eq.get(ju.get(s[1])[1])[1].equals(a[2])) l.add(sancion(s));
                return m("info", l, "inicio", lunes.toString(), "fin", lunes.plusDays(6).toString());
            case "getSancionadosFechasEquipo":
                for (int f = 1; f <= n(a[3]); f++) {
                    List<Object> v = new ArrayList<>();
                    for (String[] s : datos.sa) {
                        String[] p = partidoDeSancion(s);
                        if (p != null && ju.get(s[1])[1].equals(a[1]) && p[2].equals(a[2]) && n(p[4]) == f) v.add(sancion(s));
                    }
                    l.add(m("fecha", v));
                }
                return m("Sanciones", l);
            case "param1=galeriaFot":
                for (int i = 0; i < datos.gal.length; i++) l.add(m("url", img("g", "" + i)));
                return m("fotos", l);
            case "getDocumentos":
                for (String[] r : datos.doc) l.add(m("nombre", r[0], "url", base + "doc/" + r[1]));
                return m("documentos", l);
            case "getNoticias":
                for (int i = 0; i < datos.no.length; i++) {
                    l.add(m("titulo", datos.no[i][0], "fecha", fecha(datos.no[i][1]), "descripcion", datos.no[i][2], "foto", img("n", "" + i)));
                }
                return m("noticias", l);
            default:
                return null;
        }
    }

    /** A match row with the keys of getFixture, getResultadosFecha and Partidos. */
    static Map<String, Object> partido(String[] r) {
        return m("id_partido", r[0], "num_fecha", r[4], "fecha", fecha(r[5]), "horario", r[6] + ":00", "categoria", cat.get(r[1])[1],
                "idLocal", r[8], "idVisita", r[9], "local", eq.get(r[8])[2], "visita", eq.get(r[9])[2],
                "foto_local", img("t", r[8]), "foto_visita", img("t", r[9]), "finalP", r[12],
                "golLoc", r[10], "golVis", r[11], "goles_local", r[10], "goles_visita", r[11], "dictamen", "", "vocal", "");
    }

    /** Standings of one group from its played matches: 3/1/0 points, sorted by points, goal difference, goals for. */
    static List<Object> tabla(String c, String e, String g) {
        List<int[]> t = new ArrayList<>(); // id, pj, pg, pe, pp, gf, gc, pts
        for (String[] r : datos.et) {
            if (r[0].equals(c) && r[1].equals(e) && r[2].equals(g)) {
                for (int i = 3; i < r.length; i++) t.add(new int[]{n(r[i]), 0, 0, 0, 0, 0, 0, 0});
            }
        }
        for (String[] r : datos.pa) {
            if (!r[1].equals(c) || !r[2].equals(e) || !r[3].equals(g) || r[12].equals("PJ")) continue;
            for (int[] f : t) {
                for (int k = 0; k < 2; k++) {
                    if (f[0] != n(r[8 + k])) continue;
                    int a = n(r[10 + k]), b = n(r[11 - k]);
                    f[1]++;
                    f[a > b ? 2 : a == b ? 3 : 4]++;
                    f[5] += a;
                    f[6] += b;
                    f[7] += a > b ? 3 : a == b ? 1 : 0;
                }
            }
        }
        t.sort((x, y) -> x[7] != y[7] ? y[7] - x[7] : x[5] - x[6] != y[5] - y[6] ? y[5] - y[6] - x[5] + x[6] : y[5] - x[5]);
        List<Object> l = new ArrayList<>();
        for (int[] f : t) {
            String id = "" + f[0];
            l.add(m("grupo", g, "id_equipo", id, "id_institucion", id, "equipo", eq.get(id)[2], "foto", img("t", id),
                    "pj", "" + f[1], "pg", "" + f[2], "pe", "" + f[3], "pp", "" + f[4], "gf", "" + f[5], "gc", "" + f[6],
                    "gd", "" + (f[5] - f[6]), "pts", "" + f[7], "bonificacion", "0", "bonificac", "0"));
        }
        return l;
    }

    /** Bracket position as PlayOffsFragment draws it: quarter-finals 1-2, semi-final 1, final, semi-final 2, quarter-finals 3-4. */
    static int ordenLlave(String[] r) {
        int k = n(r[2]);
        return r[1].equals("3") ? 3 : r[1].equals("2") ? (k == 1 ? 2 : 4) : (k <= 2 ? k - 1 : k + 2);
    }

    /** Players of team v (nivel 0) or category v (nivel 1) with their count of rows in t, most first. */
    static List<Map.Entry<String, Integer>> cuenta(String[][] t, int nivel, String v) {
        Map<String, Integer> c = new LinkedHashMap<>();
        for (String[] r : t) {
            String equipo = ju.get(r[1])[1];
            if ((nivel == 0 ? equipo : eq.get(equipo)[1]).equals(v)) c.merge(r[1], 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> l = new ArrayList<>(c.entrySet());
        l.sort((x, y) -> y.getValue() - x.getValue());
        return l;
    }

    static Map<String, Object> jugador(String id, String clave, int valor) {
        String[] j = ju.get(id);
        return m("nombres", j[2], "apellidos", j[3], "equipo", eq.get(j[1])[2], "foto", img("j", id), "foto_jug", img("j", id), clave, "" + valor);
    }

    /** A sanction row with the keys of getSancionesSemana and of both getSancionadosFechasEquipo readings. */
    static Map<String, Object> sancion(String[] s) {
        String[] j = ju.get(s[1]);
        return m("id_sancion", s[0], "foto", img("j", s[1]), "nombre", j[2], "apellido", j[3], "nombreCom", j[2] + " " + j[3],
                "num", j[4], "club", eq.get(j[1])[2], "idEquipo", j[1], "idMotP", s[2], "motP", datos.mo[n(s[2]) - 1],
                "motS", s[3].isEmpty() ? "" : datos.mo[n(s[3]) - 1], "duracion", s[4], "tipo", s[4].equals("1") ? "Fecha" : "Fechas");
    }

    /** The sanctioned player's team match in the sanction's week (it gives the stage and round), or null. */
    static String[] partidoDeSancion(String[] s) {
        String equipo = ju.get(s[1])[1];
        for (String[] r : datos.pa) {
            if ((r[8].equals(equipo) || r[9].equals(equipo)) && semana(r[5]) == n(s[5])) return r;
        }
        return null;
    }

    /** A placeholder PNG: t = team logo (circle), j = player photo (square), g = gallery, n = news. */
    static byte[] png(String f) {
        String id = f.replaceAll("\\D", ""), color = null;
        char k = f.charAt(0);
        if (k == 't' && eq.containsKey(id)) color = eq.get(id)[3];
        if (k == 'j' && ju.containsKey(id)) color = eq.get(ju.get(id)[1])[3];
        if (k == 'g' && n(id) < datos.gal.length) color = datos.gal[n(id)];
        if (k == 'n' && n(id) < datos.no.length) color = datos.no[n(id)][3];
        if (color == null) return null;
        BufferedImage im = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.decode(color));
        if (k == 't') g.fillOval(6, 6, 108, 108);
        else if (k == 'j') g.fillRect(15, 15, 90, 90);
        else g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, "png", o);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return o.toByteArray();
    }

    static String img(String tipo, String id) {
        return base + "img/" + tipo + id + ".png";
    }

    /** Date of a day offset from today, yyyy-MM-dd. */
    static String fecha(String dias) {
        return LocalDate.now().plusDays(n(dias)).toString();
    }

    /** Week offset (0 = current week, Monday to Sunday) of a day offset from today. */
    static int semana(String dias) {
        return Math.floorDiv(LocalDate.now().getDayOfWeek().getValue() - 1 + n(dias), 7);
    }

    static int n(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
}
