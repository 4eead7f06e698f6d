package com.teltenix.ads.api;

/**
 * The size of an ad in dp, as an ad page asks for it: {"width":w,"height":h}.
 */
public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "{\"width\":" + width + ",\"height\":" + height + "}";
    }
}
