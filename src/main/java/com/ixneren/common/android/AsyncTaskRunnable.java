/*
 * Executor-side worker. It lowers its thread to background priority, calls doInBackground with the
 * stored params, and posts the result to the task's main-thread handler as an AsyncTaskResult.
 */
package com.ixneren.common.android;

import android.os.Process;

final class AsyncTaskRunnable implements Runnable {
	final AsyncTask task;
	final Object[] params;
	
	AsyncTaskRunnable(AsyncTask task, Object[] params) {
		this.task = task;
		this.params = params;
	}
	
	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		Object result = task.doInBackground(params);
		task.handler.post(new AsyncTaskResult(this, result));
	}
}
