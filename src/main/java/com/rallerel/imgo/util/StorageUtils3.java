/*
 * Measures storage: recursive folder sizes, free bytes on a given path, on the data partition and
 * on external storage via StatFs. It also builds human-readable size strings and offers a
 * recursive file delete that keeps directories. Every free-space query returns 0 when StatFs
 * throws.
 */
package com.rallerel.imgo.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 用来判断storage是否可用，以及剩余大小
 */
@SuppressLint("NewApi")
public class StorageUtils3 {


    /**
     * Sums file lengths recursively; for a non-directory or an unreadable directory listFiles
     * returns null, giving 0.
     */
    public static long getFolderSize(File f){
        long size = 0;
        File[] flist = f.listFiles();

        if (flist == null)
            return size;

        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size += getFolderSize(flist[i]);
            } else {
                size += flist[i].length();
            }
        }
        return size;
    }

    /**
     * 返回storage剩余大小
     * @param path storage的路径
     */
    public static long getAvailableSize(String path) {
        try {
            // StatFs throws for an invalid or missing path, and the catch turns that into 0.
            StatFs statusFs = new StatFs(path);
            long blockSize;
            long availableBlocks;
            // API 18 added the long getters; older releases use the int ones, whose values widen
            // to long before the multiplication.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statusFs.getBlockSizeLong();
                availableBlocks = statusFs.getAvailableBlocksLong();
            } else {
                blockSize = statusFs.getBlockSize();
                availableBlocks = statusFs.getAvailableBlocks();
            }

            // Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes
            // give 4,096,000.
            long totalSize = blockSize * availableBlocks;

            return totalSize;
        } catch (Exception e) {
            Logger.logVerbose(StorageUtils3.class, e.getMessage(), e);
            return 0L;
        }
    }

    /**
     * format input length to readable form
     */
    public static String formatSize(long size) {
        String formatSize = null;
        // Two decimals are printed for every nonzero size, e.g. 1536 is 1536 / 1024.0 = 1.5, shown
        // as "1.50K", and 500 gives "500.00B"; only 0 skips the pattern, giving "0B".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        if (size < 1024) {
            if (size == 0) {
                formatSize = size + "B";
            }else {
                formatSize = decimalFormat.format((double) size) + "B";
            }
        } else if (size < 1024 * 1024) {
            double tmpSize = size / 1024.0;
            formatSize = decimalFormat.format(tmpSize) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            double tmpSize = size / (1024.0 * 1024);
            formatSize = decimalFormat.format(tmpSize) + "M";
        } else {
            double tmpSize = size / (1024.0 * 1024 * 1024);
            formatSize = decimalFormat.format(tmpSize) + "G";
        }

        // The "#.00" pattern prints no integer digit for values below one, e.g. 0.5 as ".50", so a
        // zero is prepended.
        if (formatSize.charAt(0) == '.') {
            formatSize = "0" + formatSize;
        }

        return formatSize;
    }

    /**
     * Is External Storage mounted?
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }



    /*****************************
     * 内存存储
     *********************************/

    /** 得到手机内部可用存储空间 */
    public static long getInternalAvailableSize() {
        // Reports free space on the partition behind Environment.getDataDirectory, using the same
        // block arithmetic as getAvailableSize.
        File path = Environment.getDataDirectory();

        long totalSize = 0L;
        try {
            StatFs statusFs = new StatFs(path.getPath());

            long blockSize;
            long availableBlocks;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statusFs.getBlockSizeLong();
                availableBlocks = statusFs.getAvailableBlocksLong();
            } else {
                blockSize = statusFs.getBlockSize();
                availableBlocks = statusFs.getAvailableBlocks();
            }

            totalSize = blockSize * availableBlocks;
        }catch (Exception e){
            Logger.logVerbose(StorageUtils3.class, e.getMessage(), e);
            return 0L;
        }
        return totalSize;
    }

    //递归删除目录下的文件（目录本身保留）
    public static void deleteRecursively(File f) {
        // A null argument is ignored and a plain file is deleted; every directory on the way,
        // nested ones too, is kept with only its files removed.
        if (f == null) {
            return;
        }
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        } else {
            f.delete();
        }
    }
    /*****************************
     * 外存存储
     *********************************/

    /** 得到手机SD卡剩余可用空间 */
    public static long getExternalAvailableSize() {
        // Reads the external storage root without checking the mount state; if StatFs fails there,
        // 0 is returned.
        File path = Environment.getExternalStorageDirectory();


        long totalSize = 0L;

        try {
            StatFs statusFs = new StatFs(path.getPath());
            long blockSize;
            long availableBlocks;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statusFs.getBlockSizeLong();
                availableBlocks = statusFs.getAvailableBlocksLong();
            } else {
                blockSize = statusFs.getBlockSize();
                availableBlocks = statusFs.getAvailableBlocks();
            }

            totalSize = blockSize * availableBlocks;
        } catch (Exception e) {
            Logger.logVerbose(StorageUtils3.class, e.getMessage(), e);
            return 0L;
        }
        return totalSize;
    }

}
