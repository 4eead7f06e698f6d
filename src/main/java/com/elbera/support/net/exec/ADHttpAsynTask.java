/*
 * Runs one request as a queued job and delivers its outcome to a listener. The constructor stores
 * the listener and wraps it in a response handler whose onCompleted calls handleResponse, which
 * forwards status, page id, position and result. execute asks ADHttpEngin for the response,
 * replaces it with a "Canceled" response if cancle ran meanwhile, turns an IOException into an
 * error response, and always reports finished to the executor.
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

public class ADHttpAsynTask extends ADNRunnable {

	public ADHttpAsynTask(Context mContext, ADHttpExe client, IADHttpRequest request,
			final OnADDataResponseListener responseCallback) {
		super(mContext, client, request, "Http %s", request.getQt());
		mListener = responseCallback;
		mCallback = new ADResponseHandler() {

			@Override
			public void onCompleted(ADResponse response) {
				ADHttpAsynTask.this.handleResponse(response);

			}
		};
	}

	@Override
	public String action() {
		return mRequest != null ? mRequest.getQt() : "";
	}

	@Override
	public void cancle() {
		isCanceled = true;
		ADHttpEngin.getEngin().cancle(mContext, mRequest);
	}

	@Override
	public ADResponse execute() {
		// Set before each send so that an IOException thrown by sendResponseMessage itself does
		// not lead to a second, error message.
		boolean signalledCallback = false;
		try{
			try {
				ADResponse<?> response = ADHttpEngin.getEngin().process(mContext, mRequest);
				if (isCancled()) {
					signalledCallback = true;
					mCallback.sendResponseMessage(new ADResponse("Canceled", mRequest.getPageId(), mRequest
							.getADPosition()));
				}else{
					signalledCallback = true;
					mCallback.sendResponseMessage(response);
				}
			} catch (IOException e) {
				if (!signalledCallback) {
					try {
						mCallback.sendResponseMessage(new ADResponse(e.getMessage(), mRequest.getPageId(), mRequest
								.getADPosition()));
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			return null;
		}finally{
			mDispatcher.dispatcher().finished(this);
		}
	}

	@Override
	public IADTask get() {
		return this;
	}

}
