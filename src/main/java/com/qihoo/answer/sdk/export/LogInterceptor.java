/*
 * Receives log message text and is annotated to run on a worker thread.
 */
package com.qihoo.answer.sdk.export;

import android.support.annotation.WorkerThread;

/**
 * log拦截器
 */
public interface LogInterceptor {

    @WorkerThread
    public void onLogMessage(String msg);
}
