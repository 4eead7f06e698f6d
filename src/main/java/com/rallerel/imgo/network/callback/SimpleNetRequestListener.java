/*
 * Records the outcome of a JsonEntity request instead of acting on it. onSuccess stores the entity
 * and sets a success flag; onError stores status, message and entity; onFailure stores status,
 * error code and message. onFinish passes the stored entity to the protected onFinish(Entity)
 * hook, then clears entity and message. The DNS-aware and string-based superclass callbacks are
 * sealed final, so outcomes are read through the protected getters.
 */
package com.rallerel.imgo.network.callback;

import android.support.annotation.Nullable;

import com.rallerel.imgo.network.common.DNSContext;
import com.rallerel.imgo.network.entity.JsonEntity;

/**
 * 记录请求结果的NetRequestListener
 */
public class SimpleNetRequestListener<Entity extends JsonEntity> extends
		NetRequestListener<Entity> {
	
	
	public SimpleNetRequestListener() {
	}


	protected void onFinish(@Nullable Entity entity) {
		
	}
	
	/**
	 * Resets only entity and message. Status, error code and the success flag keep their last
	 * values after finish.
	 */
	protected void clear() {
		mEntity = null;
		mErrorMessage = null;
	}

	private Entity mEntity;
	
	protected final Entity getEntity() {
		return mEntity;
	}
	
	private String mErrorMessage;
	private int mStatusCode;
	private int mErrorCode;
	
	/**
	 * Set only by onSuccess and never reset, so it stays true once any success has arrived.
	 */
	private boolean mSuccess;
	
	
	
	protected final String getErrorMessage() {
		return mErrorMessage;
	}
	
	protected final int getStatusCode() {
		return mStatusCode;
	}
	
	protected final int getErrorCode() {
		return mErrorCode;
	}
	
	public final boolean isSuccess() {
		return mSuccess;
	}

	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(int statusCode, int errCode, String errMsg, Throwable throwable) {
		// super is not called and the throwable is not stored. The error code is set only here;
		// onError leaves it at 0 or its previous value.
		mStatusCode = statusCode;
		mErrorCode = errCode;
		mErrorMessage = errMsg;
	}

	@Override
	public void onFinish() {
		// The hook is called before clear; in the other order it would always receive null.
		onFinish(mEntity);
		clear();
	}

	@Override
	public void onSuccess(Entity entity) {
		mSuccess = true;
		mEntity = entity;
	}

	@Override
	public void onError(int statusCode, String errorMsg, Entity entity) {
		mStatusCode = statusCode;
		mErrorMessage = errorMsg;
		// onError may carry an entity alongside the error, and it becomes what getEntity returns,
		// though mSuccess stays false.
		mEntity = entity;
	}
	
	
	
	/************************************************override父类方法并禁用************************************************/
	/**
	 * 请求成功时被调用
	 * 
	 * @param response
	 */
	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
	}

	/**
	 * 请求失败或返回结果非成功时被调用
	 * 
	 * @param statusCode
	 * @param errorMsg
	 * @param realErrCode
	 */
	@Override
    public final void onError(int statusCode, String errorMsg, String realErrCode) {
		super.onError(statusCode, errorMsg, realErrCode);
	}

    /**
     * 请求失败或返回结果非成功时被调用
     * 
     * @param statusCode
     * @param errorMsg
     */
	@Override
	public final void onError(int statusCode, String errorMsg) {
		super.onError(statusCode, errorMsg);
	}

	@Override
	public final boolean isValid() {
		return super.isValid();
	}

	@Override
	public final void onResultSuccess(Entity entity, DNSContext dnsInfo) {
		super.onResultSuccess(entity, dnsInfo);
	}

	@Override
	public final void onError(DNSContext dnsInfo, int statusCode, String errorMsg, Entity entity) {
		super.onError(dnsInfo, statusCode, errorMsg, entity);
	}

	@Override
	public final void onCache(Entity entity) {
		super.onCache(entity);
	}

	@Override
	public final void onFailureWithDNS(DNSContext dnsInfo, int statusCode, int errCode, String errMsg, Throwable throwable) {
		super.onFailureWithDNS(dnsInfo, statusCode, errCode, errMsg, throwable);
	}

	@Override
	public final void onResultFailure(DNSContext dnsInfo, int statusCode, int errCode, String errMsg, Throwable throwable) {
		super.onResultFailure(dnsInfo, statusCode, errCode, errMsg, throwable);
	}
	
	
}
