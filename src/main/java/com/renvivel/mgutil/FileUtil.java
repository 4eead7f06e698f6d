package com.renvivel.mgutil;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the ad SDK.
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static boolean exist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean makeDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
