package com.rallerel.media.player.helper;

/**
 * What the app's player supports, as the play-auth request tells the server (which then offers
 * only the play rates the player can do).
 */
public final class MgtvPlayerSupporter {

    /** The slowest play rate the player offers (the lowest of its rate choices 2, 1.5, 1.25, 1, 0.5). */
    static final float MIN_SPEED = 0.5f;

    private MgtvPlayerSupporter() {
    }

    /** The slowest play rate, as the auth request's minSpeed ("0.5"). */
    public static String getMinSpeed() {
        return String.valueOf(MIN_SPEED);
    }
}
