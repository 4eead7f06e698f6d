/*
 * Base class for request callbacks: only onSuccess must be implemented, and every other hook
 * defaults to a no-op. When isValid returns false, HttpDispatcher skips all events for this
 * callback.
 */
package com.rallerel.imgo.net;

import com.rallerel.imgo.net.entity.JsonEntity;

public abstract class ResponseCallback<T extends JsonEntity> {

	abstract public void onSuccess(T entity);

	public void onFailure(int errorCode, String errorMessage, Throwable throwable) {};

	public void onStart() {};

	public void onFinish() {};

	public void onError(int errorCode, String errorMessage) {};

	public void onError(int errorCode, String errorMessage, T entity) {};

	public void onCache(T entity) {};

	public boolean isValid() {
		return true;
	}

}
