/*
 * Runs one request at most once, either directly through execute or in the background through
 * enqueue. Both paths claim the same executed flag under the task's lock, so a second call of
 * either throws IllegalStateException. execute registers the task with the ADHttpExe executor,
 * asks ADHttpEngin for the response and always unregisters it; enqueue instead creates an
 * ADHttpAsynTask and queues that.
 */
package com.elbera.support.net.exec;

import android.content.Context;

import com.elbera.support.net.ADHttpEngin;
import com.elbera.support.net.delegate.IADHttpRequest;
import com.elbera.support.net.delegate.IADTask;
import com.elbera.support.net.handler.ADResponseHandler;
import com.elbera.support.net.response.ADResponse;
import com.elbera.support.net.response.OnADDataResponseListener;

import java.io.IOException;

public class ADHttpTask implements IADTask{

	/**
	 * Guarded by synchronized(this) in execute and enqueue so two threads cannot both start the
	 * task.
	 */
	private boolean executed;
	private boolean isCancled;
	private ADHttpAsynTask mQueued;
	protected ADHttpExe mDispatcher;
	protected IADHttpRequest mRequest;
	protected Context mContext;
	protected ADResponseHandler mCallback;
	protected OnADDataResponseListener mListener;

	protected ADHttpTask(Context context,ADHttpExe dispatcher,IADHttpRequest request) {
		mRequest = request;
		mDispatcher = dispatcher;
		mContext = context;
	}
	
	@Override
	public String action() {
		return mRequest != null?mRequest.getQt():"";
	}

	@Override
	public void cancle() {
		isCancled = true;
		// A task handed to enqueue runs as mQueued, so the cancel must reach it.
		if (mQueued != null) {
			mQueued.cancle();
		}
	}

	@Override
	public boolean isCancled() {
		return isCancled;
	}

	@Override
	public void enqueue(final OnADDataResponseListener responseCallback) {
		synchronized (this) {
			if (executed) {
				throw new IllegalStateException("Already Executed");
			}
			executed = true;
		}
		
		mQueued = new ADHttpAsynTask(mContext,mDispatcher, mRequest, responseCallback);
		getDispatcher().dispatcher().enqueue(mQueued);
	}

	@Override
	public void handleResponse(ADResponse response) {
		// In the shown code only the ADHttpAsynTask constructor assigns mListener, so a task used
		// through execute reports nothing here.
		if (mListener != null) {
			mListener.onResponse(response.getStatus(), response.getPageId(), response.getADPosition(),
					response.getResult());
		}
	}

	@Override
	public ADResponse execute() throws IOException {
		synchronized (this) {
			if (executed) {
				throw new IllegalStateException("Already Executed");
			}
			executed = true;
		}
		try {
			getDispatcher().dispatcher().executed(this);
			ADResponse request = ADHttpEngin.getEngin().process(mContext, mRequest);
			// A null engine result reaches the caller as an IOException with the message
			// "Canceled".
			if (request == null) {
				throw new IOException("Canceled");
			}
			return request;
		} finally {
			getDispatcher().dispatcher().finished(this);
		}
	}

	public ADHttpExe getDispatcher() {
		return mDispatcher;
	}

	@Override
	public IADTask get() {
		return this;
	}
}
