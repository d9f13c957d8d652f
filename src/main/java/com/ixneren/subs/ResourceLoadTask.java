package com.ixneren.subs;

import android.os.AsyncTask;

/**
 * Loads fire animation resources off the UI thread; params[0] is passed through to
 * FireAnimation.load.
 */
final class ResourceLoadTask extends AsyncTask<Integer, Void, Void> {

	final GameView gameView;
	
	private ResourceLoadTask(GameView gameView) {
		this.gameView = gameView;
	}
	
	@Override
	protected final Void doInBackground(Integer[] params) {
		FireAnimation.load(gameView.getResources(), params[0]);
		return null;
	}
}
