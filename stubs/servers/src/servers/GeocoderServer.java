/*
 * Working replacement for the geocoder (AppConstants.URL_GEOCODE), which can't be reached here.
 * GET /maps/api/geocode/json?address=<city>,<zip> (either part may be empty; no comma means a ZIP
 * alone) answers the places of places.tsv whose city matches, ignoring case, and/or whose ZIP
 * matches, as {"status":"OK","results":[{"formatted_address":..,"geometry":{"location":{"lat":..,
 * "lng":..}}}]}, or {"status":"ZERO_RESULTS","results":[]}. Serves https on port 443 of the address
 * that the hosts file gives maps.googleapis.com (see ServerSupport.https). Test-side only.
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;

public final class GeocoderServer {

    private GeocoderServer() {
    }

    /** Starts the server; the caller stops it. */
    public static HttpsServer start() throws IOException, GeneralSecurityException {
        List<Map<String, String>> places = ServerSupport.readTable("places.tsv");
        HttpsServer server = ServerSupport.https("maps.googleapis.com");
        server.createContext("/maps/api/geocode/json", exchange -> answer(exchange, places));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<Map<String, String>> places) throws IOException {
        // No key is read here. The Geocoding API answers REQUEST_DENIED without one.
        String address = ServerSupport.query(exchange).getOrDefault("address", "").trim();
        int comma = address.indexOf(',');
        String city = comma < 0 ? "" : address.substring(0, comma).trim();
        String zip = (comma < 0 ? address : address.substring(comma + 1)).trim();

        StringBuilder results = new StringBuilder();
        for (Map<String, String> place : places) {
            // Only exact city or ZIP matches from the table count, and an empty address gives
            // ZERO_RESULTS. The Geocoding API parses free text and answers INVALID_REQUEST to an
            // empty address.
            boolean matches = (!city.isEmpty() || !zip.isEmpty())
                    && (city.isEmpty() || city.equalsIgnoreCase(place.get("city")))
                    && (zip.isEmpty() || zip.equals(place.get("zip")));
            if (!matches)
                continue;
            String name = place.get("city") + ", " + place.get("state") + " " + place.get("zip") + ", USA";
            results.append(results.length() == 0 ? "{" : ",{");
            results.append("\"formatted_address\":").append(ServerSupport.quote(name));
            results.append(",\"geometry\":{\"location\":{\"lat\":").append(place.get("lat"));
            results.append(",\"lng\":").append(place.get("lng")).append("}}}");
        }
        String status = results.length() == 0 ? "ZERO_RESULTS" : "OK";
        ServerSupport.send(exchange, 200, "{\"status\":\"" + status + "\",\"results\":[" + results + "]}");
    }
}
