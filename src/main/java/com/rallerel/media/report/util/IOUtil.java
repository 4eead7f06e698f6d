package com.rallerel.media.report.util;

import java.io.Closeable;

public class IOUtil {

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }

    /** Both md5 strings present and equal, ignoring case. */
    public static boolean isMd5Equal(String a, String b) {
        return a != null && b != null && a.trim().length() > 0 && a.trim().equalsIgnoreCase(b.trim());
    }
}
