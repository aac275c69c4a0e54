/*
 * Menu screen for the visit section: four rows each open another screen, and the header's left
 * icon closes this one. The activity itself is the click listener for all five views, so onClick
 * chooses the action by view id.
 */
package com.galroren;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class YourVisitActivity extends BaseActivity implements View.OnClickListener
{
    private AlphaAnimation buttonClick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.your_visit);
        initViews();
    }
    private void initViews()
    {
        // Fades a tapped view from full to 80% opacity before its action runs.
        buttonClick = new AlphaAnimation(1F, 0.8F);
        RelativeLayout mConsiderateCare = (RelativeLayout)findViewById(R.id.considerate_care);
        mConsiderateCare.setOnClickListener(this);
        RelativeLayout mHowItWorks = (RelativeLayout)findViewById(R.id.how_it_works);
        mHowItWorks.setOnClickListener(this);
        RelativeLayout mWhatToBring = (RelativeLayout)findViewById(R.id.what_to_bring);
        mWhatToBring.setOnClickListener(this);
        RelativeLayout mMobileBillPay = (RelativeLayout)findViewById(R.id.mobile_bill_pay);
        mMobileBillPay.setOnClickListener(this);

        RelativeLayout headerLayout = (RelativeLayout)findViewById(R.id.header_id);
        TextView left_icon = (TextView)headerLayout.findViewById(R.id.left_icon_TV);
        left_icon.setText(R.string.galroren_logo_icon);
        left_icon.setOnClickListener(this);

        TextView center_icon = (TextView)headerLayout.findViewById(R.id.center_icon_TV);
        center_icon.setText(R.string.your_visit_icon);

        TextView center_text = (TextView)headerLayout.findViewById(R.id.center_text_TV);
        center_text.setText(R.string.Your_Visit);

    }
    @Override
    public void onClick(View v)
    {
        // The bundle is filled only for the two rows whose target screens receive an "identifier";
        // the other two rows launch with null extras.
        Bundle b = new Bundle();
        if (buttonClick != null) {
            v.startAnimation(buttonClick);
        }

        switch (v.getId())
        {

            case R.id.left_icon_TV:
                finish();
                break;
            case R.id.considerate_care:
                launchActivity(ConsiderateActivity.class, null, false);
                break;
            case R.id.how_it_works:
                launchActivity(HowItWorksActivity.class, null, false);
                break;
            case R.id.what_to_bring:
                b.putString("identifier", "what_to_bring");
                launchActivity(PEInfoActivity.class, b, false);
                break;
            case R.id.mobile_bill_pay:
                // MobileBillPayActivity receives "your_visit" as its identifier when it is opened
                // from this screen.
                b.putString("identifier", "your_visit");
                launchActivity(MobileBillPayActivity.class, b, false);
                break;
        }
    }
}
