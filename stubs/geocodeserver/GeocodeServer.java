package geocodeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stand-in for the reverse geocoding web service, which can't be reached here: answers
 * GET /maps/api/geocode/json?latlng=LAT,LON with the nearest city of a small table, in the JSON
 * fields GeocodeResponse reads. Point CityPreferences' GEOCODE_URL setting at it.
 * Run alone: java -cp target/classes geocodeserver.GeocodeServer PORT
 */
public final class GeocodeServer implements HttpHandler {

    /**
     * Only these 21 cities can be returned, so any point, even far out at sea, gets one of these
     * names, where the real service gives the actual place or no results.
     */
    private static final Object[][] CITIES = {
            {"Mecca", 21.4225, 39.8262}, {"Medina", 24.4672, 39.6112}, {"Cairo", 30.0444, 31.2357},
            {"Istanbul", 41.0082, 28.9784}, {"London", 51.5074, -0.1278}, {"Paris", 48.8566, 2.3522},
            {"Berlin", 52.5200, 13.4050}, {"Moscow", 55.7558, 37.6173}, {"Karachi", 24.8607, 67.0011},
            {"Delhi", 28.7041, 77.1025}, {"Dhaka", 23.8103, 90.4125}, {"Yangon", 16.8409, 96.1735},
            {"Jakarta", -6.2088, 106.8456}, {"Kuala Lumpur", 3.1390, 101.6869}, {"Tokyo", 35.6762, 139.6503},
            {"Sydney", -33.8688, 151.2093}, {"Johannesburg", -26.2041, 28.0473}, {"Lagos", 6.5244, 3.3792},
            {"New York", 40.7128, -74.0060}, {"Los Angeles", 34.0522, -118.2437}, {"Sao Paulo", -23.5505, -46.6333},
    };

    private final HttpServer server;

    public GeocodeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/maps/api/geocode/json", this);
        server.start();
    }

    /** The address to store as the GEOCODE_URL setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/geocode/json";
    }

    public void stop() {
        server.stop(0);
    }

    /** The table's city closest to the point, by great-circle distance. */
    static String nearestCity(double latitude, double longitude) {
        String nearest = null;
        double best = Double.MAX_VALUE;
        for (Object[] city : CITIES) {
            double distance = distance(latitude, longitude, (Double) city[1], (Double) city[2]);
            if (distance < best) {
                best = distance;
                nearest = (String) city[0];
            }
        }
        return nearest;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * Math.asin(Math.sqrt(a));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String json;
        int code = 200;
        try {
            String query = exchange.getRequestURI().getQuery();
            String latlng = query.replaceAll(".*latlng=([^&]*).*", "$1");
            String[] parts = latlng.split(",");
            String city = nearestCity(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
            // Only latlng is read, and key, language and other parameters are ignored; the reply
            // holds a single locality component, with none of the formatted_address, geometry or
            // place_id that the Geocoding API sends.
            json = String.format(Locale.ROOT, "{\"results\": [{\"address_components\": [{\"long_name\": \"%s\","
                    + " \"types\": [\"locality\", \"political\"]}], \"types\": [\"locality\", \"political\"]}],"
                    + " \"status\": \"OK\"}", city);
        } catch (RuntimeException e) {
            code = 400;
            json = "{\"results\": [], \"status\": \"INVALID_REQUEST\"}";
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        GeocodeServer server = new GeocodeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Geocoding stand-in at " + server.url());
    }
}
