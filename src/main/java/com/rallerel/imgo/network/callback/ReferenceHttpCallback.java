/*
 * Adapts HttpCallBack so that success and failure both end in one finish(Result) call, with the
 * caller's object held only weakly. success wraps the entity in a successful Result. failed wraps
 * entity, HTTP status, code and message in a FailureResult and leaves out the throwable. After
 * finish returns or throws, the reference is cleared, so getReferenceObj returns the object only
 * while that first finish call runs. Result and ResultWrapper are open for subclassing; their
 * destroy releases the entity and calls its own destroy when it is a DestroyableObject.
 */
package com.rallerel.imgo.network.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.bean.DestroyableObject;
import com.cyvenor.task.http.HttpCallBack;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 引用一个Activity/Fragment等持有的HttpCallback
 */
public abstract class ReferenceHttpCallback<Entity, ReferenceObj> extends HttpCallBack<Entity>  {

	@Nullable
	private Reference<ReferenceObj> mReference; // 引用的Activity/Fragment/PageView等对象
	
	
	
	/**
	 * Cache previews are ignored by default; only success and failed reach finish.
	 */
	@Override
	public void previewCache(Entity entity) {}
	
	
	/**
	 * 成功返回
	 */
	@Override
	public final void success(Entity entity) {
		_finish(new Result<Entity>(entity, true));
	}
	
	/**
	 * 请求失败或返回结果非成功时被调用
	 * @param entity
	 * @param httpStatus Http状态码
	 * @param code 错误码
	 * @param message 错误信息
	 * @param e
	 */
	@Override
	public void failed(@Nullable Entity entity, int httpStatus, int code, @Nullable String message, @Nullable Throwable e) {
		// The Throwable is not kept in the FailureResult, so finish cannot see it.
		_finish(new FailureResult<Entity>(entity, httpStatus, code, message));
	}

	@Nullable
	protected final ReferenceObj getReferenceObj() {
		return mReference == null ? null : mReference.get();
	}
	
	/**
	 * The finally block clears the reference even when finish throws, so the object is never held
	 * past the first result. Any later result sees null from getReferenceObj.
	 */
	private void _finish(@NonNull Result<Entity> result) {
		try {
			finish(result);
		} finally {
			clearReference();
		}
	}
	
	public abstract void finish(@NonNull Result<Entity> result);
	
	
	/**
	 * 尽量引用Activity/Fragment等，而不引用Context或View
	 * @param reference 以WeakReference持有
	 */
	public ReferenceHttpCallback(@Nullable ReferenceObj reference) {
		// A WeakReference is created even for a null argument, so mReference stays non-null until
		// cleared and get simply returns null.
		mReference = new WeakReference<ReferenceObj>(reference);
	}
	

	private void clearReference() {
		if (mReference != null) {
			mReference.clear();
			mReference = null;
		}
	}
	
	
	
	/**
	 * 供使用者继承，"成功"与"失败"统一化处理
	 * @param <Entity>
	 */
	public static class Result<Entity> {
		@Nullable
		private Entity mEntity;
		private boolean mSuccess;
		
		public Result(@Nullable Entity entity, boolean success) {
			mEntity = entity;
			mSuccess = success;
		}
		
		
		@Override
		public String toString() {
			StringBuilder strBuilder = new StringBuilder();
			// Example: a successful Result holding the string "A" prints "[Success] <<<=>>>
			// Entity(A)".
			strBuilder.append(mSuccess ? "[Success]" : "[Failure]").append(" <<<=>>> ").append("Entity(").append(mEntity).append(')');
			return strBuilder.toString();
		}

		
		/**
		 * The entity is destroyed only when it is a DestroyableObject, and the field is nulled in
		 * every case, so a second call does nothing.
		 */
		public void destroy() {
			if (null != mEntity) {
				if (mEntity instanceof DestroyableObject) {
					((DestroyableObject) mEntity).destroy();
				}
				mEntity = null;
			}
		}
		
		@Nullable
		public final Entity getEntity() {
			return mEntity;
		}
		
		public final boolean isSuccess() {
			return mSuccess;
		}
	}
	
	
	/**
	 * 供使用者继承<br>
	 * 持有一个{@link Result}对象，便于统一化处理
	 */
	public static class ResultWrapper<Entity> {
		@Nullable
		private Result<Entity> mResult;
		
		public ResultWrapper(@Nullable Result<Entity> result) {
			mResult = result;
		}
		
		
		@Nullable
		public final Result<Entity> getResult() {
			return mResult;
		}
		
		
		/**
		 * Destroys the held result and drops it; later calls do nothing and getResult returns
		 * null.
		 */
		public void destroy() {
			if (null != mResult) {
				mResult.destroy();
				mResult = null;
			}
		}
	}
	
	
	/**
	 * 统一化"失败"结果处理
	 * @param <Entity>
	 */
	public static final class FailureResult<Entity> extends Result<Entity> {
		
		private int mHttpStatus, mCode;

		@Nullable
		private String mMessage;
		
		/**
		 * Creates a failure that carries no entity.
		 */
		public FailureResult(int httpStatus, int code, String message) {
			this(null, httpStatus, code, message);
		}
		
		public FailureResult(@Nullable Entity entity, int httpStatus, int code, String message) {
			super(entity, false);
			
			mHttpStatus = httpStatus;
			mCode = code;
			mMessage = message;
		}
		
		
		@Override
		public String toString() {
			StringBuilder strBuilder = new StringBuilder();
			// Example: status 500, code 1, message "x" and no entity give "HttpStatus(500)
			// Code(1)   Message(x)   [Failure] <<<=>>> Entity(null)".
			strBuilder.append("HttpStatus(").append(mHttpStatus).append(")").append("   ")
				.append("Code(").append(mCode).append(")").append("   ")
				.append("Message(").append(mMessage).append(")").append("   ")
				.append(super.toString());
			return strBuilder.toString();
		}

		
		@Override
		public void destroy() {
			// Only the message is cleared; the HTTP status and code keep their values after
			// destroy.
			mMessage = null;
			super.destroy();
		}
		
		public final int getHttpStatus() {
			return mHttpStatus;
		}
		
		public final int getCode() {
			return mCode;
		}
		
		@Nullable
		public final String getMessage() {
			return mMessage;
		}
	}
}
