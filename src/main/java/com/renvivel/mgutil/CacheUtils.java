package com.renvivel.mgutil;

import android.content.Context;

import java.io.File;

/**
 * Where the ad SDK keeps its files: the application's cache folder (the external one when there
 * is one).
 */
public class CacheUtils {

    public static File getCacheDirectory(Context context) {
        File dir = context == null ? null : context.getExternalCacheDir();
        if (dir == null && context != null) {
            dir = context.getCacheDir();
        }
        return dir != null ? dir : new File(System.getProperty("java.io.tmpdir"));
    }
}
