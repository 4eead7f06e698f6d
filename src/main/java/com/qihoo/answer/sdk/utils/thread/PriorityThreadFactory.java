/*
 * Creates threads that set their own Android priority once they start running, because
 * Process.setThreadPriority(int) applies to the calling thread. Factory instances number their
 * threads from 0 and use the priority unchanged. The static helpers name threads without a counter
 * and clamp the priority.
 */
package com.qihoo.answer.sdk.utils.thread;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {
	public static final int THREAD_PRIORITY_DEFAULT = 10; // android.os.Process.THREAD_PRIORITY_DEFAULT = 0;
	/**
	 * getAndIncrement gives a distinct suffix to each thread even when several pool threads call
	 * newThread at once.
	 */
	private final AtomicInteger mNumber = new AtomicInteger();
	private final String mName;
	private int mPriority;

	public PriorityThreadFactory(String name) {
		mName = name;
		mPriority = THREAD_PRIORITY_DEFAULT;
	}

	public PriorityThreadFactory(String name, int threadPriority) {
		mName = name;
		mPriority = threadPriority;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "PriorityThreadFactory-" + mName + "-" + mNumber.getAndIncrement()) {
			@Override
			public void run() {
				Process.setThreadPriority(mPriority);
				super.run();
			}
		};
	}

	public static Thread newThread(String name, Runnable runnable) {
		return newThread(name, THREAD_PRIORITY_DEFAULT, runnable);
	}

	public static Thread newThread(String name, int threadPriority, Runnable runnable) {
		Thread t = new Thread(runnable, "PriorityThreadFactory-" + name) {
			@Override
			public void run() {
				int priority = threadPriority;
				// Larger numbers mean lower priority on Android. Values above LOWEST are lowered
				// to it and values below FOREGROUND are raised to it, so a request of 50 runs at
				// LOWEST.
				if (priority > Process.THREAD_PRIORITY_LOWEST) {
					priority = Process.THREAD_PRIORITY_LOWEST;
				}
				if (priority < Process.THREAD_PRIORITY_FOREGROUND) {
					priority = Process.THREAD_PRIORITY_FOREGROUND;
				}
				Process.setThreadPriority(priority);
				super.run();
			}
		};
		return t;
	}
}
