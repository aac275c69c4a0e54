/*
 * Shows one web page chosen by the "identifier" string inside the "root" bundle of the launching
 * intent, and sets the header icon and title to match. The WebView runs JavaScript and keeps every
 * followed link inside itself through MyWebViewClient. A non-cancelable horizontal progress dialog
 * follows page loading. Footer buttons move back, forward or reload within the WebView, and the
 * header's left icon closes the activity.
 */
package com.galroren;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WebActivity extends BaseActivity
{
    private WebView mServiceWebView;
    private TextView backBtn;
    private TextView forwardBtn;
    private TextView center_icon;
    private TextView left_icon;
    private TextView center_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_web);
       initViews();
    }

    private void initViews()
    {

        // The intent must carry a "root" bundle holding an "identifier" string; a null at either
        // step is not handled here.
        Bundle root = (Bundle)getIntent().getExtras().get("root");
        String service = root.getString("identifier");


        RelativeLayout mHeaderLayout = (RelativeLayout)findViewById(R.id.header_id);
        center_icon = (TextView)mHeaderLayout.findViewById(R.id.center_icon_TV);
        center_text = (TextView)mHeaderLayout.findViewById(R.id.center_text_TV);
        left_icon = (TextView)mHeaderLayout.findViewById(R.id.left_icon_TV);

        RelativeLayout mFooterLayout = (RelativeLayout)findViewById(R.id.footer_layout);
        backBtn = (TextView)mFooterLayout.findViewById(R.id.text_back_icon);
        backBtn.setOnClickListener(mOnClickListener);
        forwardBtn = (TextView)mFooterLayout.findViewById(R.id.text_forward_icon);
        forwardBtn.setOnClickListener(mOnClickListener);
        View refreshBtn = mFooterLayout.findViewById(R.id.text_reload_icon);
        refreshBtn.setOnClickListener(mOnClickListener);

        left_icon.setOnClickListener(mOnClickListener);

        mServiceWebView = (WebView) findViewById(R.id.patinetservices_wv);
        // Transparent, so the layout behind shows through.
        mServiceWebView.setBackgroundColor(Color.TRANSPARENT);
        mServiceWebView.getSettings().setJavaScriptEnabled(true);
        mServiceWebView.setClickable(true);
        // This client is replaced by MyWebViewClient further down before any URL loads, because
        // setWebViewClient keeps only the most recent client.
        mServiceWebView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                backBtn.setEnabled(view.canGoBack());
                forwardBtn.setEnabled(view.canGoForward());
            }
        });

        // Shared by every progress callback below; it cannot be cancelled by the user, so only
        // reaching 100 dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        mServiceWebView.setWebChromeClient(new WebChromeClient() {

            // Each callback shows the dialog again and resets the bar to zero before adding the
            // reported percentage, so 40 gives a bar at 40. The activity's own progress uses a 0
            // to 10000 scale, which is why the value is multiplied by 100.
            public void onProgressChanged(WebView view,int progress)
            {
                progressDialog.show();
                progressDialog.setProgress(0);
                WebActivity.this.setProgress(progress*100);
                progressDialog.incrementProgressBy(progress);
                if(progress == 100 && progressDialog.isShowing())
                {
                    progressDialog.dismiss();

                }
            }
        });

        mServiceWebView.setWebViewClient(new MyWebViewClient());

        // The identifier is compared ignoring case, and a value that matches none of the branches
        // loads no page.
        if(service.equalsIgnoreCase("web")){

            mServiceWebView.loadUrl("http://www.clinicsite.example");
            center_icon.setText(R.string.icon_web);
            center_text.setText(R.string.text_galroren);
            left_icon.setText(R.string.galroren_logo_icon);
        }
        else if(service.equalsIgnoreCase("privacy")){
            mServiceWebView.loadUrl("http://www.clinicsite.example/mobileappdisclaimer.aspx");
            center_icon.setText(R.string.icon_web);
            center_text.setText(R.string.text_galroren);
            left_icon.setText(R.string.galroren_logo_icon);
        }
        else if(service.equalsIgnoreCase("mobile_bill_disclaimer")){
            mServiceWebView.loadUrl("http://www.clinicsite.example/mobileappdisclaimer.aspx");
            center_icon.setText(R.string.icon_web);
            center_text.setText(R.string.text_galroren);
            left_icon.setText(R.string.icon_back);
        }
        else if(service.equalsIgnoreCase("facebook")){
            mServiceWebView.loadUrl("https://www.facebook.com/exampleclinic");
            center_icon.setText(R.string.icon_facebook);
            center_text.setText(R.string.text_facebook);
            left_icon.setText(R.string.galroren_logo_icon);
        }
        else if(service.equalsIgnoreCase("twitter")){
            mServiceWebView.loadUrl("https://twitter.com/ExampleClinic");
            center_icon.setText(R.string.icon_twitter);
            center_text.setText(R.string.text_twitter);
            left_icon.setText(R.string.galroren_logo_icon);
        }
        else if(service.equalsIgnoreCase("disclaimer")){
            mServiceWebView.loadUrl("file:///android_asset/disclaimer.html");
            center_text.setText(R.string.text_disclaimer);
            // The bundled disclaimer page gets no header icon.
            center_icon.setText("");
            left_icon.setText(R.string.icon_back);

        }

    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_icon_TV: {
                    finish();
                    break;
                }
                // Back and forward act only when the WebView has history in that direction;
                // otherwise the tap does nothing.
                case R.id.text_back_icon: {
                    if (mServiceWebView.canGoBack()) {
                        mServiceWebView.goBack();
                    }
                    break;
                }
                case R.id.text_forward_icon: {
                    if (mServiceWebView.canGoForward()) {
                        mServiceWebView.goForward();
                    }
                    break;
                }
                case R.id.text_reload_icon: {
                    mServiceWebView.reload();
                    break;
                }
            }
        }
    };

    /**
     * Loads each navigated URL in this same WebView and returns true, so the link is not handed to
     * another app.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            mServiceWebView.loadUrl(url);

            return true;
        }

    }

}
