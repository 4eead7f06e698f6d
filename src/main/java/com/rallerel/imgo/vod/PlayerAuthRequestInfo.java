package com.rallerel.imgo.vod;

/**
 * How a player-auth request went: how long it took (ms) and the url that it finally reached.
 */
public class PlayerAuthRequestInfo {
    public long requestTime;
    public String finalUrl;
}
