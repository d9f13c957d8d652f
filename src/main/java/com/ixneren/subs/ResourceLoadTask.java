package com.ixneren.subs;

import android.os.AsyncTask;

/**
 * Loads fire animation resources off the UI thread; params[0] is passed through to
 * FireAnimation.loadBitmaps.
 */
final class ResourceLoadTask extends AsyncTask<Integer, Void, Void> {

	final GameView gameView;
	
	ResourceLoadTask(GameView gameView) {
		this.gameView = gameView;
	}
	
	@Override
	protected final Void doInBackground(Integer[] params) {
		FireAnimation.loadBitmaps(gameView.getResources(), params[0]);
		return null;
	}
}
