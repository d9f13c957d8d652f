/*
 * When the dialog is cancelled, ends the offer wall activity with RESULT_CANCELED so the caller
 * knows no offer was chosen.
 */
package com.ixneren.ads.lib;

import android.app.Activity;
import android.content.DialogInterface;

final class OfferWallCancelListener implements DialogInterface.OnCancelListener {
	final OfferWallActivity activity;

	OfferWallCancelListener(OfferWallActivity offerWallActivity) {
		activity = offerWallActivity;				
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();					
	}
}
