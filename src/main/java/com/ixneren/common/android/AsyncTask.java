package com.ixneren.common.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * implements a basic AsyncTask
 *
 * Params - Only passed on to doInBackground
 * Progress - Doesnt do anything with it
 * Result - Your return value, will be passed to onPostExecute
 */
public abstract class AsyncTask<Params, Progress, Result> {

	private static final BlockingQueue<Runnable> workQueue;
	private static final ThreadFactory THREAD_FACTORY;
	public static final Executor THREAD_POOL_EXECUTOR;
	public static final Executor SERIAL_EXECUTOR;
	
	static {
		THREAD_FACTORY = new AsyncTaskThreadFactory();
		// The queue holds 10 tasks; the pool grows past 5 threads only when it is full and rejects
		// work past 128 threads.
		workQueue = new LinkedBlockingQueue<Runnable>(10);
		THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1,
				TimeUnit.SECONDS, workQueue, THREAD_FACTORY);
		// A single worker thread, so tasks sent here run one at a time in submission order.
		SERIAL_EXECUTOR = Executors.newFixedThreadPool(1);
	}
	
	/**
     * Runs on the UI thread before {@link #doInBackground}.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
	protected void onPreExecute() {}
	
	/**
     * This method won't be invoked if the task was cancelled.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     *
     * @see #onPreExecute
     * @see #doInBackground
     */
	protected void onPostExecute(Result result) {}
	

    protected abstract Result doInBackground(Params... params);
    
    Runnable worker;  
    /**
     * Only read when the result is delivered; setting it does not interrupt doInBackground.
     */
    final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Binds to the main looper, so the callbacks posted through it run on the UI thread whatever
     * thread creates the task.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * Runs on the UI thread instead of {@link #onPostExecute} when the task
     * was cancelled and {@link #doInBackground(Object[])} has finished.
     */
	protected void onCancelled() {
	}

    /**
     * Each task can run once; a second call throws.
     */
    public final void executeOnExecutor(Executor exec, Params... params) {
    	if (worker!=null) {
    		throw new IllegalStateException("SupportAsyncTask execute() already called.");
    	}
    	
    	worker = new AsyncTaskRunnable(this, params);
    	// Posted to the main thread so onPreExecute runs there before the work is queued.
    	handler.post(new AsyncTaskExecutor(this, exec));
    }

}
