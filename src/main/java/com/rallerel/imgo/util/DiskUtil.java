package com.rallerel.imgo.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

/**
 * Storage space and sizes for the download screens.
 */
public class DiskUtil {

    public static boolean externalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static long available(File dir) {
        try {
            StatFs fs = new StatFs(dir.getPath());
            return fs.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }

    /** Free bytes on the external storage, 0 when it is not there. */
    public static long getAvailableExternalStorageSize() {
        return externalStorageAvailable() ? available(Environment.getExternalStorageDirectory()) : 0L;
    }

    public static long getAvailableInternalStorageSize() {
        return available(Environment.getDataDirectory());
    }

    /** A size in bytes as "12.3M", "1.2G" or "512K". */
    public static String formatSize(long bytes) {
        if (bytes >= 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fG", bytes / (1024f * 1024 * 1024));
        }
        if (bytes >= 1024L * 1024) {
            return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024));
        }
        return String.format(Locale.US, "%dK", bytes / 1024);
    }

    public static boolean deleteFile(File file) {
        return FileUtils.deleteFile(file);
    }
}
