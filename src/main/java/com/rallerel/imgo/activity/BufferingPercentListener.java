/*
 * Writes buffering progress into the activity's label as the buffering string followed by the
 * percent. For example, 37 appends "37%". Nothing happens when there is no label.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.widget.ImgoPlayer;

class BufferingPercentListener implements ImgoPlayer.OnBufferingListener {
    final LiveConcertActivity activity;

    BufferingPercentListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBuffering(int percent) {
        if (activity.bufferingText != null) {
            activity.bufferingText.setText(activity.getString(R.string.buffering) + percent + "%");
        }
    }
}
