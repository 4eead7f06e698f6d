package com.cyvenor.reporter.data.pv.lob;

/**
 * Values that the next page-view reports pick up: the A/B test id and extra search body.
 */
public final class PvLobStats {

    public static String abt;
    public static String extraSobody;

    private PvLobStats() {
    }
}
