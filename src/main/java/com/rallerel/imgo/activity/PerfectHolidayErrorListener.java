/*
 * On a player error, shows the play-error toast and, when the player exists, attaches the
 * activity's error view to it.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.ErrorListener;
import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.imgo.R;
import com.rallerel.imgo.util.ToastUtils;

class PerfectHolidayErrorListener implements ErrorListener {
    final LivePerfectHolidayActivity activity;

    @Override
    public boolean onError(MediaPlayerControl controller, int arg1, int arg2) {
        // Both error codes are ignored, so every error gives the same toast.
        ToastUtils.showToast(R.string.error_play);
        if (activity.player != null) {
            activity.player.addCustomView(activity.errorView);
        }
        return true;
    }

    PerfectHolidayErrorListener(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
