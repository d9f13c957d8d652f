/*
 * Starts the incentivized download on click through the activity's static startDownload, the same
 * call the retry listener makes.
 */
package com.ixneren.ads.lib;

import android.view.View;

final class IncentivizedDownloadClickListener implements View.OnClickListener {
	final IncentivizedDownloadActivity activity;
	
	IncentivizedDownloadClickListener(IncentivizedDownloadActivity downloadActivity) {
		activity = downloadActivity;
	}
	
	@Override
	public final void onClick(View v) {
		IncentivizedDownloadActivity.startDownload(activity);
		
	}
}
