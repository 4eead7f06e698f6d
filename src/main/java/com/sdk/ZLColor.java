package com.sdk;

/**
 * An RGB colour of the reader settings.
 */
public class ZLColor {

    public final short Red;
    public final short Green;
    public final short Blue;

    public ZLColor(int r, int g, int b) {
        Red = (short) (r & 0xFF);
        Green = (short) (g & 0xFF);
        Blue = (short) (b & 0xFF);
    }
}
