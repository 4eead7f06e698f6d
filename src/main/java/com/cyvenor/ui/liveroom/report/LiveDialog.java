package com.cyvenor.ui.liveroom.report;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.rallerel.player.widget.ImgoPlayer;

/**
 * The state of one live play session of a player, as the play view reports it: what plays
 * (live, source, stream, free-data URL, report ids), how (full screen, ad), and where the player
 * is (prepared, playing, paused, buffering, stopped, completed, failed).
 */
public class LiveDialog {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_STOPPED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_ERROR = 6;

    private final ImgoPlayer player;
    private LiveInfoEntity liveInfo;
    private LiveSourceEntity liveSource;
    private LiveItemSourceEntity itemSource;
    private String freeUrl;
    private String cpn;
    private int cdnT;
    private int pt;
    private boolean fullScreen;
    private boolean ad;
    private int state = STATE_IDLE;
    private boolean buffering;
    private int bufferCount;
    private int playedSeconds;
    private String error;

    public LiveDialog(@NonNull ImgoPlayer player) {
        this.player = player;
    }

    public void setLiveInfo(@Nullable LiveInfoEntity info) {
        liveInfo = info;
    }

    @Nullable
    public LiveInfoEntity getLiveInfo() {
        return liveInfo;
    }

    public void setLiveSource(@Nullable LiveSourceEntity source) {
        liveSource = source;
    }

    public void setItemSource(@Nullable LiveItemSourceEntity source) {
        itemSource = source;
    }

    public void setFreeUrl(@Nullable String url) {
        freeUrl = url;
    }

    public void setCpn(@Nullable String cpn) {
        this.cpn = cpn;
    }

    public void setCdnT(int cdnT) {
        this.cdnT = cdnT;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public void onPrepared() {
        state = STATE_PREPARED;
        error = null;
    }

    public void onPlayStart() {
        state = STATE_PLAYING;
    }

    public void onResume() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
        }
    }

    public void onPause() {
        state = STATE_PAUSED;
    }

    public void onPlayStop() {
        state = STATE_STOPPED;
        buffering = false;
    }

    public void onPlayCompletion() {
        state = STATE_COMPLETED;
        buffering = false;
    }

    /** The player ticks with the minutes and seconds played. */
    public void onPlayTick(int minutes, int seconds) {
        playedSeconds = minutes * 60 + seconds;
    }

    public void onPlayStartBuffer(int bufferType) {
        buffering = true;
        bufferCount++;
    }

    public void onPlayEndBuffer(int bufferType) {
        buffering = false;
    }

    public void onPlayError(int what, int extra, @Nullable String message) {
        state = STATE_ERROR;
        buffering = false;
        error = what + "." + extra + (message == null || message.isEmpty() ? "" : " " + message);
    }
}
