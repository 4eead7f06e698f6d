/*
 * When the player is prepared, this marks the activity prepared, starts playback, ends the
 * tracker's preparing phase with an empty VideoInfo and sends "play" to mpdtTracker. The
 * pauseTimestamp recorded here is what PlayerStartListener compares against.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.common.controller.PreparedListener;
import com.rallerel.imgo.util.Logger;

class PlayerPreparedListener2 implements PreparedListener {

    final LivePlayerActivity activity;
    
    PlayerPreparedListener2(LivePlayerActivity activity) {
        this.activity = activity;
    }
   
    @Override
    public void onPrepared(MediaPlayerControl mp) {
        Logger.logInfo("playerEvent", "===onPrepared ==");
        activity.isPrepared = true;
        activity.player.play();
        activity.isPrepared = true;
        com.alnonia.videotracker.model.VideoInfo videoinfo = new com.alnonia.videotracker.model.VideoInfo();
        if (activity.playTracker != null) {
            Logger.logInfo("devtrace", "==onPrepared===:endPerparing======");
            // 更新sdk状态
            activity.playTracker.endWithVideoInfo(true, videoinfo);
            activity.isPrepared = true;// 标记准备已完成
            // Only set when playTracker exists. Start events within 3000 ms of this time do not
            // report "playing" a second time.
            activity.pauseTimestamp = System.currentTimeMillis();// 记录准备结束时的时间
        }
        if (activity.mpdtTracker != null) {
            activity.mpdtTracker.onActChanged("play");
        }
    }
}
