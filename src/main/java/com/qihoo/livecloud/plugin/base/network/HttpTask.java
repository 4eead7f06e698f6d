package com.qihoo.livecloud.plugin.base.network;

import java.io.IOException;

import okhttp3.ac;
import okhttp3.e;
import okhttp3.f;

/**
 * Binds one call to one HttpRequest and forwards the call's callbacks to it.
 */
public class HttpTask implements IHttpTask, f {
    protected e mCall;
    protected HttpRequest mRequest;

    public boolean enqueue(e call) {
        boolean res = false;
        // A task accepts only its first non-null call; later calls return false and are not
        // enqueued.
        if (call != null && this.mCall == null) {
            res = true;
            this.mCall = call;
            this.mCall.a(this);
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
    public void onFailure(e call, IOException e) {
        if (mRequest != null) {
            mRequest.onFailure(new HttpError(e));
        }
    }

    @Override
    public void onResponse(e call, ac response) {
        if (mRequest != null) {
            mRequest.onResponse(response);
        }
    }

    @Override
    public void cancel() {
        // Cancels only when a call exists and is not already cancelled.
        if (mCall != null && !mCall.e()) {
            mCall.c();
        }
    }

    @Override
    public boolean isCanceled() {
        // False before any call is enqueued.
        return mCall != null && mCall.e();
    }
}
