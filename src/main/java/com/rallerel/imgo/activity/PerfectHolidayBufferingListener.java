/*
 * Shows buffering progress as the tips_buffering text followed by the percent, so 40 appends
 * "40%"; nothing is shown while bufferingText is null.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.widget.ImgoPlayer.OnBufferingListener;
import com.rallerel.imgo.R;

class PerfectHolidayBufferingListener implements OnBufferingListener {
    final LivePerfectHolidayActivity activity;

    @Override
    public void onBuffering(int percent) {
        if (activity.bufferingText != null) {
            activity.bufferingText.setText(activity.getString(R.string.tips_buffering) + percent + "%");
        }
    }

    PerfectHolidayBufferingListener(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
