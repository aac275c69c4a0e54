/*
 * Shows an explanatory screen whose body text comes from a string resource, with the shared header
 * set up as a back button and title. One click listener plays a fade on the tapped view, closes
 * the screen on the back icon and opens the clinic locator from the find-nearest area with
 * identifier "how_it_works".
 */
package com.galroren;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HowItWorksActivity extends BaseActivity {
	
	private AlphaAnimation buttonClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_howitworks);
		
		initViews();
	}

	public void initViews(){
		
		// Created before the listeners are attached below, so the fade is ready by the first tap.
		buttonClick = new AlphaAnimation(1.0F,0.8F);
		
		final String html_text = getResources().getString(R.string.howitworks_html_text);
		
		final TextView htmlText = (TextView)findViewById(R.id.html_text);
		// The resource text is passed to setText as it is, with no HTML parsing in this method.
		htmlText.setText(html_text);
		
		final RelativeLayout headerLayout = (RelativeLayout)findViewById(R.id.header_id);
		
		final TextView left_icon = (TextView)headerLayout.findViewById(R.id.left_icon_TV);
		left_icon.setText(R.string.icon_back);
		left_icon.setOnClickListener(mOnclickListener);
		
		RelativeLayout find_nearest_layoyt = (RelativeLayout)findViewById(R.id.findNearest);
		find_nearest_layoyt.setOnClickListener(mOnclickListener);
		
		final TextView center_icon = (TextView)headerLayout.findViewById(R.id.center_icon_TV);
		center_icon.setText(R.string.icon_how_it_works);
		
		final TextView center_text = (TextView)headerLayout.findViewById(R.id.center_text_TV);
		center_text.setText(R.string.how_it_works);
		
		// These reuse views whose ids name payment, here given the nearby-clinics icon and the
		// how-it-works text.
		final TextView icon_payment = (TextView)findViewById(R.id.icon_payment);
		icon_payment.setText(R.string.icon_nearby_clinics);
		
		final TextView text_payment = (TextView)findViewById(R.id.text_payment);
		text_payment.setText(R.string.text_hiw);
	}
	
	public final View.OnClickListener mOnclickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			final Bundle b = new Bundle();
			
			if(buttonClick!=null)
				v.startAnimation(buttonClick);
			
			switch (v.getId()) {	
			case R.id.left_icon_TV:
				finish();
				break;

			case R.id.findNearest:
				b.putString("identifier", "how_it_works");
				launchActivity(ClinicLocatorActivity.class, b, false);
				break;
			default:
				break;
			}
		}
	};
}
