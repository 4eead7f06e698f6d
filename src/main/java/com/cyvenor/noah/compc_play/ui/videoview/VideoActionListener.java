package com.cyvenor.noah.compc_play.ui.videoview;

/**
 * Hears the user's gestures on a playing video: a tap, a double tap that likes it at (x, y), and
 * "not interested".
 */
public interface VideoActionListener {
    void onPlayerClick();

    void onLike(float x, float y);

    /** @return true when the dislike was taken */
    boolean onDisLike();
}
