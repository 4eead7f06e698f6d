package com.cyvenor.share;

/**
 * Keys under which a share travels between screens.
 */
public final class ShareConstants {

    /** Whether the fan-group search was opened to share into a group (FantuanSearchFragment reads it). */
    public static final String FANTUAN_FROM_SHARE = "share_2_fantuan";
    /** The ShareInfo being shared. */
    public static final String SHARE_INFO = MGShare.KEY_SHARE_INFO;

    private ShareConstants() {
    }
}
