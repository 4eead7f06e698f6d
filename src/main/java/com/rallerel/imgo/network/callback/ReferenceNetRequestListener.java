/*
 * Extends SimpleNetRequestListener with a weakly held object that is passed to protected hooks.
 * Each final callback first lets the superclass record status, codes, message and entity. It then
 * calls the matching hook with the object and with the values read back through the getters.
 * onFinish calls the finish hook and then clear, which drops the entity, message and reference.
 * The superclass's entity-only onFinish hook is sealed empty, so subclasses use the one that takes
 * the object.
 */
package com.rallerel.imgo.network.callback;

import android.support.annotation.Nullable;

import com.rallerel.imgo.network.entity.JsonEntity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 持有Reference的ReferenceNetRequestListener
 */
public class ReferenceNetRequestListener<ReferenceObj, Entity extends JsonEntity> extends
		SimpleNetRequestListener<Entity> {
	
	private Reference<ReferenceObj> mReference;
	
	/**
	 * @param referenceObj 以WeakReference持有
	 */
	public ReferenceNetRequestListener(ReferenceObj referenceObj) {
		mReference = new WeakReference<ReferenceObj>(referenceObj);
	}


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
	
	@Override
	protected void clear() {
		super.clear();
		if (mReference != null) {
			mReference.clear();
			mReference = null;
		}
	}




	@Override
	public final void onStart() {
		super.onStart();
		onStart(getReferenceObj());
	}

	@Override
	public final void onFailure(int statusCode, int errCode, String errMsg, Throwable throwable) {
	    super.onFailure(statusCode, errCode, errMsg, throwable);
		// The hook gets the stored values, which match the arguments because super has just saved
		// them.
		onFailure(getReferenceObj(), getStatusCode(), getErrorCode(), getErrorMessage(), throwable);
	}
	
	@Override
	public final void onFinish() {
		// The hook runs before clear so it still sees the object and the entity; afterwards both
		// are gone.
		onFinish(getReferenceObj(), getEntity());
		clear();
	}

	@Override
	public final void onSuccess(Entity entity) {
	    super.onSuccess(entity);
		// The entity is read back through getEntity after super has stored it, so it is the same
		// object as the argument.
		onSuccess(getReferenceObj(), getEntity());
	}

	@Override
	public final void onError(int statusCode, String errorMsg, Entity entity) {
	    super.onError(statusCode, errorMsg, entity);
		onError(getReferenceObj(), getStatusCode(), getErrorMessage(), getEntity());
	}
	
	@Override
	protected final void onFinish(@Nullable Entity entity) {}
	
	private ReferenceObj getReferenceObj() {
		return mReference == null ? null : mReference.get();
	}


	
}
