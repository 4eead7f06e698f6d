/*
 * Receives the ADResponse of a request through onCompleted.
 */
package com.elbera.support.net.delegate;

import com.elbera.support.net.response.ADResponse;

/**
 * 请求回调监听器
 */
public interface IADCallback<T> {
	void onCompleted(ADResponse<T> response);
}
