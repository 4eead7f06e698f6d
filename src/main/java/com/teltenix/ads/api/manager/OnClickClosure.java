package com.teltenix.ads.api.manager;

/**
 * The screen mode that the ads over the content last turned to (the full-screen ad views read it
 * to lay themselves out).
 */
public class OnClickClosure {

    public static final int PORTRAIT_MODE = 0;
    public static final int LANDSCAPE_MODE = 1;

    private static final OnClickClosure INSTANCE = new OnClickClosure();

    private volatile int mode = PORTRAIT_MODE;

    public static OnClickClosure getInstance() {
        return INSTANCE;
    }

    public void apply(int mode) {
        this.mode = mode;
    }
}
