package com.rallerel.imgo.state;

import android.os.Bundle;

/**
 * The page that a screen was last asked to go to (its type and arguments), kept for the process.
 */
public final class PageJumpState {

    private static final PageJumpState sInstance = new PageJumpState();

    public int pageType;
    public Bundle pageBundle;

    private PageJumpState() {
    }

    public static PageJumpState getInstance() {
        return sInstance;
    }
}
