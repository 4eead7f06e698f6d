/*
 * Bridges one OkHttp call to an HttpRequest: enqueue starts the call with this object as its
 * callback, and OkHttp's result is forwarded to the request, with an IOException wrapped in
 * HttpError.
 */
package com.qihoo.livecloud.plugin.base.network;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class HttpTask implements IHttpTask, Callback {
    protected Call mCall;
    protected HttpRequest mRequest;

    public boolean enqueue(Call call) {
        boolean res = false;
        // A task runs at most one call; a second enqueue or a null call returns false and leaves
        // the first call untouched.
        if (call != null && this.mCall == null) {
            res = true;
            this.mCall = call;
            this.mCall.enqueue(this);
        }
        return res;
    }

    public void setRequest(HttpRequest request) {
        mRequest = request;
    }

    public HttpRequest getRequest() {
        return mRequest;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (mRequest != null) {
            mRequest.onFailure(new HttpError(e));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (mRequest != null) {
            mRequest.onResponse(response);
        }
    }

    @Override
    public void cancel() {
        // Does nothing before enqueue or when the call is already cancelled.
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return mCall != null && mCall.isCanceled();
    }
}
