/*
 * Runs the home menu: every menu button shares one click listener that plays a short fade on the
 * tapped view and then opens the matching screen, passing an "identifier" string so shared screens
 * know which entry opened them. The locator, service, visit and bill-pay buttons open their
 * screens at once, while the web, privacy and two social-profile buttons first check the internet
 * connection and show an alert when it is down. The social buttons try the matching installed app
 * and fall back to the in-app web screen.
 */
package com.galroren;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.galroren.model.services.ConnectionDetector;

public class HomeScreenActivity extends BaseActivity {

	private AlphaAnimation buttonClick;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_screen);

		init();
		setListeners();
	}

	private void init(){
		// Fades from full opacity to 80 percent; created before setListeners, so it exists before
		// any tap.
		buttonClick = new AlphaAnimation(1.0F,0.8F);
	}

	private void setListeners(){
		findViewById(R.id.center_locator ).setOnClickListener(mOnclickListener);
		findViewById(R.id.patient_services).setOnClickListener(mOnclickListener);
		findViewById(R.id.employer_sevices).setOnClickListener(mOnclickListener);
		findViewById(R.id.yourVisit).setOnClickListener(mOnclickListener);
		findViewById(R.id.web).setOnClickListener(mOnclickListener);
		findViewById(R.id.facebook).setOnClickListener(mOnclickListener);
		findViewById(R.id.twitter).setOnClickListener(mOnclickListener);
		findViewById(R.id.billPay).setOnClickListener(mOnclickListener);
		findViewById(R.id.privacy).setOnClickListener(mOnclickListener);
	}

	private final View.OnClickListener mOnclickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// A fresh bundle per tap, so no identifier carries over from an earlier tap.
			final Bundle b = new Bundle();
			
			if(buttonClick!=null)
				v.startAnimation(buttonClick);
			
			switch (v.getId()) {
				
			case R.id.center_locator:
				b.putString("identifier", "home");
				launchActivity(ClinicLocatorActivity.class,b,false);
				break;
				
			// Both service buttons open PEInfoActivity and differ only in the identifier,
			// "patient_service" or "employer_service".
			case R.id.patient_services:
				b.putString("identifier", "patient_service");
				launchActivity(PEInfoActivity.class,b,false);
				break;
				
			case R.id.employer_sevices:
				b.putString("identifier", "employer_service");
				launchActivity(PEInfoActivity.class,b,false);
				break;
				
			case R.id.yourVisit:
				// Passes no bundle, so the visit screen gets no identifier.
				launchActivity(YourVisitActivity.class, null, false);
				break;
				
			case R.id.billPay:
				b.putString("identifier", "home");
				launchActivity(MobileBillPayActivity.class,b,false);
				break;
				
			// Web and privacy both open WebActivity and differ only in the identifier, "web" or
			// "privacy".
			case R.id.web:
				if(ConnectionDetector.getInstance().isConnectingToInternet(getApplicationContext())){
					b.putString("identifier", "web");
					launchActivity(WebActivity.class,b,false);
				}else{
					showAlertDialog(HomeScreenActivity.this, 
							 getResources().getString(R.string.call_error_text), 
							 getResources().getString(R.string.check_internet_text), false, false);
				}

				break;
				
			case R.id.facebook:
				if(ConnectionDetector.getInstance().isConnectingToInternet(getApplicationContext())){
					
					getOpenFacebookIntent(HomeScreenActivity.this);
					
				}else{
					showAlertDialog(HomeScreenActivity.this, 
							 getResources().getString(R.string.call_error_text), 
							 getResources().getString(R.string.check_internet_text), false, false);
				}
				
				break;
				
			case R.id.twitter:
				if(ConnectionDetector.getInstance().isConnectingToInternet(getApplicationContext())){
					
					getOpenTwitterIntent(HomeScreenActivity.this);
					
				}else{
					showAlertDialog(HomeScreenActivity.this, 
							getResources().getString(R.string.call_error_text),
							getResources().getString(R.string.check_internet_text),
							false, false);
				}
				
				break;
				
			case R.id.privacy:
				if(ConnectionDetector.getInstance().isConnectingToInternet(getApplicationContext())){
					b.putString("identifier", "privacy");
					launchActivity(WebActivity.class,b,false);
				}else{
					showAlertDialog(HomeScreenActivity.this, 
							 getResources().getString(R.string.call_error_text), 
							 getResources().getString(R.string.check_internet_text), false, false);
				}
				break;
				
			default:
				break;
			}
		}

		// Opens the Twitter app if installed, otherwise the web page
		private void getOpenTwitterIntent(Context context) {
	        
	        // getPackageInfo throws when the package is not installed; the catch takes any
	        // exception, so any failure in the try, not only a missing package, leads to
	        // WebActivity with identifier "twitter".
	        try {
	            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
	            launchWebActivity("twitter://user?user_id=10000000",false);
	            
	        } catch (Exception e) {
	        	Bundle b = new Bundle();
	        	b.putString("identifier", "twitter");
				launchActivity(WebActivity.class,b,false);
	        }
	    }
	};
	
	// Opens the Facebook app if installed, otherwise the web page
	private void getOpenFacebookIntent(Context context) {
        
        // Same pattern as the twitter lookup in the listener: check the package, open its profile
        // link through launchWebActivity, and on any exception open WebActivity with identifier
        // "facebook".
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            launchWebActivity("fb://profile/100000000000",false);
        } catch (Exception e) {
        	Bundle b = new Bundle();
        	b.putString("identifier", "facebook");
			launchActivity(WebActivity.class,b,false);
        }
    }
}
