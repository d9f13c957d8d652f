/*
 * Shows a six-pane tutorial whose currentPane index is shared with the click listeners attached
 * here, which advance it or finish the activity.
 */
package com.ixneren.subs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class TutorialActivity extends Activity {
	/**
	 * The listeners index both arrays with currentPane, so dotIds must stay parallel to paneIds.
	 */
	static final int paneIds[] = {R.id.pane_0, R.id.pane_1, R.id.pane_2, R.id.pane_3, 
		R.id.pane_4, R.id.pane_5};
	
	static final int dotIds[] = {R.id.dot_pane_0, R.id.dot_pane_1, R.id.dot_pane_2, R.id.dot_pane_3, 
			R.id.dot_pane_4, R.id.dot_pane_5};
	
	int currentPane = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tutorial);
		
		findViewById(R.id.back).setOnClickListener(new TutorialCloseListener(this));		
		findViewById(R.id.panes).setOnClickListener(new TutorialPaneListener(this));
		findViewById(R.id.dots).setOnClickListener(new TutorialDotsListener(this));
	}
}
