/*
 * A rate-this-app dialog shown as an activity, with the app icon, a +1 button, and Rate, No and
 * Later buttons wired to small listener classes. Each start records the prompt in preferences.
 * Each resume initializes the +1 button with the app's store page.
 */
package com.ixneren.ads.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.plus.PlusOneButton;
import com.ixneren.common.android.AndroidUtils;

public class RateAppDialogActivity extends Activity {
	
	private PlusOneButton plusOneButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(AdsLayoutIds.adslib_activity_rate_app_dialog);
		plusOneButton = (PlusOneButton) findViewById(AdsResourceIds.plus_one_button);
		plusOneButton.setOnPlusOneClickListener(new RateAppPlusOneListener(this));
		
		ImageView appIcon = (ImageView) findViewById(AdsResourceIds.app_icon);
		appIcon.setImageResource(AndroidUtils.getAppIconResId(this));
		
		Button noButton = (Button) findViewById(AdsResourceIds.noButton);
	    noButton.setOnClickListener(new RateNoListener(this));
	    
	    Button laterButton = (Button) findViewById(AdsResourceIds.laterButton);
	    laterButton.setOnClickListener(new RateLaterListener(this));
	    
	    Button rateButton = (Button) findViewById(AdsResourceIds.rateButton);
	    rateButton.setOnClickListener(new RateClickListener(this));
	    
	    // When the boolean extra "a" is set, the dialog becomes a +1-only request: Rate and No are
	    // hidden, both texts change, and Later reads OK.
	    if (getIntent().getBooleanExtra("a", false)) {
	    	rateButton.setVisibility(View.GONE);
	    	noButton.setVisibility(View.GONE);
	    	((TextView) findViewById(AdsResourceIds.message_text)).setText(StringIds.adslib_please_plus_one);
	        ((TextView) findViewById(AdsResourceIds.rate_dialog_title)).setText(StringIds.adslib_plus_one_us);
	        laterButton.setText(android.R.string.ok);
	    }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Because this runs on every start, the launch count since the last prompt is also reset
		// when the dialog becomes visible again, such as after rotation.
		RateAppPrefs.recordRatePrompt(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        
        String unPlusedUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // The request code marks the result of the activity the +1 button starts when it returns
        // here.
        int PLUS_ONE_REQUEST_CODE = 7;
		plusOneButton.initialize(unPlusedUrl, PLUS_ONE_REQUEST_CODE);
    }
}
