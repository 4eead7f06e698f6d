package com.qihoo.answer.sdk.export;

import android.support.annotation.ao;

/**
 * log拦截器
 */
public interface LogInterceptor {

    /**
     * Receives only the message text, with no tag or level.
     */
    @ao
    public void onLogMessage(String msg);
}
