/*
 * Checks that CloudParser.getLatLong takes the location of the first geocoder result and ignores
 * later ones. It also checks that it gives null when the results array is empty.
 */
package com.galroren.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudParserTest {

    @Test
    public void firstResultsLocationOrNull() throws Exception {
        LatLng first = new CloudParser().getLatLong(new JSONObject("{\"status\":\"OK\",\"results\":["
                + "{\"geometry\":{\"location\":{\"lat\":39.78,\"lng\":-89.65}}},"
                + "{\"geometry\":{\"location\":{\"lat\":1,\"lng\":2}}}]}"));
        // A delta of 0 means the doubles must come through exactly as written in the JSON text.
        assertEquals(39.78, first.latitude, 0);
        assertEquals(-89.65, first.longitude, 0);
        assertNull(new CloudParser().getLatLong(new JSONObject("{\"status\":\"ZERO_RESULTS\",\"results\":[]}")));
    }
}
