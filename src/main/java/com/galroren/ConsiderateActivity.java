/*
 * Shows a fixed information screen: on creation it fills the shared header's icon and title and
 * the body text from string resources, and a tap on the header's left icon closes the screen.
 */
package com.galroren;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ConsiderateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_considerate);
		
		initViews();
	}
	
	/**
	 * Must run after setContentView, since every lookup here searches the inflated layout; the
	 * icon and title views are found inside header_id, the body text in the whole screen.
	 */
	public void initViews(){
		RelativeLayout headerLayout = (RelativeLayout)findViewById(R.id.header_id);
		
		final TextView left_icon 	 	= (TextView)headerLayout.findViewById(R.id.left_icon_TV);
		left_icon.setOnClickListener(mOnclickListener);
		
		final TextView center_icon 	 	= (TextView)headerLayout.findViewById(R.id.center_icon_TV);
		final TextView center_text 	 	= (TextView)headerLayout.findViewById(R.id.center_text_TV);
		final TextView mDetailsText		= (TextView)findViewById(R.id.bodyText_TV);
		
		center_icon.setText(R.string.considerate_care_icon);
		center_text.setText(R.string.considerate_care);
		left_icon.setText(R.string.icon_back);
		
		mDetailsText.setText(R.string.Consideratecare_header_text);		
	}
	
	public final View.OnClickListener mOnclickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
				
			case R.id.left_icon_TV:
				finish();
				break;

			default:
				break;
			}
		}
	};

}
