/*
 * Reacts to network state changes. State 0 shows the remind dialog unless the "isRemind"
 * preference is false (it defaults to true), state 2 shows a network-unavailable toast, and other
 * states do nothing.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.NetworkChangeListener;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;

class RemindCallbackListener implements NetworkChangeListener {
    final LiveConcertActivity activity;

    RemindCallbackListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkChanged(int state) {
        if (SharedPreferenceHelper.getBoolean3(
                "isRemind", true) && state == 0) {
            activity.showRemindDialog();
        }
        if (state == 2) {
            ToastUtils.showToast(R.string.network_unavailable);
        }

    }
}
