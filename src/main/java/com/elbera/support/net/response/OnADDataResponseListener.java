/*
 * Receives status, page id, message and typed result; getParam supplies request parameters.
 */
package com.elbera.support.net.response;

import com.elbera.support.net.ADParams;

/**
 * Description   返回数据的监听器
 */
public interface OnADDataResponseListener<T> {
	void onResponse(int status, int pageId, String msg, T t);

	ADParams getParam();
}
