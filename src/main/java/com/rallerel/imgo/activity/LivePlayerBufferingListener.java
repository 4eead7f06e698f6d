/*
 * Shows live buffering progress as the buffering string followed by the percent, so 45 gives that
 * string plus "45%".
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.widget.ImgoPlayer;

class LivePlayerBufferingListener implements ImgoPlayer.OnBufferingListener {
    final LivePlayerActivity activity;

    LivePlayerBufferingListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBuffering(int percent) {
        // Nothing is shown while the text view is null.
        if (null != activity.bufferText) {
            activity.bufferText.setText(activity.getString(R.string.buffering_info) + percent + "%");
        }
    }
}
