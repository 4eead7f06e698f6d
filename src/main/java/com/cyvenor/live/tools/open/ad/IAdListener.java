package com.cyvenor.live.tools.open.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.cyvenor.live.ijkplayer.IjkVideoView;

/**
 * Lifecycle hooks take the hosting Activity. init gets the play position in seconds, the player's
 * parent view, the player, and the listener for IAdPlayerListener state codes.
 */
public interface IAdListener {
    /**
     * @param aty            Activity
     * @param playPosition   播放视频的位置 单位:秒
     * @param isCloudinfoPop
     * @param paramView      dydr viedeView's parentview
     * @param player         ijkplayer视频播放器
     * @param listener       text back to activity state
     */
    void init(Activity aty, int playPosition, boolean isCloudinfoPop, ViewGroup paramView, IjkVideoView player, IAdPlayerListener listener);

    void resume(Activity aty);

    void pause(Activity aty);

    void back(Activity aty);

    void destory(Activity aty);

    void onConfigurationChanged(Activity aty, Configuration newConfig);

    void adLost(int primaryId, String detail);

    void onSwitchNetwork(Activity aty);
}
