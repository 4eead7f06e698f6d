/*
 * Provides one shared instance that posts, delays and cancels Runnables on a Handler bound to the
 * main looper, so every task runs on the main thread. remove cancels only pending posts of that
 * same Runnable object.
 */
package com.qihoo.answer.sdk.utils.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor {
	private static final Handler MainThreadHandler = new Handler(Looper.getMainLooper());

	private static final MainThreadExecutor s_inst = new MainThreadExecutor();

	public static MainThreadExecutor getGlobalExecutor() {
		return s_inst;
	}

	public void post(Runnable runnable) {
		MainThreadHandler.post(runnable);
	}

	public void postDelayed(Runnable runnable, long delayMillis) {
		MainThreadHandler.postDelayed(runnable, delayMillis);
	}

	public void remove(Runnable runnable) {
		MainThreadHandler.removeCallbacks(runnable);
	}

}
