/*
 * Stand-in, run on this machine, for AMap's web-service servers that the AMap search SDK calls
 * (WeatherManager's live weather, MapServiceManager's reverse geocode): v3/weather/weatherInfo
 * answers the live weather of a district or city by name or adcode, v3/geocode/regeo the district
 * nearest to a point, v4/etd/driving the drive time between two points (RouteSearch's drive plan). The districts and
 * their weather, and the drive times (no road network: a route is known once route() sets it), are kept in memory.
 * The SDK's other calls (privacy report, device id) are answered "not found", which it tolerates.
 * One JDK HttpsServer on a loopback port: on Android 9 and later the SDK speaks only HTTPS. Its
 * certificate is made at start by the JDK's keytool, and this JVM's trust store set to it. forRun() starts one;
 * pointSdkHere() gives the SDK's own host hook (AMapUtilCoreApi.setNetProxy) this server's address.
 */
package com.alnovia.sceneengine.server;

import com.amap.apis.utils.core.api.AMapUtilCoreApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AMapServer {

    /** One district: where it lies, its centre and its live weather. */
    public static final class District {
        final String province, city, name, adcode, weather;
        final double lat, lon;
        final int temperature;

        District(String province, String city, String name, String adcode, double lat, double lon, String weather, int temperature) {
            this.province = province;
            this.city = city;
            this.name = name;
            this.adcode = adcode;
            this.lat = lat;
            this.lon = lon;
            this.weather = weather;
            this.temperature = temperature;
        }
    }

    /** The JDK's usual trust store password. */
    private static final String PASSWORD = "changeit";

    private static AMapServer sForRun;

    private final List<District> districts = new CopyOnWriteArrayList<>();
    /** Drive times set by route(): from lon, from lat, to lon, to lat, seconds. */
    private final List<double[]> routes = new CopyOnWriteArrayList<>();
    /** The places whose weather was asked for, in order. */
    public final List<String> weatherAsked = new CopyOnWriteArrayList<>();
    private final File keyStore;
    private final HttpsServer https;

    private AMapServer() throws IOException, GeneralSecurityException, InterruptedException {
        keyStore = File.createTempFile("amap-stand-in", ".p12");
        keyStore.delete();
        keyStore.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-alias", "amap",
                "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-startdate", "-1d", "-validity", "2")
                .redirectErrorStream(true).start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        }
        // before any TLS context is made here: the first one fixes the process's default trust
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "amap-server");
            t.setDaemon(true);
            return t;
        }));
        https.start();
    }

    /** The one server of this process, started and pointed at on first use (the JVM's trust store is set once). */
    public static synchronized AMapServer forRun() throws IOException, GeneralSecurityException, InterruptedException {
        if (sForRun == null) {
            sForRun = new AMapServer();
            sForRun.pointSdkHere();
        }
        return sForRun;
    }

    /** Routes every host of the AMap SDKs to this server (this JVM trusts its certificate from its start). */
    public void pointSdkHere() {
        String address = "127.0.0.1:" + https.getAddress().getPort();
        AMapUtilCoreApi.setNetProxy((host, path) -> address);
    }

    public void district(String province, String city, String name, String adcode, double lat, double lon, String weather, int temperature) {
        districts.removeIf(d -> d.adcode.equals(adcode));
        districts.add(new District(province, city, name, adcode, lat, lon, weather, temperature));
    }

    /** A drive from one point to the other takes [seconds] (the route that AMap would plan). */
    public void route(double fromLat, double fromLon, double toLat, double toLon, int seconds) {
        routes.add(new double[] {fromLon, fromLat, toLon, toLat, seconds});
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = SceneServer.parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = path.equals("/v3/weather/weatherInfo") ? weather(form.get("city"))
                : path.equals("/v3/geocode/regeo") ? regeo(form.get("location"))
                : path.equals("/v4/etd/driving") ? drive(form.get("origin"), form.get("destination"), form.get("firsttime")) : null;
        byte[] body = answer == null ? ("no such path: " + path).getBytes(StandardCharsets.UTF_8)
                : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer == null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("info", "OK");
        o.addProperty("infocode", "10000");
        return o;
    }

    /** The live weather of the district or city named (or its adcode); none when it is not known. */
    private JsonObject weather(String place) {
        weatherAsked.add(String.valueOf(place));
        JsonArray lives = new JsonArray();
        for (District d : districts) {
            if (d.adcode.equals(place) || d.name.equals(place) || d.city.equals(place)) {
                JsonObject live = new JsonObject();
                live.addProperty("province", d.province);
                live.addProperty("city", d.name);
                live.addProperty("adcode", d.adcode);
                live.addProperty("weather", d.weather);
                live.addProperty("temperature", String.valueOf(d.temperature));
                lives.add(live);
                break;
            }
        }
        JsonObject o = ok();
        o.addProperty("count", String.valueOf(lives.size()));
        o.add("lives", lives);
        return o;
    }

    /** The district whose centre is nearest to "lon,lat"; an empty address when none is known. */
    private JsonObject regeo(String location) {
        String[] lonLat = String.valueOf(location).split(",");
        double lon = Double.parseDouble(lonLat[0]), lat = Double.parseDouble(lonLat[1]);
        District nearest = null;
        for (District d : districts) {
            if (nearest == null || Math.hypot(d.lat - lat, d.lon - lon) < Math.hypot(nearest.lat - lat, nearest.lon - lon)) {
                nearest = d;
            }
        }
        JsonObject address = new JsonObject();
        JsonObject regeocode = new JsonObject();
        if (nearest != null) {
            address.addProperty("country", "中国");
            address.addProperty("province", nearest.province);
            address.addProperty("city", nearest.city);
            address.addProperty("district", nearest.name);
            address.addProperty("adcode", nearest.adcode);
            regeocode.addProperty("formatted_address", nearest.province + nearest.city + nearest.name);
        }
        regeocode.add("addressComponent", address);
        JsonObject o = ok();
        o.add("regeocode", regeocode);
        return o;
    }

    /** The drive time of the route set between "lon,lat" origin and destination, leaving at [start]; no plan when none is. */
    private JsonObject drive(String origin, String destination, String start) {
        JsonArray times = new JsonArray();
        for (double[] r : routes) {
            if (near(origin, r[0], r[1]) && near(destination, r[2], r[3])) {
                JsonObject element = new JsonObject();
                element.addProperty("pathindex", "0");
                element.addProperty("duration", String.valueOf((int) r[4]));
                element.add("tmcs", new JsonArray()); // the SDK drops an element without its traffic list
                JsonArray elements = new JsonArray();
                elements.add(element);
                JsonObject time = new JsonObject();
                time.addProperty("starttime", start);
                time.add("elements", elements);
                times.add(time);
                break;
            }
        }
        JsonObject data = new JsonObject();
        data.add("paths", new JsonArray());
        data.add("time_infos", times);
        JsonObject o = new JsonObject();
        o.addProperty("errcode", 0);
        o.addProperty("errmsg", "OK");
        o.add("data", data);
        return o;
    }

    private static boolean near(String lonLat, double lon, double lat) {
        String[] p = String.valueOf(lonLat).split(",");
        return p.length == 2 && Math.abs(Double.parseDouble(p[0]) - lon) < 1e-5 && Math.abs(Double.parseDouble(p[1]) - lat) < 1e-5;
    }
}
