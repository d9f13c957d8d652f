/*
 * Retries the incentivized download on click by calling the same static startDownload that the
 * download listener uses.
 */
package com.ixneren.ads.lib;

import android.view.View;

final class IncentivizedRetryClickListener implements View.OnClickListener {
	final IncentivizedDownloadActivity activity;
	
	IncentivizedRetryClickListener(IncentivizedDownloadActivity downloadActivity) {
		activity = downloadActivity;				
	}
	
	@Override
	public final void onClick(View v) {
		IncentivizedDownloadActivity.startDownload(activity);
		
	}
}
