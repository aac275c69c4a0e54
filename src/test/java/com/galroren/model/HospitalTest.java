/*
 * Checks how a Hospital is built from one locator JSON object. Absent keys give empty text or
 * zero, a latitude given as a string is still parsed, and a distance in metres comes back as miles
 * to two decimal places.
 */
package com.galroren.model;

import static org.junit.Assert.assertEquals;

import com.galroren.model.pojo.Hospital;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HospitalTest {

    @Test
    public void missingKeysGiveEmptyTextAndZero() throws Exception {
        Hospital hospital = new Hospital(new JSONObject("{\"clinic_name\":\"Northside\",\"lat\":\"39.5\"}"));
        assertEquals("Northside", hospital.getClinicName());
        assertEquals(39.5, hospital.getLatitude(), 0);
        assertEquals(0, hospital.getLongitude(), 0);
        assertEquals(0, hospital.getDistanceInMiles(), 0);
        assertEquals("", hospital.getAddress1());
        assertEquals("", hospital.getOfficeHrs());
        assertEquals("", hospital.getPhoneNo());
    }

    @Test
    public void metresBecomeMilesRoundedToTwoPlaces() throws Exception {
        assertEquals(3.11, new Hospital(new JSONObject("{\"distance\":5000}")).getDistanceInMiles(), 0);
        // 5000 m is about 3.1069 miles, which gives 3.11. 8.05 m is about 0.0050020 miles, just
        // above the halfway point, so the expected 0.01 pins rounding up there.
        assertEquals(0.01, new Hospital(new JSONObject("{\"distance\":8.05}")).getDistanceInMiles(), 0);
    }
}
