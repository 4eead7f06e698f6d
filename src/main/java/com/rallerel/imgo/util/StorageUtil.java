/*
 * Android storage helpers. The class chooses cache directories, deletes and measures file trees,
 * formats byte counts as B/K/M/G text, and reads free space through StatFs. Both cache-directory
 * methods use the private getExternalCacheDir to build Android/data/<package>/cache on external
 * storage. When that is not usable, they fall back to the context cache dir or a hard-coded
 * /data/data path. Every member is static and no state is kept between calls. Errors from
 * storage-state queries are printed and treated as "not mounted", so callers get false or a
 * fallback rather than an exception.
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Util for storage.
 */
public class StorageUtil {

    /**
     * External sotrage is able to read and write.
     */
    public static boolean isWritable() {
        // Any Throwable from the state query is printed and reported as false, the same as an
        // unmounted card.
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * 获取缓存路径,会检查有无SDCard权限,若无将用context.getCacheDir
     *
     * @param context
     */
    @NonNull
    public static List<File> getAllCacheDirectory(Context context) {
        List<File> list = new ArrayList<>();
        String storageState = "";
        // If the query throws, storageState keeps its placeholder, the mounted check below fails,
        // and only the internal cache is listed.
        try {
            storageState = Environment.getExternalStorageState();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // External cache is added first, and only when storage is mounted and
        // WRITE_EXTERNAL_STORAGE is granted; a null from getExternalCacheDir (mkdirs failed) just
        // leaves it out.
        if (Environment.MEDIA_MOUNTED.equals(storageState) && hasExternalStoragePermission(context)) {
            File dir = getExternalCacheDir(context);
            if (dir != null)
                list.add(dir);
        }
        // The internal cache is appended on both branches, so the list always has one or two
        // entries and is never empty, with the internal entry last.
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            // in RARE case getCacheDir() return null
            cacheDir = new File("/data/data/" + context.getPackageName() + "/cache/");
            list.add(cacheDir);
        } else {
            list.add(cacheDir);
        }
        return list;
    }

    /**
     * Returns a cache directory. If context requests external caching then appropriate
     * external disk-cache dir is returned. Otherwise default one ({@link Context#getCacheDir()}
     * context.getCacheDir()) is returned.
     *
     * @param context The context.
     */
    public static File getCacheDirectory(Context context) {
        // Defaults to preferring the external cache when it is reachable.
        return getCacheDirectory(context, true);
    }

    /**
     * Returns a cache directory. If context requests external caching then appropriate
     * external disk-cache dir is returned. Otherwise default one ({@link Context#getCacheDir()}
     * context.getCacheDir()) is returned.
     *
     * @param context         The context.
     * @param externalCacheWanted Whether external cache wanted in the first place. Note: even if this param
     *                        {@code true}, external cache may be in fact out of reach.
     */
    public static File getCacheDirectory(Context context, boolean externalCacheWanted) {
        File appCacheDir = null;
        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Unlike getAllCacheDirectory, there is no permission check here: only the flag and the
        // mounted state decide whether external storage is tried.
        if (externalCacheWanted && Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            appCacheDir = getExternalCacheDir(context);
        }
        // Reached when external storage was not wanted, not mounted, or its directory could not be
        // created.
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            // in RARE case getCacheDir() return null
            appCacheDir = new File("/data/data/" + context.getPackageName() + "/cache/");
        }
        return appCacheDir;
    }

