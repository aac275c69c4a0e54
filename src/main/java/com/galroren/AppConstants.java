/*
 * Holds the constants the activities share: bundle keys that screens use to pass arguments, the
 * identifier values that tell a screen which flow opened it, web and asset page addresses, and the
 * locator API template. Classes get them by implementing the interface, as BaseActivity does, or
 * by naming it, as in AppConstants.URL_API.
 */
package com.galroren;

/**
 * Constants shared across the app. They can be accessed through the interface
 * name, e.g. AppConstants.SPLASH_TIME_OUT
 **/
public interface AppConstants {

    /**
     * Key under which BaseActivity.launchActivity nests the whole argument bundle. A receiving
     * screen first reads this bundle from the intent extras, then looks up the other keys inside
     * it.
     */
    public static final String BUNDLE_ROOT = "root";
    public static final String BUNDLE_HOME = "home";
    public static final String BUNDLE_SELECTED_ITEM_POS = "position";
    public static final String BUNDLE_CLINIC_LOCATOR = "clinic_locator";
    public static final String BUNDLE_DISCLAIMER = "disclaimer";
    public static final String BUNDLE_PRIVACY = "privacy";
    public static final String BUNDLE_CONTACT = "contactus";
    public static final String BUNDLE_PATIENT_SERVICE = "patient_service";
    public static final String BUNDLE_EMPLOYER_SERVICE = "employer_service";
    public static final String BUNDLE_WHAT_TO_BRING = "what_to_bring";
    public static final String BUNDLE_PRIVACY_MOBILE_BILL = "mobile_bill_disclaimer";
    public static final String BUNDLE_YOURVISIT = "your_visit";
    public static final String BUNDLE_HOW_IT_WORKS = "how_it_works";
    public static final String BUNDLE_FACEBOOK = "facebook";
    public static final String BUNDLE_WEB = "web";
    public static final String BUNDLE_TWITTER = "twitter";
    public static final String BUNDLE_HOSPITAL_LIST = "hospital_list";
    public static final String BUNDLE_SEARCHCITYZIP = "search";
    /**
     * Key whose value names the calling flow, such as BUNDLE_CLINIC_LOCATOR or
     * BUNDLE_SEARCHCITYZIP. The locator screens compare it case-insensitively to choose icons and
     * to decide what they forward.
     */
    public static final String BUNDLE_IDENTIFIER = "identifier";
    public static final String URL_GEOCODE = "https://maps.googleapis.com/maps/api/geocode/json?address=";
    public static final String HTML_EMPLOYER_SERVICES = "file:///android_asset/employer_services.html";
    public static final String HTML_PATIENT_SERVICES = "file:///android_asset/patient_services.html";
    public static final String HTML_WHAT_TO_BRING = "file:///android_asset/what_to_bring.html";
    public static final String HTML_BILLPAY = "file:///android_asset/pay_bill.html";
    public static final String HTML_DISCLAMER = "file:///android_asset/disclaimer.html";
    public static final String URL_PRIVACYPOLICY = "http://www.clinic-app.example/mobileappdisclaimer.aspx";
    public static final String URL_WEB = "http://www.clinic-app.example";
    public static final String URL_FACEBOOK = "https://www.facebook.com/clinicapp";
    public static final String URL_TWITTER = "https://twitter.com/ClinicApp";
    public static final String FACEBOOK_ID = "fb://profile/000000000000";
    public static final String TWITTER_ID = "twitter://user?user_id=00000000";
    public static final int SPLASH_TIME_OUT = 2000;
    public static final String LOADING_TEXT = "Loading Please Wait...";
    public static final String SYM_STRING_CONCAT = "~";
    /**
     * Contains three ~ markers, the SYM_STRING_CONCAT symbol. Callers pass latitude, longitude and
     * the API key to StringUtils.getString in that order, and the load-more button appends a
     * page_token parameter after the result.
     */
    public static final String URL_API = "https://locator-api.example/api/locations?lat=~&long=~&max_distance=80467.2&limit=20"+"&api_key=~";
    public static final String URL_PAY_BILL = "https://portal.clinic-billing.example/";
}
