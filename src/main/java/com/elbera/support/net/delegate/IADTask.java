/*
 * One request job: execute returns the response directly, enqueue reports it to a listener,
 * handleResponse delivers one, and cancle with isCancled mark it stopped.
 */
package com.elbera.support.net.delegate;

import com.elbera.support.net.response.ADResponse;
import com.elbera.support.net.response.OnADDataResponseListener;

import java.io.IOException;

/**
 * http请求处理
 */
public interface IADTask {
	void cancle();

	boolean isCancled();

	String action();

	ADResponse execute() throws IOException;

	void enqueue(OnADDataResponseListener responseCallback);

	void handleResponse(ADResponse response);

	IADTask get();
}
