/*
 * Checks how the app reacts to missing connectivity and to an unreachable locator API. With no
 * active network, each network-bound tap must show the check-internet alert and start nothing.
 * With the API stopped mid-session, loading more results, a new nearby search and a city search
 * must each end in the connect-server alert.
 */
package com.galroren;

import static com.galroren.Flow.alertMessage;
import static com.galroren.Flow.awaitAlert;
import static com.galroren.Flow.field;
import static com.galroren.Flow.openLocator;
import static com.galroren.Flow.results;
import static com.galroren.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.GeocoderServer;
import servers.LocatorApiServer;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    private static void assertAsksForInternet(Activity screen, int id) {
        screen.findViewById(id).performClick();
        assertEquals(screen.getString(R.string.check_internet_text), alertMessage());
        // A null next intent shows the tap was stopped before any screen or browser was launched.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void pathsThatNeedTheNetworkAskForIt() {
        HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
        MobileBillPayActivity pay = tap(home, R.id.billPay, MobileBillPayActivity.class);
        ClinicLocatorActivity locator = openLocator(new double[] {39.7817, -89.6501});
        // The application's ConnectivityManager is cleared once, and every tap after this is
        // checked against that state.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        assertAsksForInternet(home, R.id.web);
        assertAsksForInternet(pay, R.id.bill);
        assertAsksForInternet(locator, R.id.view_nearby_clinics1);
    }

    @Test
    public void aLocatorApiThatCannotBeReachedIsReported() throws Exception {
        String failed = RuntimeEnvironment.getApplication().getString(R.string.connect_server_text);
        double[] fix = {39.7817, -89.6501};
        HttpServer geocoder = GeocoderServer.start();
        HttpServer locatorApi = LocatorApiServer.start();
        try {
            ClinicLocatorActivity locator = openLocator(fix);
            locator.findViewById(R.id.view_nearby_clinics1).performClick();
            // A first page must load while the API is up, so that stopping the API afterwards
            // makes only the footer's next-page request fail.
            ListView list = results(locator);
            locatorApi.stop(0);
            list.findViewById(R.id.footer_1).performClick();
            awaitAlert(failed);

            locator = openLocator(fix);
            locator.findViewById(R.id.view_nearby_clinics1).performClick();
            awaitAlert(failed);

            SearchCityZIPActivity search = tap(locator, R.id.search1, SearchCityZIPActivity.class);
            // The geocoder stays up, so the city search's failure comes from the locator API.
            field(search, R.id.city_text).setText("springfield");
            search.findViewById(R.id.search_clinics).performClick();
            awaitAlert(failed);
        } finally {
            // finally stops both servers even when an assertion fails, so they do not outlive this
            // test.
            locatorApi.stop(0);
            geocoder.stop(0);
        }
    }
}
