/*
 * Hides ChannelDetailFragment's tip, saves mIsRecordClosed as true, and logs the seconds since the
 * owner's lastScrollTime.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class RecordCloseTask implements Runnable {
    final ChannelDetailFragment owner;

    RecordCloseTask(ChannelDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hideTip();
        SharedPreferenceHelper.putBoolean("mIsRecordClosed", true);
        // Integer division drops the remainder, so 12500 ms is logged as 12s.
        String scrollInterval = "总共用了：" + (System.currentTimeMillis() - owner.lastScrollTime) / 1000L + "s";
        Logger.logDebug("devuser", scrollInterval);
    }
}
