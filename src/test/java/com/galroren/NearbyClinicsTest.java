/*
 * Drives Clinic Locator's nearby search from a fix in Springfield, IL, against a local locator API
 * server that is started once for the class. The tests check paging of the result list, the
 * contact page with its call and directions intents, and the map's info window. They also check
 * the alerts shown when no clinic is near or location is off, and how location listeners are
 * registered and released.
 */
package com.galroren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.galroren.Flow.alertMessage;
import static com.galroren.Flow.awaitAlert;
import static com.galroren.Flow.next;
import static com.galroren.Flow.openLocator;
import static com.galroren.Flow.results;
import static com.galroren.Flow.tap;
import static com.galroren.Flow.text;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.galroren.model.pojo.Hospital;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;


import servers.LocatorApiServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyClinicsTest {

    /**
     * All tests share this server. It starts before the first test and is stopped with no delay
     * after the last.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocatorApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Clinic Locator's "view nearby clinics" with a fix in Springfield, IL. */
    private static ListView nearbyClinics() {
        // Coordinates are given as latitude then longitude, the order openLocator reads from the
        // array.
        ClinicLocatorActivity locator = openLocator(new double[] {39.7817, -89.6501});
        locator.findViewById(R.id.view_nearby_clinics1).performClick();
        return results(locator);
    }

    /** Checks that each row shows its distance in miles, and that rows run nearest first. */
    private static void assertNearestFirst(ListView list, int rows) {
        // Starting at zero accepts any non-negative first distance, and each later row must be at
        // least as far as the one before.
        double previous = 0;
        for (int i = 0; i < rows; i++) {
            String distance = text(list.getAdapter().getView(i, null, list), R.id.distance);
            // Each row must show digits, a point, more digits and " miles", as in 3.11 miles. The
            // number is parsed after the unit is dropped.
            assertTrue(distance, distance.matches("\\d+\\.\\d+ miles"));
            double miles = Double.parseDouble(distance.replace(" miles", ""));
            assertTrue("nearest first", previous <= miles);
            previous = miles;
        }
    }

    @Test
    public void nearbyClinicsPageByPageThenAContactPage() {
        ListView list = nearbyClinics();
        ClinicLocatorListActivity results = (ClinicLocatorListActivity) list.getContext();

        // The 21 adapter rows are 20 clinics plus the footer that loads more. Only the 20 clinic
        // rows are checked for order.
        assertEquals(21, list.getAdapter().getCount());
        assertEquals(1, list.getFooterViewsCount());
        assertNearestFirst(list, 20);
        assertEquals("Northside Walk-In Clinic", text(list.getAdapter().getView(0, null, list), R.id.clinic_name_TV));

        // After the footer loads the rest, 26 rows and no footer mean all clinics are shown and no
        // further page is offered.
        list.findViewById(R.id.footer_1).performClick();
        Flow.until(() -> list.getAdapter().getCount() > 21);
        assertEquals(26, list.getAdapter().getCount());
        assertEquals(0, list.getFooterViewsCount());
        assertNearestFirst(list, 26);

        // A volume key leaves the list and its screen as they are.
        results.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(results.isFinishing());
        assertEquals(26, list.getAdapter().getCount());

        // Clicking the first row passes that clinic to the contact page, whose fields are then
        // checked against it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ContactUsActivity contact = next(results, ContactUsActivity.class);
        View page = contact.getWindow().getDecorView();
        assertEquals("Northside Walk-In Clinic", text(page, R.id.clinic_name_TV));
        assertEquals("100 Oak St\nSpringfield, IL 62701", text(page, R.id.address_line_TV));
        // Office hours are split at the parenthesis. The hours keep their trailing space and the
        // note keeps its brackets.
        assertEquals("8am-8pm ", text(page, R.id.timing_TV));
        assertEquals("(Closed holidays)", text(page, R.id.time_details_TV));
        assertEquals("217-555-0100", text(page, R.id.phone_number_TV));

        // Both the number and the call row must place the same call.
        for (int id : new int[] {R.id.phone_number_TV, R.id.call_layout}) {
            contact.findViewById(id).performClick();
            Intent call = shadowOf(contact).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:217-555-0100", call.getDataString());
        }
        contact.findViewById(R.id.map_layout).performClick();
        Intent directions = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // saddr is the fix given to openLocator, and daddr holds the clinic's own coordinates.
        assertEquals("https://maps.google.com/maps?saddr=39.7817,-89.6501&daddr=39.777226,-89.638463",
                directions.getDataString());

        MapActivity map = tap(contact, R.id.icon_map, MapActivity.class);
        View window = (View) map.findViewById(R.id.text_clinicname).getParent();
        assertEquals("Northside Walk-In Clinic", text(window, R.id.text_clinicname));
        window.performClick();
        // filterEquals compares action, data and the other filter fields but not extras. The map's
        // window must therefore open the same route as the contact page's map row.
        assertTrue("directions from the fix to this clinic", directions.filterEquals(shadowOf(map).getNextStartedActivity()));

        // Offline, the map row explains why, and can be tapped again once the alert is gone.
        shadowOf((ConnectivityManager) contact.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        contact.findViewById(R.id.map_layout).performClick();
        assertEquals(contact.getString(R.string.check_internet_text), alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertTrue(contact.findViewById(R.id.map_layout).isEnabled());
    }

    @Test
    public void farFromEveryClinicShowsNoneNearby() {
        // This fix is far from every clinic the local server knows, so the search ends in an alert
        // and no list screen opens.
        ClinicLocatorActivity locator = openLocator(new double[] {64.8378, -147.7164});
        locator.findViewById(R.id.view_nearby_clinics1).performClick();
        awaitAlert(locator.getString(R.string.no_near_by_centers_found));
        // A null next intent confirms the result list was never opened.
        assertEquals(null, shadowOf(locator).getNextStartedActivity());
    }

    @Test
    public void locationProvidersOffAsksToEnableThem() {
        ClinicLocatorActivity locator = openLocator(null);
        locator.findViewById(R.id.view_nearby_clinics1).performClick();
        assertEquals(locator.getString(R.string.enable_location_services), alertMessage());

        // With no last fix the screen asks for updates, until it is destroyed.
        ShadowLocationManager locations = shadowOf((LocationManager) locator.getSystemService(Context.LOCATION_SERVICE));
        ActivityController<ClinicLocatorActivity> again = Robolectric.buildActivity(ClinicLocatorActivity.class, locator.getIntent()).setup();
        // The locator from openLocator and the rebuilt one each registered a listener, giving two.
        // Destroying the rebuilt one removes only its own.
        assertEquals(2, locations.getLocationUpdateListeners().size());
        again.destroy();
        assertEquals(1, locations.getLocationUpdateListeners().size());
    }

    @Test
    public void theMapShowsTheLastClinicsWindowWhichOpensDirections() {
        ListView list = nearbyClinics();
        ClinicLocatorListActivity results = (ClinicLocatorListActivity) list.getContext();
        // Index 19 is the 20th and last clinic of the first page, which the map's open info window
        // is expected to show.
        Hospital last = BaseActivity.app.getHospServices(results).getHospitalList().get(19);

        MapActivity map = tap(results, R.id.right_icon_TV, MapActivity.class);
        View window = (View) map.findViewById(R.id.text_clinicname).getParent();
        assertEquals(last.getClinicName(), text(window, R.id.text_clinicname));
        assertEquals(last.getAddress1(), text(window, R.id.text_address));
        assertEquals(last.getCity() + ", " + last.getState() + " " + last.getZip(), text(window, R.id.text_city));
        assertEquals("Get Directions", text(window, R.id.text_directions));

        window.performClick();
        Intent directions = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The destination comes from the clinic's own fields, so the expected URL follows whatever
        // the server returned.
        assertEquals("https://maps.google.com/maps?saddr=39.7817,-89.6501&daddr=" + last.getLatitude() + ","
                + last.getLongitude(), directions.getDataString());
    }
}
