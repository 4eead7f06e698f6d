/*
 * Receives the QQ SDK's share result. Completion and error each post a toast Runnable to the
 * activity's UI thread, since the share was started from a background thread. A cancel does
 * nothing.
 */
package com.rallerel.imgo.share;

class QqShareListener implements com.tencent.tauth.IUiListener {

    final QqShareTask task;

    QqShareListener(QqShareTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        // empty
    }

    @Override
    public void onComplete(Object response) {
        task.owner.activity.runOnUiThread(new QqSuccessToast(this));
    }

    @Override
    public void onError(com.tencent.tauth.UiError error) {
        task.owner.activity.runOnUiThread(new QqErrorToast(this, error));
    }
}
