package com.rallerel.media.player.loader;

/** A player library that could not be loaded; extra says which step failed. */
public class LibLoaderError extends Error {

    private final int extra;

    public LibLoaderError(String message, int extra) {
        super(message);
        this.extra = extra;
    }

    public int getExtra() {
        return extra;
    }
}
