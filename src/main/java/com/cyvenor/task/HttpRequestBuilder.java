package com.cyvenor.task;

import android.content.Context;
import android.support.annotation.Nullable;

/**
 * The task starter under the name that older callers use, with their chained options: a silent
 * request shows no loading dialog, post() sends the next request as a POST.
 */
public class HttpRequestBuilder extends TaskStarter {

    public HttpRequestBuilder(@Nullable Context context, TaskExecutor executor, @Nullable LoadingDialog loadingDialog) {
        super(context, executor, loadingDialog);
    }

    public HttpRequestBuilder setSilent(boolean silent) {
        setShowLoading(!silent);
        return this;
    }

    public HttpRequestBuilder post() {
        setPost(true);
        return this;
    }
}
