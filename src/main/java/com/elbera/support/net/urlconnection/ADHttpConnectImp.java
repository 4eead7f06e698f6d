/*
 * Implements the dispatcher interface on ADUrlConnector, building a new ADDefaultConnector for
 * each call so no connection or retry state carries between calls. Delete, post and put first turn
 * the request into a body string with the inherited parseParams and pass it on. Get sends no body.
 * All of them return the connector's ADResponse unchanged. Cancellation is forwarded to the
 * connector built for that call, and socket does nothing.
 */
package com.elbera.support.net.urlconnection;

import android.content.Context;

import com.elbera.support.net.delegate.IADConnector;
import com.elbera.support.net.delegate.IADHttpDispatcher;
import com.elbera.support.net.delegate.IADHttpRequest;
import com.elbera.support.net.http.ADBaseHttpConnect;
import com.elbera.support.net.response.ADResponse;
import com.elbera.support.net.socket.ADSocketListener;

/**
 * Description 以UrlConnect的方式实现IADHttpDispatcher的接口
 */
public class ADHttpConnectImp extends ADBaseHttpConnect implements IADHttpDispatcher {

	private IADConnector getConnector() {
		return new ADDefaultConnector();
	}

	@Override
	public void socket(Context context, String url, int instructionType, Class beanClazz, ADSocketListener listener) {
		// 暂不支持socket的连接方式
	}

	@Override
	public void cancle(Context context, IADHttpRequest request) {
		getConnector().cancle(context, request);
	}
	
	@Override
	public ADResponse delete(Context context, String url, IADHttpRequest request) {
		return getConnector().delete(context, url, parseParams(context, request), request);
	}

	@Override
	public ADResponse get(Context context, String url, IADHttpRequest request) {
		return getConnector().get(context, url, request);
	}

	@Override
	public ADResponse post(Context context, String url, IADHttpRequest request) {
		return getConnector().post(context, url, parseParams(context, request), request);
	}

	@Override
	public ADResponse put(Context context, String url, IADHttpRequest request) {
		return getConnector().put(context, url, parseParams(context, request), request);
	}

}
