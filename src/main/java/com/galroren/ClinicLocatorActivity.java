/*
 * Front screen of the clinic locator: it reads the user's last known location once. On a tap of
 * the nearby-clinics row, it checks the location providers and Play services, builds the locator
 * API URL from latitude, longitude and the API key, and asks the hospital services for results. A
 * successful response opens ClinicLocatorListActivity with the coordinates and URL; every failure
 * path dismisses the progress dialog and shows an alert. The nearby row is disabled on tap and
 * enabled again only when an alert is answered or cancelled or the screen resumes, so a second tap
 * cannot start another request.
 */
package com.galroren;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galroren.model.CloudAdapter;
import com.galroren.model.services.ConnectionDetector;
import com.galroren.model.services.HospitalServices;
import com.galroren.utils.StringUtils;

public class ClinicLocatorActivity extends BaseActivity {

    /**
     * Brief fade to 80 percent opacity, played on every tapped view as touch feedback.
     */
    private AlphaAnimation buttonClick;
    private ProgressDialog pdialog;
    private RelativeLayout view_nearby_clinic;
    private Location mCurrentLocationOfUser;
    private String latitude, longitude;
    /**
     * Kept as fields, so if a provider check throws, the flag keeps whatever value an earlier
     * check left.
     */
    private boolean gps_enabled = false, network_enabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cliniclocator);
        initViews();
    }

    /**
     * This method is used to initialize all the views of this activity
     */
    private void initViews() {
        buttonClick = new AlphaAnimation(1F, 0.8F);
        pdialog = new ProgressDialog(this);
        pdialog.setMessage(getResources().getString(R.string.loading_text));
        pdialog.setCancelable(false);
        // Read only here. It is null when no provider has a last known location, and
        // viewNearByData then turns that into the no-current-location alert through its catch
        // block.
        this.mCurrentLocationOfUser = getCurrentLocationofUser();
        // Initialize all header views
        RelativeLayout mHeaderLayout = (RelativeLayout) this
                .findViewById(R.id.cliniclocator_header_bar);
        TextView center_icon = ((TextView) mHeaderLayout.findViewById(R.id.center_icon_TV));
        center_icon.setText(R.string.icon_locator);
        TextView center_text = ((TextView) mHeaderLayout.findViewById(R.id.center_text_TV));
        center_text.setText(R.string.text_title_cliniclocator);
        TextView left_icon = ((TextView) mHeaderLayout.findViewById(R.id.left_icon_TV));
        left_icon.setOnClickListener(mOnClickListener);
        // The screen must be started through launchActivity with a bundle holding
        // BUNDLE_IDENTIFIER, otherwise these lookups throw. From the how-it-works flow the left
        // icon shows a back arrow, otherwise the logo; both only finish the screen.
        Bundle identifierBundle = getIntent().getExtras();
        Bundle b = (Bundle) identifierBundle.get(BUNDLE_ROOT);
        if (b.getString(BUNDLE_IDENTIFIER)
                .equalsIgnoreCase(BUNDLE_HOW_IT_WORKS)) {
            left_icon.setText(R.string.icon_back);
        } else {
            left_icon.setText(R.string.galroren_logo_icon);
        }
        view_nearby_clinic = (RelativeLayout) this
                .findViewById(R.id.view_nearby_clinics1);
        view_nearby_clinic.setOnClickListener(mOnClickListener);
        findViewById(R.id.search1).setOnClickListener(mOnClickListener);
    }

    /*
     * Click Listener for all view in this activity
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (buttonClick != null)
                v.startAnimation(buttonClick);
            switch (v.getId()) {
                case R.id.left_icon_TV:
                    finish();
                    break;
                case R.id.view_nearby_clinics1:
                    // Disabled before any check, so a repeated tap cannot start a second request
                    // while this one runs.
                    view_nearby_clinic.setEnabled(false);
                    if (islocationServiceEnabled()) {
                        viewNearByData();
                    } else {
                        showalertDialog(ClinicLocatorActivity.this,
                                getResources().getString(R.string.call_error_text),
                                getResources().getString(R.string.enable_location_services),
                                false, false);
                    }
                    break;
                case R.id.search1:
                    launchActivity(SearchCityZIPActivity.class, null, false);
                    break;
            }
        }

        /**
         * This method handle logic for getting all nearby data from current
         * location of the user
         */
        private void viewNearByData() {
            // Any exception, including one from a null location, ends in the no-current-location
            // alert after the progress dialog is dismissed.
            try {
                displayProgress("Please wait...");
                // When Play services are missing, the alert asks the user to enable location
                // services, the same text used for disabled providers.
                if (isGooglePlayServiceAvailable()) {
                    latitude = String.valueOf(mCurrentLocationOfUser.getLatitude());
                    longitude = String.valueOf(mCurrentLocationOfUser.getLongitude());
                    String url = StringUtils.getString(AppConstants.URL_API,
                            new String[]{latitude, longitude, getResources().getString(R.string.app_api_key)});
                    // A location counts as unknown only when both coordinates read exactly 0.0; a
                    // point with just one zero coordinate is still requested. The URL is built
                    // before this check but used only when the check passes.
                    if (latitude.equalsIgnoreCase("0.0")
                            & longitude.equalsIgnoreCase("0.0")) {
                        dismissProgress();
                        showalertDialog(ClinicLocatorActivity.this, getResources().getString(R.string.call_error_text),
                                getResources().getString(R.string.no_current_location), false, false);
                    } else
                        getData(url);
                } else {
                    dismissProgress();
                    showalertDialog(ClinicLocatorActivity.this, getResources().getString(R.string.call_error_text),
                            getResources().getString(R.string.enable_location_services), false, false);
                }

            } catch (final Exception e) {
                dismissProgress();
                showalertDialog(ClinicLocatorActivity.this, getResources().getString(R.string.call_error_text),
                        getResources().getString(R.string.no_current_location), false, false);
            }
        }
    };

    /**
     * This method is used to get the data based on latitude, longitude values, from the server.
     *
     * @param url
     */
    private void getData(final String url) {
        // Checks connectivity before asking the hospital services. The progress dialog shown in
        // viewNearByData stays up until the callback delivers a result; without a connection it is
        // dismissed here.
        if (ConnectionDetector.getInstance().isConnectingToInternet(
                getApplicationContext())) {
            app.getHospServices(ClinicLocatorActivity.this).getHospLocationsData(
                    url, new HospitalServices.DataCompleteCallback() {
                        // Branches on the byte result code: success forwards to the list screen,
                        // HTTP_NO_DATA reports that no nearby centres were found, and any other
                        // code reports a server connection failure.
                        public void jobDone(byte resp) {
                            Bundle b = new Bundle();
                            if (resp == CloudAdapter.ResponceConstants.HTTP_SUCCESS) {
                                dismissProgress();
                                b.putString(BUNDLE_IDENTIFIER, BUNDLE_CLINIC_LOCATOR);
                                // ClinicLocatorListActivity reads the keys lat, longi and url. The
                                // url is passed so that screen can fetch the same results and
                                // append a page token for more.
                                b.putString("lat", latitude);
                                b.putString("longi", longitude);
                                b.putString("url", url);
                                // The nearby row stays disabled here; onResume enables it again
                                // when the user comes back.
                                launchActivity(ClinicLocatorListActivity.class, b, false);
                            } else if (resp == CloudAdapter.ResponceConstants.HTTP_NO_DATA) {
                                dismissProgress();
                                showalertDialog(ClinicLocatorActivity.this,
                                        getResources().getString(R.string.call_error_text),
                                        getResources().getString(R.string.no_near_by_centers_found),
                                        false, false);
                            } else {
                                dismissProgress();
                                showalertDialog(ClinicLocatorActivity.this,
                                        getResources().getString(R.string.call_error_text),
                                        getResources().getString(R.string.connect_server_text),
                                        false, false);
                            }
                        }
                    });
        } else {
            dismissProgress();
            showalertDialog(this,
                    getResources().getString(R.string.call_error_text),
                    getResources().getString(
                            R.string.check_internet_text), false, false);
        }
    }

    /**
     * Returns true when either GPS or network location is enabled. A provider whose check throws
     * counts with its previous flag value.
     */
    private boolean islocationServiceEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        if (gps_enabled || network_enabled)
            return true;
        else
            return false;
    }

    /**
     * Unlike BaseActivity.showAlertDialog, OK and cancel both enable the nearby row again instead
     * of finishing, and isFinish is not read. Every call here passes a non-null status, so the OK
     * button is always shown.
     */
    public void showalertDialog(Context context, String title, String message,
                                Boolean status, final Boolean isFinish) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            view_nearby_clinic.setEnabled(true);
                        }

                    });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                view_nearby_clinic.setEnabled(true);
            }
        });

        alertDialog.create();
        alertDialog.show();
    }

    /**
     * Enables the nearby row again after returning from the list or search screen; on the success
     * path this is the only reset.
     */
    @Override
    protected void onResume() {
        super.onResume();
        view_nearby_clinic.setEnabled(true);
    }
}
