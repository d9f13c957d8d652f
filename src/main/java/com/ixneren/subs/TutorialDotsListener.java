/*
 * Advances the tutorial by one pane per click of the dots area, finishing the activity once the
 * last pane is passed. Otherwise it moves the filled dot forward and slides the old pane out to
 * the left while the new one slides in from the right, both over 300 ms.
 */
package com.ixneren.subs;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

final class TutorialDotsListener implements View.OnClickListener {
	final TutorialActivity activity;

	TutorialDotsListener(TutorialActivity tutorialActivity) {
		activity = tutorialActivity;
	}

	@Override
	public final void onClick(View v) {
		int previousPane = activity.currentPane;
		// Incremented before the check, so a click on the sixth pane gives 6, which equals
		// paneIds.length and finishes the activity.
		activity.currentPane++;
		if (activity.currentPane >= TutorialActivity.paneIds.length) {
			activity.finish();
		} else {
			ImageView prevDot = (ImageView) activity.findViewById(TutorialActivity.dotIds[previousPane]);
			ImageView currentDot = (ImageView) activity.findViewById(TutorialActivity.dotIds[activity.currentPane]);
			
			prevDot.setImageResource(R.drawable.circle_empty);
			currentDot.setImageResource(R.drawable.circle_full);
			
			
			View prevPane = activity.findViewById(TutorialActivity.paneIds[previousPane]);
			View currentPane = activity.findViewById(TutorialActivity.paneIds[activity.currentPane]);
			
			// The new pane is made visible before its animation starts, so it is drawn while
			// sliding in.
			currentPane.setVisibility(View.VISIBLE);
			
			// Read before the old pane is set GONE; both animations move by this width so the two
			// panes travel together.
			float paneWidth = prevPane.getWidth();
			
			Animation prevAnim = new TranslateAnimation(0, -paneWidth, 0, 0);
			prevAnim.setDuration(300);
			
			Animation currentAnim = new TranslateAnimation(paneWidth, 0, 0, 0);
			currentAnim.setDuration(300);
			
			prevPane.startAnimation(prevAnim);
			currentPane.startAnimation(currentAnim);
			prevPane.setVisibility(View.GONE);			
		}
	}
}
