/*
 * Response carrying two integer player settings, mp_type and is_soft, plus two pairs of int
 * constants. SOFTWARE and TYPE_ARC both equal 1.
 */
package com.rallerel.imgo.net.entity;

public class VideoPlayerConfig extends JsonEntity {
    public static final int HARDWARE = 0;
    public static final int SOFTWARE = 1;
    public static final int TYPE_ARC = 1;
    public static final int TYPE_IMGO = 2;

    public Data data;

    public static class Data {
        public int mp_type;
        public int is_soft;
    }
}
