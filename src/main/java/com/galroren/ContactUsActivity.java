/*
 * Shows one clinic's contact details and lets the user call it, view it on the in-app map or get
 * directions to it. The launching intent carries a bundle under "root" with a list position and
 * the user's latitude and longitude; initViews uses the position to pick the clinic from the app's
 * hospital list and fills the views. One shared click listener routes taps on the back icon, map
 * icon, directions area and phone views. The directions area is disabled while its request runs
 * and is turned back on in onResume and onKeyDown.
 */
package com.galroren;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galroren.model.pojo.Hospital;
import com.galroren.model.services.ConnectionDetector;

import java.util.StringTokenizer;

public class ContactUsActivity extends BaseActivity {
	
	private RelativeLayout map_layout;

	/**
	 * Clinic picked by list position in initViews and read by every click branch; latitude and
	 * longitude hold the user's start point for directions.
	 */
	private Hospital hospital;
	private String latitude;
	private String longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		
		initViews();
	}
	
	public void initViews(){
		Bundle b = (Bundle)getIntent().getExtras().get("root");
		int position = b.getInt("position");
		latitude 	 = b.getString("latitude");
		longitude 	 = b.getString("longitude");
		
		hospital = app.getHospServices(this).getHospitalList().get(position);
		
		final RelativeLayout headerLayout = (RelativeLayout)findViewById(R.id.header_id);
		
		final TextView left_icon =  (TextView)headerLayout.findViewById(R.id.left_icon_TV);
		left_icon.setText(R.string.icon_back);
		left_icon.setOnClickListener(mOnclickListener);
		
		final TextView icon_map_TV = (TextView)findViewById(R.id.icon_map);
		icon_map_TV.setOnClickListener(mOnclickListener);
		
		final TextView center_icon 	 	= (TextView)headerLayout.findViewById(R.id.center_icon_TV);
		center_icon.setText(R.string.contact_icon);
		
		final TextView center_text 	 	= (TextView)headerLayout.findViewById(R.id.center_text_TV);
		center_text.setText(R.string.contact_us);
		
		final TextView clinic_name 		= (TextView)findViewById(R.id.clinic_name_TV);
		clinic_name.setText(hospital.getClinicName());
		
		final TextView address_line 	= (TextView)findViewById(R.id.address_line_TV);
		// Builds two lines, for example "12 Main St" then "Springfield, IL 62701".
		address_line.setText(hospital.getAddress1()+"\n"+hospital.getCity()+", "+hospital.getState()+" "+hospital.getZip());

		String hospital_hours = hospital.getOfficeHrs();

		// Office hours text is split at "(" into the timing and the notes
		StringTokenizer st = new StringTokenizer(hospital_hours,"(");

		// StringTokenizer drops the delimiters and skips empty tokens, so "8am-5pm (closed
		// Sunday)" gives timing "8am-5pm " and notes "(closed Sunday)" with the "(" put back; text
		// after a second "(" is not shown, and hours with no "(" leave the notes view unchanged.
		if(st.hasMoreTokens()){
			final TextView time_details 	= (TextView)findViewById(R.id.timing_TV);
			time_details.setText(st.nextToken());
		}

		if(st.hasMoreTokens()){
			final TextView notes 	= (TextView)findViewById(R.id.time_details_TV);
			notes.setText("("+st.nextToken());
		}
		
		final TextView contact 	 	= (TextView)findViewById(R.id.phone_number_TV);
		contact.setText(hospital.getPhoneNo());
		contact.setOnClickListener(mOnclickListener);
		
		RelativeLayout call_layout 	= (RelativeLayout)findViewById(R.id.call_layout);
		call_layout.setOnClickListener(mOnclickListener);
		
		map_layout 		= (RelativeLayout)findViewById(R.id.map_layout);
		map_layout.setOnClickListener(mOnclickListener);
	}
	
	private final View.OnClickListener mOnclickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
				
			case R.id.left_icon_TV:
				finish();
				break;
				
			case R.id.map_layout:
				// Disabled on tap, until onResume or onKeyDown turns it back on; an alert turns it
				// back on at once, so the user can try again.
				map_layout.setEnabled(false);

				// The internet check comes first, then the Play services check; each failure
				// re-enables the area and shows an alert, while success leaves it disabled until
				// the user comes back.
				if(ConnectionDetector.getInstance().isConnectingToInternet(getApplicationContext())){
					
					if(isGooglePlayServiceAvailable()){
						// The user's position is the start and the clinic's coordinates the
						// destination, e.g. saddr=40.1,-75.2&daddr=40.3,-75.0.
						final Intent intent = new Intent(Intent.ACTION_VIEW, 
			  					 Uri.parse("https://maps.google.com/maps?saddr="+latitude+","+longitude+"&daddr="+hospital.getLatitude()+","+hospital.getLongitude()));
			  			startActivity(intent);
					}else{
						map_layout.setEnabled(true);
						showAlertDialog(ContactUsActivity.this, 
						 getResources().getString(R.string.call_error_text), 
						 getResources().getString(R.string.google_play_services_text), false, false);
					}

				}else{
					map_layout.setEnabled(true);
					showAlertDialog(ContactUsActivity.this, 
							 getResources().getString(R.string.call_error_text), 
							 getResources().getString(R.string.check_internet_text), false, false);
				}
				
				break;

			case R.id.icon_map:
				// Opens the in-app map instead, passing the clinic itself and the user's position;
				// only Play services are checked here, not the connection.
				if(isGooglePlayServiceAvailable()){
					final Bundle b = new Bundle();
					b.putString(BUNDLE_IDENTIFIER, BUNDLE_CONTACT);
					b.putSerializable(BUNDLE_HOSPITAL_LIST, hospital);
					b.putString("latitude", latitude);
					b.putString("longitude", longitude);
					launchActivity(MapActivity.class, b, false);
				}else{
					showAlertDialog(ContactUsActivity.this, 
							 getResources().getString(R.string.call_error_text), 
							 getResources().getString(R.string.google_play_services_text), false, false);
				}
				break;

			// The phone number text and the call area behave the same: dial the clinic if the
			// device can place calls, otherwise show an alert.
			case R.id.phone_number_TV:
				if(canMakeCall()){
					makeCall(hospital.getPhoneNo());
				}else{
					showAlertDialog(ContactUsActivity.this, 
							 		getResources().getString(R.string.call_error_text), 
							 		getResources().getString(R.string.telephony_check_text), false, false);
				}
				break;

			case R.id.call_layout:
				if(canMakeCall()){
					makeCall(hospital.getPhoneNo());
				}else{
					showAlertDialog(ContactUsActivity.this, 
							 getResources().getString(R.string.call_error_text), 
							 getResources().getString(R.string.telephony_check_text), false, false);
				}
				break;

			default:break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press, back included, re-enables the directions area before the normal key
		// handling runs.
		map_layout.setEnabled(true);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the directions area on return, e.g. from the maps screen opened by a tap.
		map_layout.setEnabled(true);
	}
}
