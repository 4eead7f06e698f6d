/*
 * Builds request addresses and parameters: HTTP and websocket hosts, url formatting into a
 * StringBuilder, websocket urls from a class name, parameter strings, and access to the
 * IADHttpDispatcher.
 */
package com.elbera.support.net.delegate;

import android.content.Context;

/**
 * 请求地址与参数解析
 */
public interface IADHttpParser<T> {
	String getHost();

	String getWsHost();

	StringBuilder formatUrl(Context context, String url, IADHttpRequest request);

	StringBuilder formatWsUrl(Context context, String wsClassName, IADHttpRequest request);

	IADHttpDispatcher getDispatcher();

	String getUrl(Context context, IADHttpRequest request);

	String getWsUrl(Context context, IADHttpRequest request);

	String parseParams(Context context, IADHttpRequest request);
}
