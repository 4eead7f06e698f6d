package com.cyvenor.update;

/**
 * The answer of the screen that showed an update event: done (the user took it) or cancelled.
 */
public interface UpdateCallback {

    void onComplete();

    void cancel();
}
