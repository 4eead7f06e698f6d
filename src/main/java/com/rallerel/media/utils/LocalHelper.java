package com.rallerel.media.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * Checks a downloaded video before it is played from the device.
 */
public final class LocalHelper {

    /** How a downloaded video is stored: one MP4 file, or an HLS playlist with its segments. */
    public enum MediaType {
        MP4, HLS
    }

    private LocalHelper() {
    }

    /**
     * True when the path names a non-empty file (an MP4, or an HLS playlist beside its segments);
     * an unknown media type is never valid.
     */
    public static boolean validLocalPath(String path, MediaType mediaType) {
        if (TextUtils.isEmpty(path) || mediaType == null) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            return false;
        }
        if (mediaType == MediaType.HLS) {
            File[] siblings = file.getParentFile() == null ? null : file.getParentFile().listFiles();
            return siblings != null && siblings.length > 1;
        }
        return true;
    }
}
