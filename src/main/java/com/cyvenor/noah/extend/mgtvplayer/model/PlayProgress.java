package com.cyvenor.noah.extend.mgtvplayer.model;

/**
 * Where a playback stands, as the player reports it: position and duration (ms), full screen,
 * the report's cpn and, for heartbeats, the bytes fetched.
 */
public class PlayProgress {

    private long pos;
    private long duration;
    private boolean fullScreen;
    private int cpn;
    private PlayerState flowState;

    public long getPos() {
        return pos;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getCpn() {
        return cpn;
    }

    public void setCpn(int cpn) {
        this.cpn = cpn;
    }

    public PlayerState getFlowState() {
        return flowState;
    }

    public void setFlowState(PlayerState flowState) {
        this.flowState = flowState;
    }
}
