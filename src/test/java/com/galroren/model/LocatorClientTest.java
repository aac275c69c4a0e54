/*
 * Runs CloudAdapter and HospitalServices under Robolectric against the local https replacements of
 * the locator API and the geocoder, started once for the class and stopped after it. The first
 * test maps each kind of server answer to a CloudAdapter code. The second drives one
 * HospitalServices through two locator answers and then one lacking an items array, checking the
 * page token, the size and order of the joined list, and the final code.
 */
package com.galroren.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galroren.Flow;
import com.galroren.model.pojo.Hospital;
import com.galroren.model.services.HospitalServices;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import servers.GeocoderServer;
import servers.LocatorApiServer;

/** CloudAdapter's answer codes and HospitalServices' paging, against the locator API replacement. */
@RunWith(RobolectricTestRunner.class)
public class LocatorClientTest {

    /**
     * max_distance is in metres: 80467.2 is 50 × 1609.344, or 50 miles. limit=20 makes the server
     * cut a page after 20 clinics.
     */
    private static final String API = "https://locator-api.example/api/locations?max_distance=80467.2&limit=20";
    private static HttpServer server;
    private static HttpServer geocoder;

    @BeforeClass
    public static void startServers() throws Exception {
        server = LocatorApiServer.start();
        geocoder = GeocoderServer.start();
    }

    @AfterClass
    public static void stopServers() {
        server.stop(0);
        geocoder.stop(0);
    }

    /**
     * Starts one request, blocks until its callback has delivered a code, then returns that first
     * code. The data argument is ignored.
     */
    private static byte code(String url) {
        List<Byte> codes = new ArrayList<>();
        new CloudAdapter(RuntimeEnvironment.getApplication()).getData(url, (data, code) -> codes.add(code));
        Flow.until(() -> !codes.isEmpty());
        return codes.get(0);
    }

    @Test
    public void answerCodes() {
        assertEquals(CloudAdapter.ResponceConstants.HTTP_SUCCESS, code(API + "&lat=39.78&long=-89.65&api_key=k"));
        // The server answers {} when no clinic lies within max_distance, and the test expects that
        // for this point, reported as no data.
        assertEquals(CloudAdapter.ResponceConstants.HTTP_NO_DATA, code(API + "&lat=64.84&long=-147.72&api_key=k"));
        // Without api_key the server answers 401.
        assertEquals(CloudAdapter.ResponceConstants.HTTP_ACCESS_FAILURE, code(API + "&lat=39.78&long=-89.65"));
        // Nothing listens on local port 1, so the connection itself fails rather than getting an
        // HTTP status.
        assertEquals(CloudAdapter.ResponceConstants.HTTP_CONNECTION_ERROR, code("http://localhost:1/api/locations"));
    }

    @Test
    public void pagesJoinInDistanceOrderAndTheLastClearsTheToken() {
        HospitalServices services = new HospitalServices(RuntimeEnvironment.getApplication());
        List<Byte> done = new ArrayList<>();
        services.getHospLocations(API + "&lat=39.78&long=-89.65&api_key=k", done::add);
        Flow.until(() -> done.size() == 1);
        // The server's token is the index of the next clinic to send, so a full first page of 20
        // leaves "20".
        assertEquals("20", services.getToken());

        // The next answer comes from around another point, so its clinics are not all farther.
        services.getHospLocations(API + "&lat=39.75&long=-105.0&api_key=k", done::add);
        Flow.until(() -> done.size() == 2);
        // The second answer carried no next_page_token, and the test expects that to reset the
        // stored token to null.
        assertNull(services.getToken());
        List<Hospital> all = services.getHospitalList();
        // 23 is the 20 clinics of the first answer plus 3 from the second.
        assertEquals(23, all.size());
        for (int i = 1; i < all.size(); i++)
            assertTrue(all.get(i - 1).getDistance() <= all.get(i).getDistance());

        // An answer with no items array ends the request as no data, and adds nothing.
        services.getHospLocations("https://maps.googleapis.com/maps/api/geocode/json?address=Springfield,", done::add);
        Flow.until(() -> done.size() == 3);
        assertEquals(CloudAdapter.ResponceConstants.HTTP_NO_DATA, (byte) done.get(2));
        assertEquals(23, all.size());
    }
}
