/*
 * Lists the clinics returned for the URL that ClinicLocatorActivity built, fetching it again
 * through the hospital services on start. Each result replaces the adapter's data with the
 * services' hospital list. A Load more footer requests the next page by appending the services'
 * page token and is removed once no token is left. Tapping a row opens ContactUsActivity with its
 * position, and the map icon opens MapActivity with the whole list; both forward the flow
 * identifier and the coordinates.
 */
package com.galroren;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galroren.adapter.ClinicListAdapter;
import com.galroren.model.pojo.Hospital;
import com.galroren.model.CloudAdapter;
import com.galroren.model.services.ConnectionDetector;
import com.galroren.model.services.HospitalServices;
import com.galroren.utils.StringUtils;

import java.util.ArrayList;

public class ClinicLocatorListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ClinicListAdapter mAdaptar;
	private ArrayList<Hospital> mHospitalList;
	private ListView mCenterLocatorList;
	/**
	 * Replaced with a fresh outgoing bundle on every click; initViews reads its input into a local
	 * variable of the same name instead.
	 */
	private Bundle b;
	private String latitude, longitude, service, url;
	private Button btnLoadMore;
	/**
	 * Footer holding the Load more button, kept invisible until the first successful fetch.
	 */
	View footerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clinic_locator_items);
		initViews();
	}

	/**
	 * This method is used to initialize all the views of this activity
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.footer_view, null, false);
		btnLoadMore = (Button) footerView.findViewById(R.id.footer_1);
		Intent i = getIntent();
		// Reads the lat, longi and url keys that ClinicLocatorActivity put in the nested bundle.
		// service keeps the incoming identifier and decides what the map and detail screens are
		// told.
		Bundle b = (Bundle) i.getExtras().get(BUNDLE_ROOT);
		service = b.getString(BUNDLE_IDENTIFIER);
		mHospitalList = new ArrayList<Hospital>();
		latitude = b.getString("lat");
		longitude = b.getString("longi");
		url = b.getString("url");
		getData(url);
		mCenterLocatorList = (ListView) findViewById(R.id.clinin_locator_list);
		addLoadMore();
		mAdaptar = new ClinicListAdapter(this, mHospitalList);
		mCenterLocatorList.setAdapter(mAdaptar);
		mCenterLocatorList.setOnItemClickListener(this);

		RelativeLayout headerLayout = (RelativeLayout) this
				.findViewById(R.id.header_id);
		TextView left_icon_TV = ((TextView) headerLayout
				.findViewById(R.id.left_icon_TV));
		left_icon_TV.setText(R.string.icon_back);
		left_icon_TV.setOnClickListener(mOnclickListener);
		TextView center_icon_TV = ((TextView) headerLayout
				.findViewById(R.id.center_icon_TV));
		center_icon_TV.setText(R.string.icon_locator);
		TextView center_text_TV = ((TextView) headerLayout
				.findViewById(R.id.center_text_TV));
		center_text_TV.setText(R.string.clinic_locator);
		TextView right_icon_TV = ((TextView) headerLayout
				.findViewById(R.id.right_icon_TV));
		right_icon_TV.setText(R.string.map_icon);
		right_icon_TV.setOnClickListener(mOnclickListener);

	}

	private final View.OnClickListener mOnclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			b = new Bundle();
			switch (v.getId()) {
			case R.id.left_icon_TV:
				// The list is emptied before finishing, as the back key does in onKeyDown.
				mHospitalList.clear();
				finish();

				break;
			case R.id.right_icon_TV:
				if (isGooglePlayServiceAvailable()) {

					// Only the search and clinic-locator identifiers are forwarded; any other
					// value leaves the key out of the bundle.
					if (service
							.equalsIgnoreCase(AppConstants.BUNDLE_SEARCHCITYZIP)) {
						b.putString(AppConstants.BUNDLE_IDENTIFIER,
								AppConstants.BUNDLE_SEARCHCITYZIP);
					} else if (service
							.equalsIgnoreCase(AppConstants.BUNDLE_CLINIC_LOCATOR)) {
						b.putString(AppConstants.BUNDLE_IDENTIFIER,
								AppConstants.BUNDLE_CLINIC_LOCATOR);

					}

					// The whole list goes to the map as a Serializable extra. The coordinates go
					// under latitude and longitude, not the lat and longi keys this screen
					// received.
					b.putSerializable(AppConstants.BUNDLE_HOSPITAL_LIST,
							mHospitalList);
					b.putString("latitude", latitude);
					b.putString("longitude", longitude);
					launchActivity(MapActivity.class, b, false);
				} else {
					showAlertDialog(
							ClinicLocatorListActivity.this,
							getResources()
									.getString(R.string.call_error_text),
							getResources().getString(
									R.string.google_play_services_text), false,
							false);
				}
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		b = new Bundle();

		if (service.equalsIgnoreCase(AppConstants.BUNDLE_SEARCHCITYZIP)) {
			b.putString(AppConstants.BUNDLE_IDENTIFIER,
					AppConstants.BUNDLE_SEARCHCITYZIP);
		} else if (service.equalsIgnoreCase(AppConstants.BUNDLE_CLINIC_LOCATOR)) {
			b.putString(AppConstants.BUNDLE_IDENTIFIER,
					AppConstants.BUNDLE_CLINIC_LOCATOR);

		}

		// Only the row position is sent, not the hospital itself.
		b.putInt(AppConstants.BUNDLE_SELECTED_ITEM_POS, position);
		b.putString("latitude", latitude);
		b.putString("longitude", longitude);
		launchActivity(ContactUsActivity.class, b, false);
	}

	/**
	 * This method is used to get the data based on latitude, longitude values,
	 * from the server.
	 * 
	 * @param url
	 */
	private void getData(String url) {
		if (ConnectionDetector.getInstance().isConnectingToInternet(
				getApplicationContext())) {
			displayProgress("Please wait...");
			app.getHospServices(ClinicLocatorListActivity.this).getHospLocations(
					url, new HospitalServices.DataCompleteCallback() {
						public void jobDone(byte resp) {
							if (resp == CloudAdapter.ResponceConstants.HTTP_SUCCESS) {
								// The list reference is replaced with the services' list, not
								// appended to, so what a Load more page shows depends on what that
								// list holds after the call.
								mHospitalList = app.getHospServices(
										ClinicLocatorListActivity.this).getHospitalList();
								mAdaptar.setData(mHospitalList);
								mAdaptar.notifyDataSetChanged();
								// A null token means there is no further page, so the footer is
								// removed from the list.
								if (app.getHospServices(ClinicLocatorListActivity.this)
										.getToken() == null) {
									removeLoadMore();
								}
								dismissProgress();
								footerView.setVisibility(View.VISIBLE);
							} else if (resp == CloudAdapter.ResponceConstants.HTTP_NO_DATA) {
								dismissProgress();
								showAlertDialog(
										ClinicLocatorListActivity.this,
										getResources().getString(
												R.string.call_error_text),
										getResources().getString(
												R.string.no_relavant_data_text),
										false, false);
							} else {
								// For failures other than HTTP_NO_DATA, isFinish is true, so
								// pressing OK closes this screen.
								dismissProgress();
								showAlertDialog(
										ClinicLocatorListActivity.this,
										getResources().getString(
												R.string.call_error_text),
										getResources().getString(
												R.string.connect_server_text),
										false, true);
							}

						}

					});
		} else {
			showAlertDialog(
					this,
					getResources().getString(R.string.call_error_text),
					getResources().getString(R.string.check_internet_text),
					false, false);
		}
	}

	/**
	 * Adds the footer hidden. Its button rebuilds the base URL from the stored coordinates and the
	 * API key, then appends page_token with the services' current token: the base URL followed by
	 * &page_token=T for token T.
	 */
	@SuppressLint("ResourceAsColor")
	private void addLoadMore() {

		footerView.setVisibility(View.INVISIBLE);
		btnLoadMore.setTextColor(getResources().getColor(R.color.dark_grey));
		btnLoadMore.setTypeface(null, Typeface.BOLD);
		mCenterLocatorList.addFooterView(footerView);
		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String url = AppConstants.URL_API;				
				url = StringUtils.getString(url,	new String[]{latitude, longitude, getResources().getString(R.string.app_api_key)});
				getData(url + "&page_token="
						+ app.getHospServices(
								ClinicLocatorListActivity.this).getToken());
			}
		});
	}

	private void removeLoadMore() {
		mCenterLocatorList.removeFooterView(footerView);
	}

	/**
	 * After clearing the list and finishing, the key event still reaches the default handling
	 * through super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mHospitalList.clear();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
