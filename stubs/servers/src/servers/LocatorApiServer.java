/*
 * Working replacement for the clinic locator API (AppConstants.URL_API), which can't be reached
 * here. GET /api/locations?lat=&long=&max_distance=<metres>&limit=<n>&api_key=<key>[&page_token=<t>]
 * answers the clinics of clinics.tsv within max_distance of (lat, long), nearest first, a page of
 * limit at a time, as {"items":[...], "next_page_token":"<t>"} (the token only while more remain);
 * {} when none is near, 401 without api_key. Serves https on port 443 of the address that the hosts
 * file gives locator-api.example (see ServerSupport.https). Test-side only.
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class LocatorApiServer {

    private static final double EARTH_RADIUS_METRES = 6371008.8;
    private static final String[] TEXT_FIELDS = {"office_identifier", "clinic_name", "address_line_1",
            "address_line_2", "city", "state", "zip", "phone_number", "office_hours", "notes"};

    private record Near(double distance, Map<String, String> clinic) {
    }

    private LocatorApiServer() {
    }

    /** Starts the server; the caller stops it. */
    public static HttpsServer start() throws IOException, GeneralSecurityException {
        List<Map<String, String>> clinics = ServerSupport.readTable("clinics.tsv");
        HttpsServer server = ServerSupport.https("locator-api.example");
        server.createContext("/api/locations", exchange -> answer(exchange, clinics));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<Map<String, String>> clinics) throws IOException {
        Map<String, String> params = ServerSupport.query(exchange);
        String key = params.get("api_key");
        if (key == null || key.isEmpty()) {
            ServerSupport.send(exchange, 401, "{\"error\":\"api_key required\"}");
            return;
        }
        double lat, lng, maxDistance;
        int limit, offset;
        try {
            lat = Double.parseDouble(params.get("lat"));
            lng = Double.parseDouble(params.get("long"));
            maxDistance = Double.parseDouble(params.get("max_distance"));
            limit = Integer.parseInt(params.get("limit"));
            offset = params.containsKey("page_token") ? Integer.parseInt(params.get("page_token")) : 0;
        } catch (RuntimeException e) {
            ServerSupport.send(exchange, 400, "{\"error\":\"bad parameters\"}");
            return;
        }

        List<Near> near = new ArrayList<>();
        for (Map<String, String> clinic : clinics) {
            double distance = distanceMetres(lat, lng, Double.parseDouble(clinic.get("lat")),
                    Double.parseDouble(clinic.get("long")));
            if (distance <= maxDistance)
                near.add(new Near(distance, clinic));
        }
        near.sort(Comparator.comparingDouble(Near::distance));
        if (offset < 0 || offset >= near.size() || limit <= 0) {
            ServerSupport.send(exchange, 200, "{}");
            return;
        }

        int end = Math.min(near.size(), offset + limit);
        StringBuilder json = new StringBuilder("{\"items\":[");
        for (int i = offset; i < end; i++) {
            Map<String, String> clinic = near.get(i).clinic();
            json.append(i > offset ? ",{" : "{");
            json.append("\"lat\":").append(clinic.get("lat")).append(",\"long\":").append(clinic.get("long"));
            json.append(",\"distance\":").append(near.get(i).distance());
            for (String field : TEXT_FIELDS)
                json.append(',').append(ServerSupport.quote(field)).append(':').append(ServerSupport.quote(clinic.get(field)));
            json.append('}');
        }
        json.append(']');
        if (end < near.size())
            json.append(",\"next_page_token\":\"").append(end).append('"');
        ServerSupport.send(exchange, 200, json.append('}').toString());
    }

    /** Great-circle distance by the haversine formula. */
    static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }
}
