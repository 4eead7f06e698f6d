package com.cyvenor.task.http;

/**
 * A request callback that only cares about the parsed entity: a successful answer hands it to
 * {@link #onSuccess}; failures are dropped.
 */
public abstract class TaskJsonCallBack<T> extends HttpCallBack<T> {

    public abstract void onSuccess(T entity);

    @Override
    public void success(T data) {
        onSuccess(data);
    }
}
