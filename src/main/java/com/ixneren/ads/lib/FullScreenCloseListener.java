/*
 * Closes the full-screen offer activity on click, without sending an analytics event or setting a
 * result.
 */
package com.ixneren.ads.lib;

import android.view.View;

final class FullScreenCloseListener implements View.OnClickListener {
	final FullScreenOfferActivity activity;
	
	FullScreenCloseListener(FullScreenOfferActivity fullScreenOfferActivity) {
		activity = fullScreenOfferActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		
	}
	
}
