package com.cyvenor.live.tools.toolkit.utils;

import java.io.Closeable;

/**
 * Closes streams and cursors quietly.
 */
public class IoUtils {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
