/*
 * Gives the base listener typed JsonEntity results. The DNS-aware entry points call the matching
 * typed callback and drop the DNSContext. The one exception is onResultFailure, which hands the
 * DNSContext to onFailureWithDNS before it calls the base onFailure. The raw string onSuccess
 * stays empty, so results are seen only through onSuccess(T).
 */
package com.rallerel.imgo.network.callback;

import com.rallerel.imgo.network.common.DNSContext;
import com.rallerel.imgo.network.entity.JsonEntity;

public abstract class NetRequestListener<T extends JsonEntity> extends BaseRequestListener {

	/**
	 * Does nothing, so a raw response string is ignored and results arrive only through the typed
	 * onSuccess.
	 */
	@Override
	public void onSuccess(String response) {
	}

    /**
     * 请求成功时被调用
     * 
     * @param entity
     */
	public abstract void onSuccess(T entity);

    /**
     * 请求成功时被调用
     * 
     * @param entity
     * @param dnsInfo
     */
    public void onResultSuccess(T entity, DNSContext dnsInfo) {
        // The DNSContext is discarded; override onResultSuccess itself to use it.
        onSuccess(entity);
    }

    /**
     * 请求失败或返回结果非成功时被调用
     * 
     * @param statusCode
     * @param errorMsg
     * @param entity
     */
    public abstract void onError(int statusCode, String errorMsg, T entity);

    /**
     * 请求失败或返回结果非成功时被调用
     * 
     * @param dnsInfo
     * @param statusCode
     * @param errorMsg
     * @param entity
     */
    public void onError(DNSContext dnsInfo, int statusCode, String errorMsg, T entity) {
        onError(statusCode, errorMsg, entity);
    }

    /**
     * 读取cache结果
     */
    public void onCache(T entity) {
    }

    /**
     * 兼容之前使用
     * @Function onFailureWithDNS
     */
    public void onFailureWithDNS(DNSContext dnsInfo, int statusCode, int errCode, String errMsg, Throwable throwable) {}
    /**
    * 兼容之前的onFailure逻辑
     */
    public void onResultFailure(DNSContext dnsInfo, int statusCode, int errCode, String errMsg, Throwable throwable) {
    	// The DNS-aware hook runs first, then the base onFailure, so a subclass overriding both
    	// sees each failure twice.
    	onFailureWithDNS(dnsInfo, statusCode, errCode, errMsg, throwable);
		onFailure(statusCode, errCode, errMsg, throwable);
	}
}
