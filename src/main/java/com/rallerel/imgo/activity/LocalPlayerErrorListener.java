/*
 * Handles a local playback error. It shows a toast, posts an error report with the position, video
 * id and name, and overlays playerView, which the retry listener later removes.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.ErrorListener;
import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.imgo.util.StatisticsReporter;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;

class LocalPlayerErrorListener implements ErrorListener {
    final LocalPlayerActivity activity;

    LocalPlayerErrorListener(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayerControl mp, int what, int extra) {
        int currentPosition = 0;
        // Reading the position can throw; in that case 0 is reported.
        try {
            currentPosition = mp.getCurrentPosition();
        } catch (Exception e) {
        }
        ToastUtils.showToast(R.string.play_error);
        ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
        // The code is "07." followed by what, so what 100 gives "07.100".
        builder.addErrorCode("07." + what);
        builder.addErrorDetail("curPosition", currentPosition);
        builder.addErrorDetail("videoId", activity.videoId);
        builder.addErrorDetail("videoInfo", activity.videoName);
        StatisticsReporter.postErrorStatistics(builder.build());
        activity.player.addCustomView(activity.playerView);
        return true;
    }
}
