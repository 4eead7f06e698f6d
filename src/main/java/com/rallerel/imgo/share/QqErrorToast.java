/*
 * Runs on the UI thread after a QQ share error. It shows a long toast made of the share_wx_failed
 * string followed by the SDK's error message, reaching the activity through the listener, its task
 * and the task's owner.
 */
package com.rallerel.imgo.share;

import android.widget.Toast;

import com.rallerel.imgo.R;

class QqErrorToast implements Runnable {

    final QqShareListener listener;
    final com.tencent.tauth.UiError error;

    QqErrorToast(QqShareListener listener, final com.tencent.tauth.UiError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        Toast.makeText(listener.task.owner.activity, listener.task.owner.activity.getResources().getString(R.string.share_wx_failed) + error.errorMessage, Toast.LENGTH_LONG).show();
    }
}
