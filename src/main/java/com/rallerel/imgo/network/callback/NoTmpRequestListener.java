/*
 * Typed listener for any result type T, not tied to a JSON entity. The DNS-aware entry points call
 * the typed callbacks. Failures pass along a chain: onResultFailure calls onFailureWithDNS, and
 * its default calls onFailure. Overriding onFailureWithDNS without calling super therefore stops
 * onFailure from firing.
 */
package com.rallerel.imgo.network.callback;

import com.rallerel.imgo.network.common.DNSContext;

public abstract class NoTmpRequestListener<T> extends BaseRequestListener {

    /**
     * 请求成功时被调用
     * 
     * @param t
     */
    public abstract void onSuccess(T t);

    public void onResultSuccess(T t, DNSContext dnsInfo) {
        onSuccess(t);
    }

    /**
     * 请求失败或返回结果非成功时被调用
     * 
     * @param statusCode
     * @param errorMsg
     * @param t
     */
    public abstract void onError(int statusCode, String errorMsg, T t);
    
    public void onError(DNSContext dnsInfo, int statusCode, String errorMsg, T t) {
        onError(statusCode, errorMsg, t);
    }

    /**
     * 读取cache结果
     */
    @SuppressWarnings("unused")
	public void onCache(T t) {
    }
    

    /**
     * 兼容之前使用
     * @Function onFailureWithDNS
     */
    public void onFailureWithDNS(DNSContext dnsInfo, int statusCode, int errCode, String errMsg, Throwable throwable) {
    	// This is the only place onFailure is reached from the DNS-aware failure path in this
    	// class.
    	onFailure(statusCode, errCode, errMsg, throwable);
    }
    /**
     * 兼容之前的onFailure逻辑
     */
    public void onResultFailure(DNSContext dnsInfo, int statusCode, int errCode, String errMsg, Throwable throwable) {
    	onFailureWithDNS(dnsInfo, statusCode, errCode, errMsg, throwable);
    }
}
