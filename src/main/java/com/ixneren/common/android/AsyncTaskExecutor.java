/*
 * Main-thread step that runs onPreExecute and then submits the task's worker to the chosen
 * executor, so background work starts only after onPreExecute returns.
 */
package com.ixneren.common.android;

import java.util.concurrent.Executor;

final class AsyncTaskExecutor implements Runnable {
	final AsyncTask task;
	final Executor executor;
	
	AsyncTaskExecutor(AsyncTask task, Executor executor) {
		this.task = task;
		this.executor = executor;
	}
	
	@Override
	public final void run() {
		task.onPreExecute();
		executor.execute(task.worker);
	}
}
