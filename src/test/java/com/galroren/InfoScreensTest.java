/*
 * Walks the home screen's informational entries, the Your Visit rows and Mobile Bill Pay. It
 * checks which page each web view loads, which header strings show and which intents are fired.
 * bundledPage ties a screen's loaded URL to a real file in the app's assets, so a renamed or
 * missing page fails here.
 */
package com.galroren;

import static com.galroren.Flow.tap;
import static com.galroren.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * WebView resolves URLs with this prefix to files in the APK's assets folder. Stripping the
     * prefix leaves the asset path that AssetManager.open expects.
     */
    private static final String ASSETS = "file:///android_asset/";

    /** The page the screen's web view loaded, which must be one of the app's bundled pages. */
    private static String bundledPage(Activity screen) throws IOException {
        String url = shadowOf((WebView) screen.findViewById(R.id.patinetservices_wv)).getLastLoadedUrl();
        // The URL serves as the assertion message, so a failure shows what was actually loaded.
        assertTrue(url, url.startsWith(ASSETS));
        try (InputStream page = screen.getAssets().open(url.substring(ASSETS.length()))) {
            // read returns -1 for an empty file, so a first byte above zero proves the page has
            // content. A first byte of zero would also fail this check.
            assertTrue(page.read() > 0);
        }
        return url.substring(ASSETS.length());
    }

    @Test
    public void patientAndEmployerServicesShowTheirPageAndHeader() throws IOException {
        HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
        // Both taps start from the same home instance. next consumes each started intent, so the
        // employer tap below waits for its own.
        PEInfoActivity patient = tap(home, R.id.patient_services, PEInfoActivity.class);
        assertEquals("patient_services.html", bundledPage(patient));
        assertEquals(patient.getString(R.string.patient_services), text(patient, R.id.center_text_TV));
        assertEquals(patient.getString(R.string.patient_service_headertext), text(patient, R.id.bodyText_TV));

        PEInfoActivity employer = tap(home, R.id.employer_sevices, PEInfoActivity.class);
        assertEquals("employer_services.html", bundledPage(employer));
        assertEquals(employer.getString(R.string.Employer_services), text(employer, R.id.center_text_TV));
        assertEquals(employer.getString(R.string.employer_service_headertext), text(employer, R.id.bodyText_TV));
    }

    @Test
    public void yourVisitRowsOpenTheirScreens() throws IOException {
        HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
        YourVisitActivity visit = tap(home, R.id.yourVisit, YourVisitActivity.class);

        ConsiderateActivity care = tap(visit, R.id.considerate_care, ConsiderateActivity.class);
        assertEquals(care.getString(R.string.Consideratecare_header_text), text(care, R.id.bodyText_TV));

        HowItWorksActivity how = tap(visit, R.id.how_it_works, HowItWorksActivity.class);
        // How It Works links on to Clinic Locator, and the check is the back icon in that screen's
        // header.
        ClinicLocatorActivity locator = tap(how, R.id.findNearest, ClinicLocatorActivity.class);
        assertEquals(locator.getString(R.string.icon_back), text(locator, R.id.left_icon_TV));

        PEInfoActivity bring = tap(visit, R.id.what_to_bring, PEInfoActivity.class);
        assertEquals("what_to_bring.html", bundledPage(bring));
        assertEquals(bring.getString(R.string.what_to_bring), text(bring, R.id.center_text_TV));

        MobileBillPayActivity pay = tap(visit, R.id.mobile_bill_pay, MobileBillPayActivity.class);
        assertEquals(pay.getString(R.string.icon_back), text(pay, R.id.left_icon_TV));
    }

    @Test
    public void billPayOpensThePortalTheDisclaimerAndDialsItsNumber() {
        HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
        MobileBillPayActivity pay = tap(home, R.id.billPay, MobileBillPayActivity.class);

        // The portal opens in an outside app through ACTION_VIEW rather than in WebActivity, so
        // the intent is read directly instead of through next.
        pay.findViewById(R.id.bill).performClick();
        Intent portal = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
        assertEquals("https", portal.getData().getScheme());
        assertTrue(portal.getDataString(), portal.getData().getHost().contains("portal"));

        WebActivity disclaimer = tap(pay, R.id.disclaimer, WebActivity.class);
        assertEquals("http://www.clinicsite.example/mobileappdisclaimer.aspx",
                shadowOf((WebView) disclaimer.findViewById(R.id.patinetservices_wv)).getLastLoadedUrl());
        assertEquals(disclaimer.getString(R.string.icon_back), text(disclaimer, R.id.left_icon_TV));

        // The phone text view doubles as the dial button, and its shown text must be exactly the
        // number that follows tel:.
        pay.findViewById(R.id.phonetext_TV).performClick();
        Intent call = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + text(pay, R.id.phonetext_TV), call.getDataString());
    }
}
