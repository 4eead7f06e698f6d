/*
 * Routes a request by HTTP method: get, delete, post and put each take the target url and the
 * request and return an ADResponse, and cancle stops the request.
 */
package com.elbera.support.net.delegate;

import android.content.Context;

import com.elbera.support.net.response.ADResponse;
import com.elbera.support.net.socket.ADSocketListener;

/**
 * 按请求方法分发http请求
 */
public interface IADHttpDispatcher<T> {
	public abstract ADResponse<T> get(Context context, String url, IADHttpRequest request);

	public abstract ADResponse<T> delete(Context context, String url, IADHttpRequest request);

	public abstract ADResponse<T> post(Context context, String url, IADHttpRequest request);

	public abstract ADResponse<T> put(Context context, String url, IADHttpRequest request);

	/**
	 * socket takes a page id and result class instead of a request and returns nothing, so results
	 * arrive only through the listener.
	 */
	public abstract void socket(Context context, String url, int pageId, Class<T> cls, ADSocketListener listener);

	public abstract void cancle(Context context, IADHttpRequest request);
}
