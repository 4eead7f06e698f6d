/*
 * Runs on the thread QqShare starts. It hands the prepared bundle to shareToQQ with a new
 * listener, which reaches the owner's activity through this task to show the outcome.
 */
package com.rallerel.imgo.share;

import android.app.Activity;
import android.os.Bundle;

class QqShareTask implements Runnable {

    final QqShare owner;
    final Activity activity;
    final Bundle bundle;

    QqShareTask(QqShare owner, Activity activity, Bundle bundle) {
        this.owner = owner;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        owner.qqShareApi.shareToQQ(activity, bundle, new QqShareListener(this));
    }
}
