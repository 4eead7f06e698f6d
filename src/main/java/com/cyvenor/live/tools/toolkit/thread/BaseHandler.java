package com.cyvenor.live.tools.toolkit.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the given looper (OkHttpClientManager posts its callbacks to the main thread).
 */
public class BaseHandler extends Handler {

    public BaseHandler(Looper looper) {
        super(looper);
    }
}
