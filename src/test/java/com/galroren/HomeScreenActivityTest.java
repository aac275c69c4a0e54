/*
 * Checks that the launcher intent resolves to the home screen, that the app runs under its
 * GalroRenApplication class, and that each home entry starts the expected screen.
 */
package com.galroren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.galroren.Flow.tap;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.Arrays;
import java.util.List;

import com.galroren.model.services.GalroRenApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    @Test
    public void launcherOpensHomeAndEachEntryStartsItsScreen() {
        // setPackage limits resolution to this app's manifest, so the result names this app's own
        // launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.galroren");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(HomeScreenActivity.class.getName(), info.activityInfo.name);

        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class,
                new Intent().setClassName("com.galroren", info.activityInfo.name)).setup().get();
        assertTrue(home.getApplication() instanceof GalroRenApplication);

        // entries and screens are parallel lists, where index i of one pairs with index i of the
        // other, so both must keep the same order and length. Several entries share WebActivity or
        // PEInfoActivity.
        int[] entries = {R.id.center_locator, R.id.patient_services, R.id.employer_sevices, R.id.yourVisit,
                R.id.web, R.id.facebook, R.id.twitter, R.id.billPay, R.id.privacy};
        List<Class<? extends Activity>> screens = Arrays.asList(ClinicLocatorActivity.class, PEInfoActivity.class, PEInfoActivity.class,
                YourVisitActivity.class, WebActivity.class, WebActivity.class, WebActivity.class,
                MobileBillPayActivity.class, WebActivity.class);
        // Every tap starts from the same home activity. next consumes each started intent, so each
        // iteration sees only its own.
        for (int i = 0; i < entries.length; i++)
            tap(home, entries[i], screens.get(i));
    }
}