    /**
     * Recursively deletes regular files under the path but keeps every directory, including the
     * one passed in; a plain file argument is itself deleted. Null or missing input does nothing,
     * and failed deletes are ignored.
     */
    public static void deleteFileWithoutDir(File file) {
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (!CollectionUtil.isEmpty(files)) {
                for (File childFile : files) {
                    if (childFile == null) {
                        continue;
                    }
                    if (!childFile.exists()) {
                        continue;
                    }
                    deleteFileWithoutDir(childFile);
                }
            }
        } else {
            file.delete();
        }
    }

    /**
     * Sums regular-file lengths, recursing into subdirectories; directory entries add nothing.
     * Example: a dir holding a.txt (100 bytes) and sub/b (50 bytes) gives 100 + 50 = 150. Null or
     * missing input gives 0.
     */
    public static long getFileSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.exists()) {
            return 0;
        }

        long size = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (!CollectionUtil.isEmpty(files)) {
                for (File childFile : files) {
                    if (childFile == null) {
                        continue;
                    }
                    if (!childFile.exists()) {
                        continue;
                    }
                    if (childFile.isDirectory()) {
                        size = size + getFileSize(childFile);
                    } else {
                        size = size + childFile.length();
                    }
                }
            }
        } else {
            size = size + file.length();
        }
        return size;
    }

    /**
     * Thresholds are powers of 1024 and the value is divided by the matching unit. Example: 1536
     * is at least 1024 and below 1048576, so 1536 / 1024 = 1.5 gives "1.50K"; 512 gives "512.00B".
     */
    public static String formatSize(long size) {
        String fileSize = "";
        // [ ]保留的位数 => 0:代表为补位，会自动将0补齐,#.00 表示两位小数 不足的补0
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024L) {
            // Zero and negative sizes both yield "0B".
            if (size <= 0) {
                fileSize = "0B";
            } else {
                fileSize = df.format((double) size) + "B";
            }
        } else if (size < 1048576L) {
            fileSize = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824L) {
            fileSize = df.format((double) size / 1048576) + "M";
        } else {
            fileSize = df.format((double) size / 1073741824) + "G";
        }
        if ('.' == fileSize.charAt(0)) {
            fileSize = "0" + fileSize;
        }
        return fileSize;
    }

    /**
     * Builds <external root>/Android/data/<package>/cache and returns null if the root cannot be
     * read or mkdirs fails.
     */
    private static File getExternalCacheDir(Context context) {
        File dataDir = null;
        try {
            dataDir = Environment.getExternalStorageDirectory();
        } catch (Throwable t) {
            //存储卡权限异常
            t.printStackTrace();
        }
        // dataDir stays null when getExternalStorageDirectory threw above.
        if (dataDir == null) return null;
        File appCacheDir = new File(dataDir, "Android");
        appCacheDir = new File(appCacheDir, "data");
        appCacheDir = new File(appCacheDir, context.getPackageName());
        appCacheDir = new File(appCacheDir, "cache");
        // The .nomedia marker is written only when the directory is newly made; an existing
        // directory is returned as is, and a failure to write the marker is only printed.
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return appCacheDir;
    }

    private static boolean hasExternalStoragePermission(Context context) {
        // Grants held by either the calling process or this app count as permission.
        int perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断外部存储是否可用
     *
     * @return
     */
    public static boolean externalStorageAvailable() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }
    
    /**
     * 获取存储空间的可用空间
     * @return  byte
     */
    public static long getAvailableInternalStorageSize() {
        // Free bytes on the data partition are available blocks times block size, e.g. 1000 × 4096
        // = 4096000. Any exception is logged and 0 is returned, so 0 can mean full or unknown.
        long sdcardSpace = 0l;
        try {

            File sdCardDir = Environment.getDataDirectory();
            StatFs sf = new StatFs(sdCardDir.getPath());
            long blockSize = sf.getBlockSizeLong();
            long availCount = sf.getAvailableBlocksLong();
            sdcardSpace = availCount * blockSize;
        } catch (Exception e) {
            LogUtil.e(StorageUtil.class, e.getMessage(), e);
        }

        return sdcardSpace;
    }
    /**
     * 获取外部存储可用空间
     * @return long byte
     */
    public static long getAvailableExternalStorageSize() {
        //得到SDCard中空间值
        long sdcardSpace = 0l;
        try {

            // Same computation on the external root; mount state is not checked here, and any
            // failure yields 0.
            File sdCardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdCardDir.getPath());
            long blockSize = sf.getBlockSizeLong();
            long availCount = sf.getAvailableBlocksLong();
            sdcardSpace = availCount * blockSize;
        } catch (Exception e) {
            LogUtil.e(StorageUtil.class, e.getMessage(), e);
        }

        return sdcardSpace;
    }
}
