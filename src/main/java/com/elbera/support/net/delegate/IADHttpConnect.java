/*
 * call runs a request and returns its ADResponse; buidSocket starts a socket exchange reporting to
 * a listener, and cancle stops the request.
 */
package com.elbera.support.net.delegate;

import android.content.Context;

import com.elbera.support.net.response.ADResponse;
import com.elbera.support.net.socket.ADSocketListener;

/**
 * http请求
 */
public interface IADHttpConnect<T> {
	public abstract ADResponse<T> call(Context context, IADHttpRequest request);

	public abstract void buidSocket(Context context, IADHttpRequest request, ADSocketListener listener);

	public abstract void cancle(Context context, IADHttpRequest request);
}
