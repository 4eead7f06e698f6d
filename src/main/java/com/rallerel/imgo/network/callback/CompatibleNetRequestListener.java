/*
 * Adapts the base listener to typed CompatibleJsonEntity results. The DNS-aware entry points
 * onResultSuccess, onError with a DNSContext and onResultFailure either drop the DNS info or pass
 * it on, then call the plain typed callbacks. A subclass therefore only has to implement
 * onSuccess(T) and the three-argument onError.
 */
package com.rallerel.imgo.network.callback;

import com.rallerel.imgo.network.common.DNSContext;
import com.rallerel.imgo.network.entity.CompatibleJsonEntity;

public abstract class CompatibleNetRequestListener<T extends CompatibleJsonEntity> extends BaseRequestListener {

    /**
     * 请求成功时被调用
     * 
     * @param entity
     */
    public abstract void onSuccess(T entity);

    /**
     * The DNS info is dropped here, so subclasses that need it must override this method instead.
     */
    public void onResultSuccess(T entity, DNSContext dnsInfo) {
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
    
    public void onError(DNSContext dnsInfo, int statusCode, String errorMsg, T entity) {
        onError(statusCode, errorMsg, entity);
    }

    /**
     * 读取cache结果
     */
    public void onCache(T entity) {}
    

    /**
     * 兼容之前使用
     * @Function onFailureWithDNS
     */
    public void onFailureWithDNS(DNSContext dnsInfo, int statusCode, int errCode, String errMsg, Throwable throwable) {}
    /**
     * 兼容之前的onFailure逻辑
     */
    public void onResultFailure(DNSContext dnsInfo, int statusCode, int errCode, String errMsg, Throwable throwable) {
    	// Both failure hooks fire for one failure: the DNS-aware one first, then the base
    	// onFailure with the same codes, message and throwable.
    	onFailureWithDNS(dnsInfo, statusCode, errCode, errMsg, throwable);
		onFailure(statusCode, errCode, errMsg, throwable);
	}
}
