package com.rallerel.imgo.sr;

/**
 * A view whose state is saved and restored through its saver, and that lets its resources go
 * when its page ends.
 */
public interface ShareListener extends Savable {
    void release();
}
