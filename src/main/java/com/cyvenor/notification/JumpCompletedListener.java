package com.cyvenor.notification;

/**
 * Told when a notification's target page has been opened.
 */
public interface JumpCompletedListener {

    void jumpCompleted();
}
