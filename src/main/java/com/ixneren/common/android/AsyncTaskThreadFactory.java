package com.ixneren.common.android;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool threads "AsyncTask #1", "AsyncTask #2" and so on.
 */
final class AsyncTaskThreadFactory implements ThreadFactory {
	/**
	 * Atomic, so concurrent newThread calls never share a number; numbering starts at 1.
	 */
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public final Thread newThread(Runnable r) {
		return new Thread(r, "AsyncTask #" + count.getAndIncrement());
	}
}
