package com.cyvenor.noah.extend.mgtvplayer.model;

/**
 * The bytes a player fetched, as its heartbeat reports them: played bytes, the bytes of the last
 * interval and the flow (data) bytes.
 */
public class PlayerState {

    private int playBytes;
    private int intervalBytes;
    private int flowBytes;

    public int getPlayBytes() {
        return playBytes;
    }

    public void setPlayBytes(int playBytes) {
        this.playBytes = playBytes;
    }

    public int getIntervalBytes() {
        return intervalBytes;
    }

    public void setIntervalBytes(int intervalBytes) {
        this.intervalBytes = intervalBytes;
    }

    public int getFlowBytes() {
        return flowBytes;
    }

    public void setFlowBytes(int flowBytes) {
        this.flowBytes = flowBytes;
    }
}
