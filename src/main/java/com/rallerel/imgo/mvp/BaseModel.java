/*
 * Model base that holds the presenter's Handler; onDestroy removes all of that handler's pending
 * callbacks and messages.
 */
package com.rallerel.imgo.mvp;

import android.os.Handler;

public abstract class BaseModel implements Contract.IModel {

    protected Handler mHandler;

    public BaseModel(Handler handler) {
        this.mHandler = handler;
    }

    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
