package com.cyvenor.ui.player.local;

import com.rallerel.player.bean.VideoInfoEntity;

/**
 * The local player's controller as its data reports to it: the playback report's fields and the
 * playback events.
 */
public interface LocalPlayerController {
    void setPlayMode(int playMode);

    void setLocalPlay(boolean localPlay);

    void clearReportData();

    void setFpid(String fpid);

    void setFpn(String fpn);

    void setAutoPlay(int autoPlay);

    int getIsAd();

    String getFpa();

    String getFpn();

    VideoInfoEntity.VideoInfo getVideoInfo();

    String getFpid();

    int getCaseType();

    void setVid(String vid);

    void setDefinition(Integer definition);

    void setClipId(String clipId);

    void setSeriesId(String seriesId);

    void setChannelId(String channelId);

    void setVideoFormat(Integer mediaType);

    void stopPlay();

    void onPlayStart();

    void onPlayPrepared();

    void onPlayBuffering(int position);

    void onPlayChangeEnd(int definition);

    void onPlayRenderStart(int what, int extra);

    void onPlayTick(int current, int total);

    void onPlayError(int what, int extra, String from);

    void onPlayPause();

    void onPlayStop();
}
