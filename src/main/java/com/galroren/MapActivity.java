/*
 * Shows hospitals as pins on a full-screen map, either a single hospital or a list, depending on
 * the "identifier" string in the "root" bundle of the launch intent. initView sets up the header
 * and the map, then passes the origin latitude and longitude strings to one of two marker methods.
 * Each of those clears the map, adds markers while recording each marker's Hospital in
 * mMarkersHashMap, and fits the camera to the markers. The info window adapter looks up the
 * marker's Hospital in that map to fill a custom window, and tapping the window opens a directions
 * URL from the origin to that hospital. The clinicData field is shared between these steps.
 */
package com.galroren;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galroren.model.pojo.Hospital;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity class to show map indicating various hospital locations.
 */
public class MapActivity extends FragmentActivity {
	/**
	 * Fetched once from the map fragment; both marker methods draw nothing while it is null.
	 */
	private GoogleMap googleMap;
	/**
	 * In list mode this is replaced by the list stored under "hospital_list".
	 */
	private ArrayList<Hospital> mClinicList = new ArrayList<Hospital>();
	/**
	 * Markers currently on the map; it is cleared together with the map and used to compute the
	 * camera bounds.
	 */
	private ArrayList<Marker> markersList = new ArrayList<Marker>();
	/**
	 * Marker-to-Hospital lookup that the info window adapter uses to find what to display.
	 */
	private HashMap<Marker, Hospital> mMarkersHashMap;
	/**
	 * In single mode this starts as the hospital from the extras; each info window draw overwrites
	 * it with that marker's hospital, and the directions click reads it.
	 */
	private Hospital clinicData;
	/**
	 * The last tapped marker, kept so its icon can be restored when another marker is tapped.
	 */
	private Marker prevMarker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView; requesting it afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_map);
		initView();
	}

	private void initView() {
		mMarkersHashMap = new HashMap<Marker, Hospital>();
		// The launch intent must carry a Bundle under "root" with an "identifier" string; without
		// them this line or the equalsIgnoreCase call below throws NullPointerException.
		final Bundle b = (Bundle) getIntent().getExtras().get("root");
		// indentifier can be either 1)search, 2) contactus and 3)clinic_locator from where this activity
		// is invoked.
		final String service = b.getString("identifier");

		RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.header_id);
		TextView left_icon = (TextView) headerLayout.findViewById(R.id.left_icon_TV);
		left_icon.setText(R.string.icon_back);
		left_icon.setOnClickListener(mOnclickListener);
		TextView center_icon = (TextView) headerLayout.findViewById(R.id.center_icon_TV);
		center_icon.setText(R.string.icon_locator);
		TextView center_text = (TextView) headerLayout.findViewById(R.id.center_text_TV);
		center_text.setText(R.string.clinic_locator);
		if (googleMap == null) {
			googleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			googleMap.getUiSettings().setMyLocationButtonEnabled(false);
			// Enable My Location layer
			googleMap.setMyLocationEnabled(true);
		}

		// The match ignores case, so "ContactUs" also selects the single pin; an identifier other
		// than these three leaves the map without markers.
		if (service.equalsIgnoreCase("contactus")) {
			// Under the same "hospital_list" key, this mode expects a single Hospital and list
			// mode expects an ArrayList.
			clinicData = (Hospital) b.getSerializable("hospital_list");
			// These strings are the directions origin only; the pin is placed at the hospital's
			// own coordinates.
			addMarkerForSingleLocation(b.getString("latitude"), b.getString("longitude"));
		} else if (service.equalsIgnoreCase("clinic_locator") || service.equalsIgnoreCase("search")) {
			mClinicList = (ArrayList<Hospital>) b.getSerializable("hospital_list");
			addMarkersAndAnimateCameraToZeroIndexMarker(b.getString("latitude"), b.getString("longitude"));
		}

	}

	/**
	 * single location
	 * 
	 */
	private void addMarkerForSingleLocation(final String latitude, final String longitude) {
		// clinicData must already be set, which initView does; otherwise nothing is drawn.
		if ((clinicData != null) && (googleMap != null)) {
			// The map and markersList are cleared together so the bounds below include only the
			// markers added here.
			googleMap.clear();
			markersList.clear();

			// Because getInfoWindow returns a full view, the map uses it for the whole window and
			// never calls getInfoContents.
			googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
				@Override
				public View getInfoWindow(Marker marker) {

					View v = getLayoutInflater().inflate(R.layout.windowlayout, null);
					// Storing the lookup in the field makes the click handler below use the
					// hospital of the most recently drawn window.
					clinicData = mMarkersHashMap.get(marker);
					TextView tvClinicName = ((TextView) v.findViewById(R.id.text_clinicname));
					tvClinicName.setText(clinicData.getClinicName());
					TextView tvAddress = ((TextView) v.findViewById(R.id.text_address));
					tvAddress.setText(clinicData.getAddress1());
					TextView tvCity = ((TextView) v.findViewById(R.id.text_city));
					// For example, city "Austin", state "TX" and zip "78701" display as "Austin,
					// TX 78701".
					tvCity.setText(clinicData.getCity() + ", " + clinicData.getState() + " " + clinicData.getZip());
					TextView tvDirections = ((TextView) v.findViewById(R.id.text_directions));
					tvDirections.setText("Get Directions");
					// The map keeps one info-window click listener, so each draw replaces the
					// previous one.
					googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

						@Override
						public void onInfoWindowClick(Marker clickedMarker) {

							// For example, origin "30.1","-97.7" and a hospital at 30.3, -97.8
							// give saddr=30.1,-97.7&daddr=30.3,-97.8.
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr="
									+ clinicData.getLatitude() + "," + clinicData.getLongitude()));
							startActivity(intent);
						}
					});
					return v;
				}

				@Override
				public View getInfoContents(Marker marker) {
					return null;
				}
			});

			if (googleMap != null) {
				final MarkerOptions currentMarker = new MarkerOptions().position(new LatLng(clinicData.getLatitude(), clinicData.getLongitude()))
						.title(clinicData.getClinicName() + "\n" + clinicData.getAddress1()).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_indictor_icon));

				final Marker m = googleMap.addMarker(currentMarker);
				// Only this single-location path registers the icon-swapping marker listener; the
				// list path registers none.
				googleMap.setOnMarkerClickListener(mOnMarkerClickListener);
				mMarkersHashMap.put(m, clinicData);
				markersList.add(m);
				// Opening the window runs the adapter above, which reloads clinicData from
				// mMarkersHashMap.
				m.showInfoWindow();

			}

			// With one marker, the bounds collapse to that single point.
			final LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (Marker marker : markersList) {
				builder.include(marker.getPosition());
			}

			if (builder != null) {
				final LatLngBounds bounds = builder.build();
				if (bounds != null) {
					// This overload takes an explicit 200 by 200 pixel area and no padding, so it
					// works before the map view has been laid out.
					googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200, 200, 0));
				}
			}

		}
	}

	/**
	 * Only the back icon is handled, and it closes the screen.
	 */
	public final View.OnClickListener mOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View button) {
			switch (button.getId()) {
			case R.id.left_icon_TV:
				MapActivity.this.finish();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Show pins on map with infoWindow
	 * 
	 * @param latitude
	 *            latitude
	 * @param longitude
	 *            longitude
	 */
	public void addMarkersAndAnimateCameraToZeroIndexMarker(final String latitude, final String longitude) {
		// One marker is added per hospital; if the list is null, nothing is drawn.
		if ((mClinicList != null) && (googleMap != null)) {
			googleMap.clear();
			markersList.clear();

			googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
				@Override
				public View getInfoWindow(Marker marker) {

					View v = getLayoutInflater().inflate(R.layout.windowlayout, null);
					clinicData = mMarkersHashMap.get(marker);
					TextView tvClinicName = ((TextView) v.findViewById(R.id.text_clinicname));
					tvClinicName.setText(clinicData.getClinicName());
					TextView tvAddress = ((TextView) v.findViewById(R.id.text_address));
					tvAddress.setText(clinicData.getAddress1());
					TextView tvCity = ((TextView) v.findViewById(R.id.text_city));
					tvCity.setText(clinicData.getCity() + ", " + clinicData.getState() + " " + clinicData.getZip());
					TextView tvDirections = ((TextView) v.findViewById(R.id.text_directions));
					tvDirections.setText("Get Directions");
					googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

						@Override
						public void onInfoWindowClick(Marker clickedMarker) {

							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr="
									+ clinicData.getLatitude() + "," + clinicData.getLongitude()));
							startActivity(intent);
						}
					});
					return v;
				}

				@Override
				public View getInfoContents(Marker marker) {
					return null;
				}
			});

			for (Hospital hospital : mClinicList) {
				if (googleMap != null) {
					final MarkerOptions currentMarker = new MarkerOptions().position(new LatLng(hospital.getLatitude(), hospital.getLongitude()))
							.title(hospital.getClinicName() + "\n" + hospital.getAddress1()).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_indictor_icon));

					final Marker m = googleMap.addMarker(currentMarker);
					mMarkersHashMap.put(m, hospital);
					markersList.add(m);
					// The map shows one info window at a time, so each call closes the previous
					// one; the last hospital's window stays open, and clinicData ends up holding
					// that hospital.
					m.showInfoWindow();
				}
			}

			// For example, pins at (30.2,-97.9) and (30.4,-97.6) give southwest corner
			// (30.2,-97.9) and northeast corner (30.4,-97.6).
			final LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (Marker marker : markersList) {
				builder.include(marker.getPosition());
			}

			// bounds can only be built when at least one point was included
			if (builder != null && !markersList.isEmpty()) {
				final LatLngBounds bounds = builder.build();
				// An empty list skips the camera move, so the map keeps its default view.
				if (mClinicList != null && mClinicList.size() > 0 && bounds != null) {
					googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200, 200, 0));
				}
			}

		}
	}

	/**
	 * Highlights the tapped pin with the hover icon. Returning true also stops the default tap
	 * behaviour, so a tap does not open the info window.
	 */
	private final GoogleMap.OnMarkerClickListener mOnMarkerClickListener = new GoogleMap.OnMarkerClickListener() {

		@Override
		public boolean onMarkerClick(Marker marker) {
			if (prevMarker != null) {
				// Resets the previously highlighted pin to the normal icon before the new one is
				// highlighted.
				prevMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_indictor_icon));
			}
			prevMarker = marker;
			prevMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_indictor_icon_hover));

			// returning true tells listener we don't want to move the map.
			return true;
		}
	};
}
