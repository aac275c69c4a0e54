/*
 * Exercises the city and ZIP search screen against local locator API and geocoder servers shared
 * by the class. A city search pages through its results, then the list's back button and the
 * field's clear button reset the screen for a ZIP search. It also checks that two empty fields
 * raise an alert and that a place the geocoder does not resolve ends in the no-clinic alert.
 */
package com.galroren;

import static com.galroren.Flow.alertMessage;
import static com.galroren.Flow.awaitAlert;
import static com.galroren.Flow.field;
import static com.galroren.Flow.openLocator;
import static com.galroren.Flow.results;
import static com.galroren.Flow.tap;
import static com.galroren.Flow.text;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servers.GeocoderServer;
import servers.LocatorApiServer;

@RunWith(RobolectricTestRunner.class)
public class SearchCityZipTest {

    private static HttpServer locatorApi;
    /**
     * The geocoder runs over HTTPS while the locator API uses plain HTTP. Both are stopped with no
     * delay after the class.
     */
    private static HttpsServer geocoder;

    @BeforeClass
    public static void startServers() throws Exception {
        locatorApi = LocatorApiServer.start();
        geocoder = GeocoderServer.start();
    }

    @AfterClass
    public static void stopServers() {
        locatorApi.stop(0);
        geocoder.stop(0);
    }

    private static SearchCityZIPActivity openSearch() {
        // A null fix leaves every location provider off, so these searches rely only on the typed
        // city or ZIP.
        ClinicLocatorActivity locator = openLocator(null);
        return tap(locator, R.id.search1, SearchCityZIPActivity.class);
    }

    /** Searches, and opens the result list once it holds clinics. */
    private static ListView search(SearchCityZIPActivity search) {
        search.findViewById(R.id.search_clinics).performClick();
        return results(search);
    }

    @Test
    public void aCityThenAZipListTheClinicsNearThem() {
        SearchCityZIPActivity search = openSearch();
        field(search, R.id.city_text).setText("springfield");
        ListView list = search(search);
        // The 21 rows are 20 clinics plus the load-more footer. After the footer is tapped, 26
        // rows and no footer mean the last page arrived.
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("Northside Walk-In Clinic", text(list.getAdapter().getView(0, null, list), R.id.clinic_name_TV));
        list.findViewById(R.id.footer_1).performClick();
        Flow.until(() -> list.getAdapter().getCount() > 21);
        assertEquals(26, list.getAdapter().getCount());
        assertEquals(0, list.getFooterViewsCount());

        // Back from the list empties it; the city's clear button empties its field.
        ((ClinicLocatorListActivity) list.getContext()).findViewById(R.id.left_icon_TV).performClick();
        // The city field is cleared first so that the next search uses only the ZIP. The clear
        // button sits inside that same clearable field.
        search.findViewById(R.id.city_text).findViewById(R.id.clearable_button_clear).performClick();
        assertEquals("", field(search, R.id.city_text).getText().toString());
        field(search, R.id.zip_text).setText("80202");
        ListView denver = search(search);
        assertEquals(3, denver.getAdapter().getCount());
        assertEquals("Union Station Walk-In Clinic", text(denver.getAdapter().getView(0, null, denver), R.id.clinic_name_TV));
    }

    @Test
    public void bothFieldsEmptyAsksForOne() {
        SearchCityZIPActivity search = openSearch();
        // A touch that no view takes, while no field has focus, only hides the keyboard.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        search.findViewById(R.id.search_clinics).performClick();
        assertEquals(search.getString(R.string.search_empty_text), alertMessage());
    }

    @Test
    public void aPlaceTheGeocoderDoesNotKnowFindsNoClinic() {
        SearchCityZIPActivity search = openSearch();
        field(search, R.id.city_text).setText("Atlantis");
        search.findViewById(R.id.search_clinics).performClick();
        // awaitAlert is needed because the geocoder's answer arrives from a background request,
        // unlike the empty-field alert, which is checked directly.
        awaitAlert(search.getString(R.string.no_center_found));
    }
}
