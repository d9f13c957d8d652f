/*
 * Posted back to the main thread with the result. It calls onPostExecute, or onCancelled instead
 * if the task's cancelled flag is set when this runs.
 */
package com.ixneren.common.android;

final class AsyncTaskResult implements Runnable {
	final AsyncTaskRunnable runnable;
	final Object result;
	
	AsyncTaskResult(AsyncTaskRunnable runnable, Object result) {
		this.runnable = runnable;
		this.result = result;
	}
	
	@Override
	public final void run() {
		if (!runnable.task.cancelled.get()) {
			runnable.task.onPostExecute(result);
		} else {
			runnable.task.onCancelled();
		}
	}
}
