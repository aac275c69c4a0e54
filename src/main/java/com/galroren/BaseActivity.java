/*
 * Common base for the app's screens: it makes every window full-screen without a title and keeps
 * the application object in a static field. It also offers helpers for starting screens, opening
 * web links, placing calls, showing alert and progress dialogs, checking Play services and reading
 * the device location. Subclasses call these helpers from their own onCreate and click handlers.
 * displayProgress and dismissProgress share the single pd dialog, and onDestroy removes any
 * location listener that getCurrentLocationofUser registered.
 */
package com.galroren;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.galroren.model.services.GalroRenApplication;

public class BaseActivity extends Activity implements AppConstants {

    private ProgressDialog pd;
    private Location currentLocation;
    private LocationListener locationlistenerforNetwork;
    /**
     * Static, so it holds the GalroRenApplication set by whichever screen last ran onCreate;
     * callbacks in subclasses reach the hospital services through it.
     */
    public static GalroRenApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before content is set. This holds because
        // subclasses call setContentView only after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        app = (GalroRenApplication) getApplication();
    }

    /**
     * Wraps args in the intent under BUNDLE_ROOT, so a receiver must read that nested bundle
     * first; with null args no extra is added. When isFinish is true, the current screen is
     * finished before the next one starts.
     */
    protected void launchActivity(Class<?> dest, Bundle args, boolean isFinish) {
        if (isFinish) {
            finish();
        }
        Intent i = new Intent(this, dest);
        if (args != null) {
            i.putExtra(BUNDLE_ROOT, args);
        }
        startActivity(i);
    }

    protected void launchWebActivity(String dest, boolean isFinish) {
        if (isFinish) {
            finish();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dest));
        startActivity(intent);
    }

    /**
     * Uses ACTION_CALL, which dials at once instead of opening the dialer, so the platform
     * requires the call-phone permission.
     */
    public void makeCall(String contact) {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact));
        startActivity(callIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationlistenerforNetwork != null)
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationlistenerforNetwork);
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status,
                                final Boolean isFinish) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                context);

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);

        // With a null status the dialog has no OK button and can only be dismissed by cancelling
        // it. OK finishes the screen only when isFinish is true.
        if (status != null)
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (isFinish)
                                finish();
                        }
                    });
        alertDialog.create();
        alertDialog.show();
    }

    public boolean canMakeCall() {
        TelephonyManager tele_manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return tele_manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Tries the last known location from the GPS provider, then network, then passive. If none has
     * one, it registers for network updates and returns null. The listener's callbacks are empty,
     * so nothing stores a location that arrives later; only a later call that reads the last known
     * location again can return it.
     */
    public Location getCurrentLocationofUser() {

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (currentLocation == null) {
            currentLocation = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (currentLocation == null) {
                currentLocation = locationManager
                        .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        }
        if (currentLocation == null) {

            locationlistenerforNetwork = new MyLocationListener();

            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 0, 0,
                    locationlistenerforNetwork);
        }
        return currentLocation;
    }

    /**
     * Dismisses any dialog already held in pd before creating a new one, so repeated calls never
     * stack more than one.
     */
    protected void displayProgress(String message) {
        dismissProgress();
        pd = new ProgressDialog(this);
        pd.setMessage(message);
        pd.setCancelable(false);
        pd.show();
    }

    protected void dismissProgress() {
        if (pd != null)
            pd.dismiss();
    }

    public boolean isGooglePlayServiceAvailable() {
        int status = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getBaseContext());
        if (status == ConnectionResult.SUCCESS)
            return true;
        return false;

    }

    private class MyLocationListener implements LocationListener {

        public void onLocationChanged(Location location) {

        }

        public void onProviderDisabled(String provider) {

        }

        public void onProviderEnabled(String provider) {

        }

        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

    /**
     * If the model already starts with the maker name, the model is returned alone: maker abc with
     * model abc Z1 gives Abc Z1. Otherwise the two are joined with a space, so maker abc with
     * model Z1 also gives Abc Z1.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Null or empty input gives an empty string. Only the first character is upper-cased, and the
     * rest is left unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
