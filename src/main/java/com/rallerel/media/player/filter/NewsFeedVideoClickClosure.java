package com.rallerel.media.player.filter;

/** Render filter feedback of the render view. */
public class NewsFeedVideoClickClosure {

    /** code 1: render type now in use; code 3: picture enhance type now in use (in progress). */
    public interface FilterCallback {
        void onInfo(int code, int progress, String path);
    }
}
