/*
 * Lets the user enter a city, a ZIP code or both, turns that text into a coordinate through a
 * geocoding request, then asks the hospital service for locations near that point and opens the
 * result list. A tap on the search row sends the typed query to the geocoder, and mJSONCallback
 * receives the JSON reply. A coordinate found there is stored in lat and longi, and
 * determineLatLngFromAddress then hands it to getData. Each failure path dismisses the progress
 * indicator and shows an alert. The search row is disabled at the start of each search and is
 * enabled again by dismissing an alert from showalertDialog or by onResume.
 */
package com.galroren;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.galroren.custom.ClearableEditText;
import com.galroren.model.CloudAdapter;
import com.galroren.model.CloudParser;
import com.galroren.model.services.ConnectionDetector;
import com.galroren.model.services.HospitalServices;
import com.galroren.utils.StringUtils;

import org.json.JSONObject;

public class SearchCityZIPActivity extends BaseActivity
{

    private ClearableEditText city_text;
    private ClearableEditText zip_text;
    private RelativeLayout search_clinic;
    /**
     * Written by mJSONCallback from the geocode reply before determineLatLngFromAddress reads it;
     * both values also go to the result list as strings.
     */
    private double lat;
    private double longi;
    private String location_name;
    private String zipCode;
    /**
     * Starts true and is set false only when the location request answers HTTP_NO_DATA.
     */
    boolean mData=true;
    private AlphaAnimation buttonClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searby_city_zip);
        initViews();

    }

    private void initViews()
    {
        // Fades a tapped view from full to 80% opacity; used by the same listener for the back
        // icon and the search row.
        buttonClick = new AlphaAnimation(1F, 0.8F);
        RelativeLayout mHeaderLayout = (RelativeLayout) findViewById(R.id.cliniclocator_header_bar);
        TextView header_icon = (TextView)mHeaderLayout.findViewById(R.id.center_icon_TV);
        header_icon.setText(R.string.icon_locator);
        TextView center_text = (TextView)mHeaderLayout.findViewById(R.id.center_text_TV);
        center_text.setText(R.string.text_title_cliniclocator);
        TextView left_icon = (TextView)mHeaderLayout.findViewById(R.id.left_icon_TV);
        left_icon.setOnClickListener(mOnClickListener);
        left_icon.setText(R.string.icon_back);
        city_text=((ClearableEditText)findViewById(R.id.city_text));
        city_text.setHint(R.string.city_hint_text);
        zip_text=((ClearableEditText)findViewById(R.id.zip_text));
        zip_text.setHint(R.string.zip_hint_text);
        // ZIP input opens a numeric keyboard.
        zip_text.setType(InputType.TYPE_CLASS_NUMBER);
        search_clinic=((RelativeLayout)findViewById(R.id.search_clinics));
        search_clinic.setOnClickListener(mOnClickListener);
    }
    /**
     * Touches that reach the activity because no view consumed them hide the soft keyboard of
     * whatever view has focus; returning true marks the event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        return true;
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            if (buttonClick != null)
            {
                v.startAnimation(buttonClick);
            }

            switch (v.getId())
            {
                case  R.id.left_icon_TV:
                {
                    finish();
                    break;
                }
                case R.id.search_clinics:
                    // Stays disabled until an alert is dismissed or the activity resumes, so
                    // repeated taps cannot start overlapping requests.
                    search_clinic.setEnabled(false);
                    displayProgress("Please wait...");
                    location_name = city_text.getText().toString().trim();
                    zipCode = zip_text.getText().toString().trim();
                    // Both fields are compared after trimming, so whitespace-only input counts as
                    // empty.
                    if (location_name.equalsIgnoreCase("") && zipCode.equalsIgnoreCase("")) {
                        dismissProgress();
                        showalertDialog(SearchCityZIPActivity.this, getResources().getString(R.string.call_error_text),
                                getResources().getString(R.string.search_empty_text), false, false);
                    }else {
                        if (ConnectionDetector.getInstance().isConnectingToInternet(getApplicationContext())) {
                            // Builds "city,zip" from whichever fields are filled, e.g. "Austin"
                            // and "78701" give "Austin,78701", city alone gives "Austin," and ZIP
                            // alone gives "78701".
                            String query="";
                            if (!location_name.equalsIgnoreCase(""))
                                query+=location_name+",";
                            if (!zipCode.equalsIgnoreCase("")) {
                                query+=zipCode;
                            }
                            // Escaped for the query string; only the comma stays as typed.
                            query=Uri.encode(query, ",");
                            displayProgress("Please wait...");
                            CloudAdapter adapter = new CloudAdapter(getApplicationContext());
                            // The encoded query is appended directly to the geocode base URL, and
                            // the reply is handled by mJSONCallback.
                            adapter.getData(AppConstants.URL_GEOCODE + query, mJSONCallback);
                        } else {
                            dismissProgress();
                            showalertDialog(SearchCityZIPActivity.this, getResources().getString(R.string.call_error_text), getResources().getString(R.string.check_internet_text), false, false);
                        }
                    }
                    break;

            }

        }
    };

    /**
     * Turns the geocode reply into a coordinate. responseCod is never checked, so a missing or
     * malformed reply fails the cast or the parser and lands in the catch, which shows the same
     * "no center found" alert as a null coordinate.
     */
    private final CloudAdapter.JSONCallback mJSONCallback = new CloudAdapter.JSONCallback()
    {
        @Override
        public void getJSONData(Object object, byte responseCod) {

            try {
                JSONObject jsonObj = (JSONObject) object;
                CloudParser parser = new CloudParser();
                LatLng coord = parser.getLatLong(jsonObj);
                if(coord ==null) {
                    dismissProgress();
                    showalertDialog(SearchCityZIPActivity.this, getResources().getString(R.string.call_error_text), getString(R.string.no_center_found), false, false);
                }else {
                    lat = coord.latitude;
                    longi = coord.longitude;
                    determineLatLngFromAddress();
                }

            } catch (Exception e) {

                e.printStackTrace();
                dismissProgress();
                showalertDialog(SearchCityZIPActivity.this, getResources().getString(R.string.call_error_text), getString(R.string.no_center_found), false, false);
            }
        }
    };

    /**
     * Passes latitude, longitude and the app's API key, in that order, to StringUtils.getString to
     * fill the API URL. A point of exactly 0.0, 0.0 is treated as no location: lat 0.0 with longi
     * 0.0 shows the no-current-location alert, while lat 0.0 with longi 12.5 still searches.
     */
    public void determineLatLngFromAddress() {
        String url = AppConstants.URL_API;
        url=StringUtils.getString(url,new String[]{String.valueOf(lat),String.valueOf(longi),getResources().getString(R.string.app_api_key)});
        if ((String.valueOf(lat).equalsIgnoreCase("0.0") & (String.valueOf(longi).equalsIgnoreCase("0.0")))){
            dismissProgress();
            showalertDialog(SearchCityZIPActivity.this, getResources().getString(R.string.call_error_text), getResources().getString(R.string.no_current_location), false, false);
        }else{
            getData(url);
        }
    }

    /**
     * HTTP_SUCCESS opens the result list with the coordinates and the request URL; HTTP_NO_DATA
     * records that no data came back and shows the "no center found" alert; any other code shows
     * that the server could not be reached.
     */
    private void getData(final String url) {
        // Connectivity is checked again here, after the geocode round trip, before the location
        // request is sent.
        if (ConnectionDetector.getInstance().isConnectingToInternet(getApplicationContext())) {
            app.getHospServices(this).getHospLocationsData(url, new HospitalServices.DataCompleteCallback() {
                @Override
                public void jobDone(byte responseCode) {
                    Bundle b = new Bundle();
                    if (responseCode == CloudAdapter.ResponceConstants.HTTP_SUCCESS) {
                        dismissProgress();
                        b.putString("identifier", "search");
                        b.putString("lat", String.valueOf(lat));
                        b.putString("longi", String.valueOf(longi));
                        b.putString("url", url);
                        // On success the progress is dismissed but no alert is shown, so the
                        // search row stays disabled until onResume runs on return.
                        launchActivity(ClinicLocatorListActivity.class, b, false);
                    }else if(responseCode == CloudAdapter.ResponceConstants.HTTP_NO_DATA){
                        dismissProgress();
                        mData=false;
                        showalertDialog(SearchCityZIPActivity.this, getResources().getString(R.string.call_error_text), getResources().getString(R.string.no_center_found), false, false);
                    }else{
                        dismissProgress();
                        showalertDialog(SearchCityZIPActivity.this, getResources().getString(R.string.call_error_text), getResources().getString(R.string.connect_server_text), false, false);
                    }

                }
            });
        } else {
            dismissProgress();
            // Calls showAlertDialog, a separate method from showalertDialog below, passing true
            // for the last argument.
            showAlertDialog(SearchCityZIPActivity.this, getResources().getString(R.string.call_error_text), getResources().getString(R.string.check_internet_text), false, true);
        }
    }

    /**
     * The OK button is added whenever status is non-null, which includes false, and both OK and
     * cancelling the dialog re-enable the search row.
     */
    public void showalertDialog(Context mContext, String header, String msg, Boolean status, Boolean isFinish) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(header);
        alertDialog.setMessage(msg);
        if (status != null) {
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                search_clinic.setEnabled(true);
            }
        });

        }

        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                search_clinic.setEnabled(true);
            }
        });

        alertDialog.create();
        alertDialog.show();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-enables search when the user comes back, for example from the result list, which
        // leaves the row disabled after a successful search.
        search_clinic.setEnabled(true);

    }
}
