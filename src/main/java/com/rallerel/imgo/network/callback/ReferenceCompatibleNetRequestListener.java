/*
 * Runs a CompatibleJsonEntity listener with the caller's object held only through a WeakReference.
 * Each final callback records status, error code, message, entity or the success flag, then calls
 * a protected hook that also gets the object. The object may be null once it has been collected.
 * onFinish is the last step: it gives the stored entity to the finish hook, then drops the
 * reference, entity and message. All other superclass methods are made final so subclasses can
 * only work through the hooks.
 */
package com.rallerel.imgo.network.callback;

import android.support.annotation.Nullable;

import com.rallerel.imgo.network.common.DNSContext;
import com.rallerel.imgo.network.entity.CompatibleJsonEntity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 持有Reference的ReferenceCompatibleNetRequestListener
 */
public class ReferenceCompatibleNetRequestListener<ReferenceObj, Entity extends CompatibleJsonEntity> extends CompatibleNetRequestListener<Entity> {
	
	/**
	 * Cleared and set to null in onFinish, after which getReferenceObj always returns null.
	 */
	private Reference<ReferenceObj> mReference;
	
	/**
	 * Set by onFailure and onError; onError leaves mErrorCode unchanged. onFinish does not reset
	 * these codes, so they keep their last values.
	 */
	private int mStatusCode;
	private int mErrorCode;
	private String mErrorMessage;
	
	/**
	 * Set to true only by onSuccess and never reset, so a later failure does not turn it back to
	 * false.
	 */
	private boolean mSuccess;
	
	/**
	 * @param referenceObj 以WeakReference持有
	 */
	public ReferenceCompatibleNetRequestListener(ReferenceObj referenceObj) {
		mReference = new WeakReference<>(referenceObj);
	}


	/**
	 * Each hook gets the referenced object, or null once it has been collected or the listener has
	 * finished, so hooks must check for null.
	 */
	protected void onStart(@Nullable ReferenceObj objRef) {
		
	}

	protected void onSuccess(@Nullable ReferenceObj objRef, Entity entity) {
		
	}
	
	protected void onFailure(@Nullable ReferenceObj objRef, int statusCode, int errCode, String errMsg, Throwable throwable) {
		
	}
	protected void onError(@Nullable ReferenceObj objRef, int statusCode, String errorMsg, Entity entity) {
		
	}
	protected void onFinish(@Nullable ReferenceObj objRef, Entity entity) {
		
	}
	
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


	private Entity mEntity;

	@Override
	public final void onStart() {
		onStart(getReferenceObj());
	}

	@Override
	public final void onFinish() {
		// The hook runs before cleanup so it still sees the object and the stored entity. If only
		// onFailure ran, the entity is still null here.
		onFinish(getReferenceObj(), mEntity);
		if (mReference != null) {
			mReference.clear();
			mReference = null;
		}
		mEntity = null;
		mErrorMessage = null;
	}

	@Override
	public final void onSuccess(Entity entity) {
		mSuccess = true;
		mEntity = entity;
		onSuccess(getReferenceObj(), entity);
	}

	@Override
	public final void onFailure(int statusCode, int errCode, String errMsg, Throwable throwable) {
		mStatusCode = statusCode;
		mErrorCode = errCode;
		mErrorMessage = errMsg;
		// The fields are stored before the hook, so the getters called inside it return this
		// failure's values.
		onFailure(getReferenceObj(), statusCode, errCode, errMsg, throwable);
	}

	@Override
	public final void onError(int statusCode, String errorMsg, Entity entity) {
		mStatusCode = statusCode;
		mErrorMessage = errorMsg;
		mEntity = entity;
		onError(getReferenceObj(), statusCode, errorMsg, entity);
	}
	
	private ReferenceObj getReferenceObj() {
		// Null both after onFinish and after the garbage collector has cleared the weak reference.
		return mReference == null ? null : mReference.get();
	}
	
	
	
	/************************************************final修饰父类方法************************************************/
	/**
	 * 请求成功时被调用
	 * 
	 * @param response
	 */
	@Override
	final public void onSuccess(String response) {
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
    final public void onError(int statusCode, String errorMsg, String realErrCode) {
		super.onError(statusCode, errorMsg, realErrCode);
	}

    /**
     * 请求失败或返回结果非成功时被调用
     * 
     * @param statusCode
     * @param errorMsg
     */
	@Override
    final public void onError(int statusCode, String errorMsg) {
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
