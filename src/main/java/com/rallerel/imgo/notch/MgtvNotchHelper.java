package com.rallerel.imgo.notch;

/**
 * The screen's notch (display cutout) as the layouts read it: whether there is one and the insets
 * it takes on each side, in pixels. Without a notch all insets are 0.
 */
public final class MgtvNotchHelper {

    private MgtvNotchHelper() {
    }

    public static final class Notch {
        public static boolean sHasNotch;
        public static int sLeft;
        public static int sTop;
        public static int sRight;
        public static int sBottom;

        private Notch() {
        }
    }
}
