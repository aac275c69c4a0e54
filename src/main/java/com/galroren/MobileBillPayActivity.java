/*
 * Sets up the bill-pay screen's header and tap targets, and routes every tap through one shared
 * listener. The "identifier" in the launch bundle only chooses the header's left icon, while the
 * left icon always closes the screen. The bill view opens an external payment page in a browser,
 * and either disclaimer view opens WebActivity; both first check for a connection and show an
 * alert when offline. Tapping the phone text dials the displayed number through BaseActivity
 * helpers, or shows an alert when calls are not possible.
 */
package com.galroren;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galroren.model.services.ConnectionDetector;

/**
 * Mobile bill pay activity to handle the mobile bill payment of the patient.
 * 
 */

public class MobileBillPayActivity extends BaseActivity {

	/**
	 * Fades from full to 80% opacity; it is played on every tapped view as touch feedback.
	 */
	private AlphaAnimation buttonClick;
	/**
	 * Kept as a field so the click listener can read the number as it is displayed.
	 */
	TextView phone_text_TV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_billpay);
		initViews();
	}

	private void initViews() {
		buttonClick = new AlphaAnimation(1F, 0.8F);
		// Like the other screens, this needs a "root" Bundle with an "identifier"; otherwise it
		// throws NullPointerException.
		final Bundle b = (Bundle) getIntent().getExtras().get("root");
		final String service = b.getString("identifier");
		RelativeLayout mHeaderLayout = (RelativeLayout) findViewById(R.id.header_id);
		TextView center_icon = (TextView) mHeaderLayout.findViewById(R.id.center_icon_TV);
		center_icon.setText(R.string.mobile_bill_pay_ico);
		TextView center_text = (TextView) mHeaderLayout.findViewById(R.id.center_text_TV);
		center_text.setText(R.string.mobile_bill_pay);
		final TextView left_icon = (TextView) mHeaderLayout.findViewById(R.id.left_icon_TV);
		left_icon.setOnClickListener(mOnClickListener);

		// "home" shows the logo and "your_visit" shows a back glyph; any other value keeps the
		// layout's text.
		if (service.equalsIgnoreCase("home")) {
			left_icon.setText(R.string.galroren_logo_icon);
		} else if (service.equalsIgnoreCase("your_visit")) {
			left_icon.setText(R.string.icon_back);
		}

		// Layout parameters set in code replace the XML ones: the text is centred in its parent
		// and the icon sits just to its left, vertically centred.
		final RelativeLayout.LayoutParams pay_LP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pay_LP.addRule(RelativeLayout.CENTER_IN_PARENT);
		findViewById(R.id.text_payment).setLayoutParams(pay_LP);

		final RelativeLayout.LayoutParams image_LP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		image_LP.addRule(RelativeLayout.LEFT_OF, R.id.text_payment);
		image_LP.addRule(RelativeLayout.CENTER_VERTICAL);
		findViewById(R.id.icon_payment).setLayoutParams(image_LP);

		// Both disclaimer views share one case in the listener.
		findViewById(R.id.disclaimer).setOnClickListener(mOnClickListener);
		findViewById(R.id.disclaimer_details).setOnClickListener(mOnClickListener);

		findViewById(R.id.bill).setOnClickListener(mOnClickListener);

		phone_text_TV = (TextView) findViewById(R.id.phonetext_TV);
		phone_text_TV.setOnClickListener(mOnClickListener);

	}

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Only the disclaimer case puts anything in this bundle.
			final Bundle b = new Bundle();
			if (buttonClick != null) {
				// The animation starts before the switch, so even the back tap plays it.
				view.startAnimation(buttonClick);
			}
			switch (view.getId()) {
			case R.id.left_icon_TV:
				MobileBillPayActivity.this.finish();
				break;
			case R.id.bill:
				if (ConnectionDetector.getInstance().isConnectingToInternet(getApplicationContext())) {
					final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://3908-1.portal.athenahealth.com/"));
					startActivity(intent);
				} else {
					showAlertDialog(MobileBillPayActivity.this, getResources().getString(R.string.call_error_text), getResources().getString(R.string.check_internet_text), false, false);
				}
				break;
			case R.id.disclaimer:
			case R.id.disclaimer_details:
				if (ConnectionDetector.getInstance().isConnectingToInternet(getApplicationContext())) {
					// WebActivity receives "mobile_bill_disclaimer" as its identifier.
					b.putString("identifier", "mobile_bill_disclaimer");
					launchActivity(WebActivity.class, b, false);
				} else {
					showAlertDialog(MobileBillPayActivity.this, getResources().getString(R.string.call_error_text), getResources().getString(R.string.check_internet_text), false, false);
				}
				break;
			case R.id.phonetext_TV:
				// When the device cannot place a call, a telephony alert is shown instead of
				// dialling.
				if (canMakeCall()) {
					makeCall(phone_text_TV.getText().toString());
				} else {
					showAlertDialog(MobileBillPayActivity.this, getResources().getString(R.string.call_error_text), getResources().getString(R.string.telephony_check_text), false, false);
				}
				break;

			default:
				break;
			}
		}
	};

}
