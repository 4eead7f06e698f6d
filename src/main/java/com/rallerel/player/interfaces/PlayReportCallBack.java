/*
 * Defines playback events for reporting. They cover start, periodic ticks, pause, finish and
 * completion, stream errors and retries, stream changes, buffering start and end, and the first
 * render with its cost.
 */
package com.rallerel.player.interfaces;

public interface PlayReportCallBack {
    void onPlayStart();
    /**
     * Takes duration first and position second. This is the reverse of
     * PlayerListener.OnTickListener, which takes time before duration, so check the order when
     * bridging them.
     */
    void onPlayTick(int duration, int position);
    void onPlayFinish();
    void onPlayPause();
    void onPlayCompletion();

    void onVideoTsSkip(String url, final int errcode, final int playerType);
    void onErrorRetryNotLastOne(int errcode, int category);//非最后一条流
    void onErrorRetryLastOne(int errcode, int category, String desc);//最后一条流
    void onPlayError(int what, int extra, String errMsg);

    void onPlayChangeStart(int type);
    void onPlayChangeEnd(int type);
    void onPlayStartBuffer(int type);
    void onPlayEndBuffer(int type);
    void onPlayRenderStart(int time, int firstFrameCost);
}
