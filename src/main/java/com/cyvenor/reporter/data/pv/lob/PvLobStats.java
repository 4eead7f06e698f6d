package com.cyvenor.reporter.data.pv.lob;

/**
 * Values that the next page-view reports pick up: the A/B test id, extra search body and the
 * current page's lob.
 */
public final class PvLobStats {

    public static String abt;
    public static String extraSobody;
    /** The lob of the current page; cleared when the page-view session is renewed. */
    public static String currentLob;

    private PvLobStats() {
    }
}
