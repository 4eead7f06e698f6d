package com.rallerel.imgo.global;

/**
 * The play-side switches that the players read: the P2P switch, the credits toast, the pay
 * source of the pay reports and the keys that red packets bind a video under. The per-session
 * values (session id, play config) stand in {@link AppGlobal}, which getInstance() hands out.
 */
public class GlobalConfig {

    /**
     * The P2P switch. F, p2pEnable and isP2pEnabled are the names the players of different
     * versions read it under; P2P stays off until the server's configuration
     * (Constants.YF_P2P_OPEN) turns it on, which setP2pEnabled passes on to all of them.
     */
    public static boolean F = false;
    public static boolean p2pEnable = false;
    public static boolean isP2pEnabled = false;

    /** Whether the comment page asks the server for the credits earned before its toast. */
    public static boolean creditsToastEnabled = Constants.CREDITS_ENABLED;

    /** The pay reports' source: whether playback starts on its own. */
    public static boolean PAY_SOURCE = Constants.AUTO_PLAY_DEFAULT;

    public static final String RED_PACKET_PL_KEY = Constants.RED_PACKET_TYPE_PLAYLIST;
    public static final String RED_PACKET_CLIP_KEY = Constants.RED_PACKET_TYPE_VIDEO;

    public static AppGlobal getInstance() {
        return AppGlobal.getInstance();
    }

    public static void setP2pEnabled(boolean enabled) {
        F = enabled;
        p2pEnable = enabled;
        isP2pEnabled = enabled;
    }
}
