/*
 * Runs on the UI thread after a QQ share completes and shows the share_success_qq message as a
 * long toast on the owning activity.
 */
package com.rallerel.imgo.share;

import android.widget.Toast;

import com.rallerel.imgo.R;

class QqSuccessToast implements Runnable {

    final QqShareListener listener;

    QqSuccessToast(QqShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.task.owner.activity, R.string.share_success_qq, Toast.LENGTH_LONG).show();
    }
}
