package com.galroren;

import static com.galroren.Flow.alertMessage;
import static com.galroren.Flow.openLocator;
import static com.galroren.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    private static void assertAsksForInternet(Activity screen, int id) {
        screen.findViewById(id).performClick();
        assertEquals(screen.getString(R.string.check_internet_text), alertMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void pathsThatNeedTheNetworkAskForIt() {
        HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
        MobileBillPayActivity pay = tap(home, R.id.billPay, MobileBillPayActivity.class);
        ClinicLocatorActivity locator = openLocator(new double[] {39.7817, -89.6501});
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        assertAsksForInternet(home, R.id.web);
        assertAsksForInternet(pay, R.id.bill);
        assertAsksForInternet(locator, R.id.view_nearby_clinics1);
    }
}
