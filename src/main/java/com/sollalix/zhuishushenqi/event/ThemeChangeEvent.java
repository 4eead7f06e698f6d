package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the night theme is switched.
 */
public class ThemeChangeEvent {

    private final boolean nightMode;

    public ThemeChangeEvent(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }
}
