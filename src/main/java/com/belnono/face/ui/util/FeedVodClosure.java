package com.belnono.face.ui.util;

/**
 * Turns a camera preview frame (NV21: the luma plane, then interleaved chroma at half size) by a
 * right angle, so that the detector sees the card upright.
 */
public final class FeedVodClosure {

    private FeedVodClosure() {
    }

    /** The frame turned clockwise by angle (0, 90, 180 or 270); for 90 and 270 width and height swap. */
    public static byte[] rotate(byte[] data, int width, int height, int angle) {
        int turn = ((angle % 360) + 360) % 360;
        if (data == null || turn == 0 || data.length < width * height * 3 / 2) {
            return data;
        }
        byte[] out = new byte[data.length];
        int frame = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[target(x, y, width, height, turn)] = data[y * width + x];
            }
        }
        int cw = width / 2;
        int ch = height / 2;
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                int from = frame + (y * cw + x) * 2;
                int to = frame + target(x, y, cw, ch, turn) * 2;
                out[to] = data[from];
                out[to + 1] = data[from + 1];
            }
        }
        return out;
    }

    /** Index of (x, y) of a w x h plane after the turn. */
    private static int target(int x, int y, int w, int h, int turn) {
        switch (turn) {
            case 90:
                return x * h + (h - 1 - y);
            case 180:
                return (h - 1 - y) * w + (w - 1 - x);
            default:
                return (w - 1 - x) * h + y;
        }
    }
}
