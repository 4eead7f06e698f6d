/*
 * Lets a task run on an executor thread: run renames the current thread to the task name, calls
 * execute, prints any Exception, and restores the old name afterwards.
 */
package com.elbera.support.net.exec;

import android.content.Context;

import com.elbera.support.net.delegate.IADHttpRequest;
import com.elbera.support.util.ADUtil;

public abstract class ADNRunnable extends ADHttpTask implements Runnable {

	protected final String name;
	/**
	 * Separate from ADHttpTask's private flag; the isCancled override below reads this one.
	 */
	boolean isCanceled;

	public ADNRunnable(Context context, ADHttpExe client, IADHttpRequest request, String format, Object... args) {
		super(context, client, request);
		name = ADUtil.format(format, args);
	}

	@Override
	public boolean isCancled() {
		return isCanceled;
	}

	@Override
	public final void run() {
		String old = Thread.currentThread().getName();
		Thread.currentThread().setName(name);
		try {
			execute();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Thread.currentThread().setName(old);
		}
	}
}
