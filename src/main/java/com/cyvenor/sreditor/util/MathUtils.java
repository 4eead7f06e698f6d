package com.cyvenor.sreditor.util;

/**
 * Arithmetic helpers of the editor.
 */
public final class MathUtils {

    private MathUtils() {
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }
}
