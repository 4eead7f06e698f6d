package com.cyvenor.noah.compc_play.core.callback;

import android.app.Activity;

/**
 * The host app's task pages that the short-video module links to: a video's task, the camera
 * post, the red-packet task, the task detail and the task reward.
 */
public interface DownloadHandler {

    void openTask(Activity activity, String videoId);

    void openCameraPost(Activity activity, String videoId);

    void openRedPacketTask(Activity activity, String videoId);

    void openTaskDetail(Activity activity);

    void openTaskReward(Activity activity);
}
