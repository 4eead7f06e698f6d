package com.cyvenor.ui.browser.manager;

/**
 * One-shot flag set when a page is opened for an outside caller (a launcher shortcut). While it is
 * set, closing the app's last activity returns to that caller instead of relaunching the app.
 */
public class BrowserFlagManager {
    private static final BrowserFlagManager INSTANCE = new BrowserFlagManager();

    private volatile boolean flag;

    public static BrowserFlagManager getInstance() {
        return INSTANCE;
    }

    public void setFlag() {
        flag = true;
    }

    public boolean hasFlag() {
        return flag;
    }

    public void clearFlag() {
        flag = false;
    }
}
