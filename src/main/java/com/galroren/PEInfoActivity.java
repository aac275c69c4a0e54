/*
 * Serves three information pages from one screen, selected by the "identifier" in the launch
 * bundle: "patient_service", "employer_service" and "what_to_bring". Each page loads a bundled
 * HTML asset into the WebView and sets the header icon, title, left glyph and intro text.
 * initViews reads the identifier and looks up the views into fields, and implementViews then fills
 * them, so the two must run in that order.
 */
package com.galroren;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Activity to display Employer Service and Patient Service details for the locations.
 * 
 */
public class PEInfoActivity extends BaseActivity {
	private WebView mServiceWebView;
	/**
	 * Read once from the launch bundle in initViews.
	 */
	private String service;
	private TextView mDetailsText;
	private TextView left_icon;
	private TextView center_icon;
	private TextView center_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pe_info);
		initViews();
		// Must follow initViews, because it uses the fields that initViews assigns.
		implementViews();
	}

	public void initViews() {

		// A missing "root" bundle or identifier throws NullPointerException here or in
		// implementViews.
		final Bundle b = (Bundle) getIntent().getExtras().get("root");
		service = b.getString("identifier");
		RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.header_id);
		left_icon = (TextView) headerLayout.findViewById(R.id.left_icon_TV);
		left_icon.setOnClickListener(mOnclickListener);
		center_icon = (TextView) headerLayout.findViewById(R.id.center_icon_TV);
		center_text = (TextView) headerLayout.findViewById(R.id.center_text_TV);
		mServiceWebView = (WebView) findViewById(R.id.patinetservices_wv);
		// Transparent, letting the layout behind the web view show through.
		mServiceWebView.setBackgroundColor(Color.TRANSPARENT);
		mDetailsText = (TextView) findViewById(R.id.bodyText_TV);

	}

	private void implementViews() {
		// The match ignores case; an unmatched identifier leaves the web view empty and the header
		// texts as the layout defines them.
		if (service.equalsIgnoreCase("patient_service")) {
			mServiceWebView.loadUrl("file:///android_asset/patient_services.html");
			center_icon.setText(R.string.patient_services_icon);
			center_text.setText(R.string.patient_services);
			left_icon.setText(R.string.galroren_logo_icon);
			mDetailsText.setText(R.string.patient_service_headertext);

		} else if (service.equalsIgnoreCase("employer_service")) {
			mServiceWebView.loadUrl("file:///android_asset/employer_services.html");
			center_icon.setText(R.string.employer_services_icon);
			center_text.setText(R.string.Employer_services);
			mDetailsText.setText(R.string.employer_service_headertext);
			left_icon.setText(R.string.galroren_logo_icon);
		} else if (service.equalsIgnoreCase("what_to_bring")) {
			mServiceWebView.loadUrl("file:///android_asset/what_to_bring.html");
			// Only this page shows a back glyph; the other two show the logo. The left icon closes
			// the screen in every case.
			left_icon.setText(R.string.icon_back);
			center_icon.setText(R.string.what_to_bring_icon);
			center_text.setText(R.string.what_to_bring);
			mDetailsText.setText(R.string.what_to_bring_headertext);
		}

	}

	/**
	 * Only the left header icon is handled, and it finishes the activity.
	 */
	public final View.OnClickListener mOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View button) {
			switch (button.getId()) {
			case R.id.left_icon_TV:
				PEInfoActivity.this.finish();
				break;
			default:
				break;
			}

		}
	};

}
