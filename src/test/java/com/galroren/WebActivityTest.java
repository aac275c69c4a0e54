/*
 * Checks the in-app web screen reached from home. Each entry must load its URL and header title,
 * and the footer's back, forward and reload buttons must act on the web view's history. Facebook
 * and Twitter must hand off to their own apps when those packages are installed.
 */
package com.galroren;

import static com.galroren.Flow.tap;
import static com.galroren.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static ShadowWebView page(WebActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.patinetservices_wv));
    }

    @Test
    public void homeEntriesLoadTheirPagesAndTheFooterFollowsHistory() {
        HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
        int[] entries = {R.id.web, R.id.privacy, R.id.facebook, R.id.twitter};
        // urls and titles run parallel to entries. The site and privacy entries share the same
        // header title.
        String[] urls = {"http://www.clinicsite.example", "http://www.clinicsite.example/mobileappdisclaimer.aspx",
                "https://www.facebook.com/exampleclinic", "https://twitter.com/ExampleClinic"};
        int[] titles = {R.string.text_galroren, R.string.text_galroren, R.string.text_facebook, R.string.text_twitter};
        for (int i = 0; i < entries.length; i++) {
            WebActivity web = tap(home, entries[i], WebActivity.class);
            assertEquals(urls[i], page(web).getLastLoadedUrl());
            assertEquals(web.getString(titles[i]), text(web, R.id.center_text_TV));
        }

        WebActivity web = tap(home, R.id.web, WebActivity.class);
        WebView view = (WebView) web.findViewById(R.id.patinetservices_wv);
        // Robolectric's web view loads nothing: the pages are entered in its history as loaded.
        page(web).pushEntryToHistory(page(web).getLastLoadedUrl());
        // Calling the client directly stands in for tapping a link. The screen's client must load
        // the link in the same view, so it becomes the last loaded URL.
        page(web).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.clinicsite.example/locations");
        page(web).pushEntryToHistory(page(web).getLastLoadedUrl());
        assertEquals("http://www.clinicsite.example/locations", page(web).getLastLoadedUrl());
        web.findViewById(R.id.text_back_icon).performClick();
        // Back moves one step in the pushed history, from the locations page to the home page, and
        // forward then returns to locations.
        assertEquals("http://www.clinicsite.example", view.getUrl());
        web.findViewById(R.id.text_forward_icon).performClick();
        assertEquals("http://www.clinicsite.example/locations", view.getUrl());
        web.findViewById(R.id.text_reload_icon).performClick();
        // The shadow counts one reload call, since nothing is really fetched.
        assertEquals(1, page(web).getReloadInvocations());
    }

    @Test
    public void facebookAndTwitterOpenTheirAppWhenInstalled() {
        HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
        // Installing the packages in the shadow package manager makes them present, so the taps
        // must fire fb and twitter scheme intents instead of opening WebActivity.
        for (String app : new String[] {"com.facebook.katana", "com.twitter.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(home.getPackageManager()).installPackage(info);
        }
        home.findViewById(R.id.facebook).performClick();
        Intent facebook = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("fb", facebook.getData().getScheme());
        home.findViewById(R.id.twitter).performClick();
        Intent twitter = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals("twitter", twitter.getData().getScheme());
    }
}
