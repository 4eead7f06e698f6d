package com.cyvenor.ui.channel.dynamic.net;

import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.task.http.HttpTraceObject;

import java.lang.reflect.Type;

/**
 * Callback of the dynamic channel's requests (styles, pages, modules): the TaskStarter callback
 * with the request's cost for the load reports. The Object forms of onPostExecute/onCancelled are
 * the untyped entry points of raw subclasses (ChannelDynamicPresenter$7); they hand on to the typed
 * ones. A raw subclass names its entity with {@link #setResultType}.
 */
public abstract class HttpLoadCallback<T> extends HttpCallBack<T> {

    private Type resultType;

    public HttpLoadCallback<T> setResultType(Type resultType) {
        this.resultType = resultType;
        return this;
    }

    @Override
    public Type getResultType() {
        return resultType != null ? resultType : super.getResultType();
    }

    public void onPostExecute(Object response, Object cached, Throwable error) {
        onPostExecute((HttpResponseObject) response, cached, error);
    }

    public void onCancelled(Object response, Object cached, Throwable error) {
        onCancelled((HttpResponseObject) response, cached, error);
    }

    /** Milliseconds from the request's start to its answer; 0 before it was sent. */
    public long getCostTime() {
        HttpTraceObject trace = getTraceObject();
        if (trace.getStartLong() <= 0) {
            return 0;
        }
        long end = trace.getEndLong() > 0 ? trace.getEndLong() : System.currentTimeMillis();
        return end - trace.getStartLong();
    }
}
