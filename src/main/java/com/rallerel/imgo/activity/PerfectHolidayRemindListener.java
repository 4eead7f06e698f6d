/*
 * Reacts to network changes: type 0 opens the exit dialog only while the isRemind preference is on
 * (it defaults to true), and type 2 always shows the mobile-play toast.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.NetworkChangeListener;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;

class PerfectHolidayRemindListener implements NetworkChangeListener {
    final LivePerfectHolidayActivity activity;

    @Override
    public void onNetworkChanged(int networkType) {
        if (SharedPreferenceHelper.getBoolean3("isRemind", true)) {
            if (networkType == 0) {
                activity.showExitDialog();
            }
        }
        if (networkType == 2) {
            ToastUtils.showToast(R.string.tips_mobile_play);
        }
    }

    PerfectHolidayRemindListener(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
