/*
 * Test helpers that drive the app's screens under Robolectric. tap clicks a view, then next waits
 * until the activity has started another screen and builds that screen from the recorded intent.
 * until polls a condition while draining the main looper, so answers posted from background
 * requests get delivered; next, results and awaitAlert all build on it. openLocator sets the
 * shadow location providers before launching, so the locator screen sees that state from its first
 * start.
 */
package com.galroren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.function.BooleanSupplier;

/** Steps of a user's path through the app, as the tests take it. */
public final class Flow {

    /** Runs the main looper until a request made on a background thread has been answered. */
    public static void until(BooleanSupplier done) {
        // The deadline is ten seconds. Each pass sleeps 20 ms so background work can progress,
        // then idles the looper to run what that work posted, which allows roughly 500 passes
        // before the assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens Clinic Locator from the home screen, with GPS on and this fix, or every provider off without one. */
    public static ClinicLocatorActivity openLocator(double[] fix) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // GPS is enabled only when a fix is given and the network provider is always off, so a
        // null fix leaves no provider enabled.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, fix != null);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        if (fix != null) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(fix[0]);
            location.setLongitude(fix[1]);
            location.setTime(System.currentTimeMillis());
            locations.simulateLocation(location);
        }
        return tap(Robolectric.setupActivity(HomeScreenActivity.class), R.id.center_locator, ClinicLocatorActivity.class);
    }

    /** Waits for the activity to start the next screen, and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a later next on the same activity waits
        // for a fresh start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands its extras to the new screen, and setup runs
        // that screen through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the result list that the screen starts, once the list holds clinics. */
    public static ListView results(Activity from) {
        ClinicLocatorListActivity results = next(from, ClinicLocatorListActivity.class);
        ListView list = (ListView) results.findViewById(R.id.clinin_locator_list);
        // The count can include a footer row, so the wait is for more than one row, meaning
        // clinics have arrived.
        until(() -> list.getAdapter().getCount() > 1);
        return list;
    }

    /** Taps a view of one screen, and opens the screen it starts. */
    public static <T extends Activity> T tap(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return next(from, screen);
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String alertMessage() {
        // This throws if no dialog has been shown yet, which is why awaitAlert checks for null
        // before calling it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Runs the main looper until an alert with this message is the latest dialog. */
    public static void awaitAlert(String message) {
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(alertMessage()));
    }

    /** The text field inside one of the search screen's clearable fields. */
    public static EditText field(SearchCityZIPActivity search, int id) {
        // The outer id finds a ClearableEditText, and its inner clearable_edit field is what the
        // tests type into.
        return (EditText) search.findViewById(id).findViewById(R.id.clearable_edit);
    }
}
