/*
 * Host stand-in for the reverse-geocoding web service that PositionNameFinder calls: serves
 * /maps/api/geocode/json?latlng=<lat>,<lng> on this machine's loopback address and answers with
 * the nearest city of a small built-in table, in the service's JSON shape.
 */
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class GeocodingServer {

    private static final Object[][] CITIES = {
            {"Lahore", 31.5204, 74.3587}, {"Karachi", 24.8607, 67.0011}, {"London", 51.5072, -0.1276},
            {"Paris", 48.8566, 2.3522}, {"New York", 40.7128, -74.0060}, {"Tokyo", 35.6762, 139.6503},
            {"Sydney", -33.8688, 151.2093}, {"Cairo", 30.0444, 31.2357},
            {"Z\u00fcrich", 47.3769, 8.5417}};

    private final HttpServer server;

    public GeocodingServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/maps/api/geocode/json", exchange -> {
            String[] latlng = exchange.getRequestURI().getQuery().replace("latlng=", "").split(",");
            String city = nearestCity(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
            // Unlike the real geocoding service, which can return several results with full
            // address components, this one answers every query with a single result: the nearest
            // city from the table, as a locality, with status OK.
            byte[] body = ("{\"results\":[{\"address_components\":[{\"long_name\":\"" + city
                    + "\",\"types\":[\"locality\",\"political\"]}]}],\"status\":\"OK\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to give PositionNameFinder's "geocoder.url" setting. */
    public String address() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The table's city with the shortest great-circle distance to the point. */
    static String nearestCity(double lat, double lng) {
        String nearest = null;
        double best = Double.MAX_VALUE;
        for (Object[] city : CITIES) {
            double lat2 = Math.toRadians((Double) city[1]);
            double dLat = lat2 - Math.toRadians(lat);
            double dLng = Math.toRadians((Double) city[2] - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            if (a < best) {
                best = a;
                nearest = (String) city[0];
            }
        }
        return nearest;
    }
}
