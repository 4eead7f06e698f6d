package com.cyvenor.ui.browser.launcher;

/**
 * Remembers that the app was entered from a launcher shortcut (the "from" code it passed), until the
 * app goes to the background.
 */
public class HwLauncherManager {
    private static final HwLauncherManager INSTANCE = new HwLauncherManager();

    private volatile String from;

    public static HwLauncherManager getInstance() {
        return INSTANCE;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public boolean isFromHwLauncher() {
        return from != null;
    }

    public void onAppBackground() {
        from = null;
    }
}
