package com.cyvenor.update.source;

/**
 * The icon of a video's play source (a search result's "source"). No source icon ships with the
 * app, so every source answers 0 and shows its text label instead.
 */
public final class SourceIcons {

    private SourceIcons() {
    }

    /** The drawable of the source's icon, 0 when it has none. */
    public static int getIconRes(String source) {
        return 0;
    }
}
