/*
 * Finds the writable storage volumes, measures their space and keeps the chosen download root in
 * preferences under sdCard_download. getStorageDevices rebuilds the shared list: below API 14 it
 * parses the proc and vold files, otherwise it queries StorageListMethod. If either gives null, it
 * falls back to the primary external storage. The loaders count removable and fixed volumes and
 * use those totals to name each one. The path helpers read that list, sort it by free space when
 * it holds several volumes, and build the movies directory under the chosen root.
 */
package com.rallerel.imgo.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.vo.SdCardSizeComparator;
import com.rallerel.imgo.vo.StorageDeviceInfo;
import com.rallerel.imgo.vo.StorageListMethod;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

/**
 * Static storage helpers; the device list and the internal/external counters are shared global
 * state, and the counters are reset each time the device list is rebuilt.
 */
public class StorageUtils2 {
    /**
     * Number of removable volumes found by the last rebuild; the loaders' naming step adds a
     * numeric suffix only when this is not 1.
     */
    public static int externalCount = 0;
    public static int internalCount = 0;
    /**
     * Read by getTotalSize and loadVolumesFromProc; refreshed at the start of each
     * getStorageDevices call.
     */
    private static int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Null until the first getStorageDevices call, then replaced by each call; it can stay null
     * when no loader or fallback finds storage.
     */
    public static List<StorageDeviceInfo> storageDevices = null;

    /**
     * Suffix appended to a storage root to form the movies directory; setDownloadPath strips it
     * back off.
     */
    public static String moviesPath = "/Android/data/com.rallerel.imgo.activity/files/Movies/";

    @SuppressLint("NewApi")
    public static long getAvailableSize(String filePath) {
        // A null path, or any failure such as a path StatFs cannot read, is logged and yields 0.
        long result = 0;
        try {
            if (filePath != null) {
                StatFs stat = new StatFs(filePath);
                long blockSize = 0;
                long availableBlocks = 0;
                // From API 18 the long getters are used; earlier the int values are multiplied as
                // longs, e.g. 1000 blocks of 4096 bytes give 4096000.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    blockSize = stat.getBlockSizeLong();
                    availableBlocks = stat.getAvailableBlocksLong();
                } else {
                    blockSize = stat.getBlockSize();
                    availableBlocks = stat.getAvailableBlocks();
                }
                result = availableBlocks * blockSize;
            }
        } catch(Exception e) {
            Logger.logVerbose(StorageUtils2.class, e.getMessage(), e);
        }
        return result;
    }

    public static String getMoviesDir() {
        // The root comes from getDownloadPath, so a first call may also pick and save a default
        // root.
        String defaultDownloadPath = getDownloadPath(null);
        String moviesDir = null;
        if (!TextUtils.isEmpty(defaultDownloadPath)) {
            // e.g. root /mnt/sdcard gives
            // /mnt/sdcard/Android/data/com.rallerel.imgo.activity/files/Movies/, which is created
            // when missing.
            moviesDir = defaultDownloadPath + moviesPath;
            File newFile = new File(moviesDir);
            if (!newFile.exists()) {
                newFile.mkdirs();
            }
        }
        return moviesDir;
    }

    @SuppressLint("NewApi")
    public static long getTotalSize(String filePath) {
        long result = 0;
        try {
            if (filePath != null) {
                StatFs stat = new StatFs(filePath);
                long blockSize = 0;
                long totalBlocks = 0;
                // Same split as getAvailableSize, keyed on the cached sdkVersion, where 18 is
                // JELLY_BEAN_MR2.
                if (sdkVersion >= 18) {
                    blockSize = stat.getBlockSizeLong();
                    totalBlocks = stat.getBlockCountLong();
                } else {
                    blockSize = stat.getBlockSize();
                    totalBlocks = stat.getBlockCount();
                }
                result = totalBlocks * blockSize;
            }
        } catch(Exception e) {
            Logger.logVerbose(StorageUtils2.class, e.getMessage(), e);
        }
        return result;
    }

    /**
     * Format the memory size
     */
    public static String formatSize(long size) {
        // Negative sizes return this empty string.
        String result = "";
        if (size >= 0){
            // The #.0 pattern prints one decimal place, e.g. 512 gives 512.0B, 1536 gives 1.5K and
            // 3221225472 gives 3.0G.
            DecimalFormat df = new DecimalFormat("#.0");
            if (size < 1024) { // B
                // Zero is special-cased so it prints as 0B rather than through the decimal
                // pattern.
                if (size == 0) {
                    result = size + "B";
                } else {
                    result = df.format(Double.valueOf(size)) + "B";
                }
            } else if (size < 1048576) { // KB
                result = df.format(size / 1024.0) + "K";
            } else if (size < 1073741824) { // MB
                result = df.format(size / (1024.0 * 1024)) + "M";
            } else { // GB
                result = df.format(size / (1024.0 * 1024 * 1024)) + "G";
            }
            if (result.charAt(0) == '.') {
                result = "0" + result;
            }
        }

        return result;
    }

    public static String getLogDir() {
        String logFilePath = null;
        File logFolder = null;
        // Uses the app's external files directory when storage is mounted, else internal files; a
        // null folder makes the method return null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            logFolder = BaseApplication.getContext().getExternalFilesDir(null);
        } else {
            logFolder = BaseApplication.getContext().getFilesDir();
        }
        if (logFolder != null) {
            logFilePath = logFolder.getAbsolutePath() + "/Log/";
            File newFile = new File(logFilePath);
            if (!newFile.exists()) {
                newFile.mkdirs();
            }
        }
        return logFilePath;
    }

    public static String getDownloadPath(List<StorageDeviceInfo> devices) {
        // A saved root wins; only an empty preference triggers a lookup, and the result is written
        // back even when it is still empty because no volume was found.
        String downloadPath = PrefsUtils.getString2("sdCard_download", "");
        if (TextUtils.isEmpty(downloadPath)) {
            List<StorageDeviceInfo> list = StorageUtils2.getStorageDevices();
            Logger.logDebug(StorageUtils2.class, "获取路径----" + (list != null ? list.size() : 0));
            if ((list!=null) && list.size() != 0) {
                // With several volumes, free space is measured and the list sorted by
                // SdCardSizeComparator; index 0 then becomes the default root.
                if (list.size() > 1) {
                    for (StorageDeviceInfo d : list) {
                        d.availableSize = StorageUtils2.getAvailableSize(d.path);
                    }
                    StorageUtils2.sortBySize(list);
                }
                // This list is the same object held in storageDevices, so the shared list is left
                // sorted as well.
                downloadPath = list.get(0).path;
            }
            //保存默认位置
            PrefsUtils.putString("sdCard_download", downloadPath);
        }
        return downloadPath;
    }

    /**
     * Rebuilds the shared list on each call; the counters are reset before the loaders add to
     * them.
     */
    public static List<StorageDeviceInfo> getStorageDevices() {
        // Counters are zeroed first because the loaders only increment them and then use the
        // totals to name volumes.
        sdkVersion = Build.VERSION.SDK_INT;
        externalCount = 0;
        internalCount = 0;
        storageDevices = new ArrayList<StorageDeviceInfo>();

        // Any exception while parsing the files below API 14 leads to the primary-storage
        // fallback.
        if (sdkVersion < 14) { //android < 4.0, use proc instead
            try {
                storageDevices = loadVolumesFromProc();
            } catch (Exception e) {
                storageDevices = null;
            }
        } else {
            try {
                // The listed reflection and argument exceptions lead to the fallback; other
                // runtime exceptions propagate to the caller.
                storageDevices = loadVolumesFromManager();
            } catch (IllegalArgumentException e) {
                storageDevices = null;
            } catch (SecurityException e) {
                storageDevices = null;
            } catch (NoSuchMethodException e) {
                storageDevices = null;
            } catch (IllegalAccessException e) {
                storageDevices = null;
            } catch (InvocationTargetException e) {
                storageDevices = null;
            }
        }
        // Also covers a manager that returned a null list; the fallback is null when external
        // storage is not mounted, so callers must handle null.
        if (storageDevices == null) {
            storageDevices = buildExternalStorage();
        }

        return storageDevices;
    }

    public static List<StorageDeviceInfo> refreshStorageDevices() {
        externalCount = 0;
        internalCount = 0;
        List<StorageDeviceInfo> list = getStorageDevices();
        // Unlike getDownloadPath, this always overwrites the saved root with the first entry after
        // sorting, replacing any earlier choice.
        if (list != null && list.size() != 0) {
            if (list.size() > 1) {
                for (StorageDeviceInfo d : list) {
                    d.availableSize = StorageUtils2.getAvailableSize(d.path);
                }

                StorageUtils2.sortBySize(list);
            }

            PrefsUtils.putString("sdCard_download", list.get(0).path);
        }

        return list;
    }

    public static void setDownloadPath(String downloadPath) {
        // Empty input is ignored and the previous root is kept.
        if (!TextUtils.isEmpty(downloadPath)) {
            String rootPath = null;
            // Only the suffix length is cut from the end, so a path ending in moviesPath is
            // reduced to its root, e.g. /mnt/sdcard plus moviesPath gives /mnt/sdcard.
            if (downloadPath.contains(moviesPath)) {
                rootPath = downloadPath.substring(0, downloadPath.length() - moviesPath.length());
            } else {
                rootPath = downloadPath;
            }
            PrefsUtils.putString("sdCard_download", rootPath);
        }
    }

    public static String getAlternatePath() {
        // Returns the first listed volume whose path differs from the saved root; with an empty
        // preference, a null list or one volume, the saved value comes back unchanged.
        String path = PrefsUtils.getString2("sdCard_download", "");
        List<StorageDeviceInfo> list = StorageUtils2.getStorageDevices();
        if (!TextUtils.isEmpty(path) && (list != null && list.size() > 1)) {
            for (StorageDeviceInfo d : list) {
                if (!d.path.equals(path)) {
                    path = d.path;
                    break;
                }
            }
        }

        return path;
    }

    public static String getMoviesDirForDownload() {
        // Builds the movies directory under the alternate volume rather than the saved root,
        // creating it when missing; null when no path is known.
        String alternatePath = StorageUtils2.getAlternatePath();
        String moviesDir = null;
        if (!TextUtils.isEmpty(alternatePath)) {
            moviesDir = alternatePath + moviesPath;
            File newFile = new File(moviesDir);
            if (!newFile.exists()) {
                newFile.mkdirs();
            }
        }

        return moviesDir;
    }

    /**
     * 外置存储的数量，用于生成相应的外置存储的名字
     */
    public static void setExternalCount(int mExternalSdCardCounts) {
        // Overwrites the count the loaders computed; the next getStorageDevices call resets it to
        // 0.
        StorageUtils2.externalCount = mExternalSdCardCounts;
    }

    /**
     * 内置存储的数量，用于生成相应的内置存储的名字
     */
    public static void setInternalCount(int mInternalSdCardCounts) {
        StorageUtils2.internalCount = mInternalSdCardCounts;
    }

    /**
     * 对list 进行排序，根据空间排列
     */
    private static void sortBySize(List<StorageDeviceInfo> storageDevices) {
        if (storageDevices == null || storageDevices.size() <= 1) {
            return;
        }

        // Sorts in place, so passing storageDevices reorders the shared list.
        Collections.sort(storageDevices, new SdCardSizeComparator());
    }

    /**
     * 通过StorageListMethod得到内外置存储的信息
     */
    private static List<StorageDeviceInfo> loadVolumesFromManager()
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        List<StorageDeviceInfo> allDevices = new ArrayList<StorageDeviceInfo>();
        StorageListMethod listMethod = new StorageListMethod(
                BaseApplication.getContext());
        // A null volume list returns null so that getStorageDevices falls back to primary storage.
        List<StorageDeviceInfo> devices = listMethod.getVolumeList();
        String path = null;
        File file = null;
        StorageDeviceInfo device = null;
        if (devices == null) {
            return null;
        }
        // 只保留可写的目录
        int count = devices.size();
        for (int i = 0; i < count; i++) {
            device = devices.get(i);
            path = device.path;
            file = new File(path);
            // Only existing, writable directories are kept and counted; totalSize is measured
            // here, while availableSize is left to the callers that sort.
            if (file.exists() && file.isDirectory() && file.canWrite()) {
                device.totalSize = getTotalSize(path);
                allDevices.add(device);
                if (device.removeable) {
                    externalCount++;
                } else {
                    internalCount++;
                }
            }
        }
        Logger.logDebug(StorageUtils2.class, "-----mExternalSdCardCounts:" + externalCount + ",----mInternalSdCardCounts=" + internalCount);
        // 生成相应的存储名字
        count = 1;
        int count1 = 1;
        for (StorageDeviceInfo device1 : allDevices) {
            if (device1.removeable) {
                if (externalCount == 1) {
                    device1.displayName = "外置存储";
                } else {
                    device1.displayName = "外置存储" + count;
                }
                count++;
            } else {
                if (internalCount == 1) {
                    device1.displayName = "内置存储";
                } else {
                    device1.displayName = "内置存储" + count1;
                }
                count1++;
            }
        }
        return allDevices;
    }


    /**
     * 在android SDK＜4.0下获取内外存信息
     */
    private static List<StorageDeviceInfo> loadVolumesFromProc()
            throws IOException {
        List<StorageDeviceInfo> allDevices = new ArrayList<StorageDeviceInfo>();
        List<String> mountList = new ArrayList<String>();
        List<String> vfatList = new ArrayList<String>();
        String mountFile = null;
        String vfatFile = null;

        // Seeds both lists with the primary mount point so it survives the intersection below; the
        // file readers skip both primary names so it is not added twice.
        if (sdkVersion < 16) {
            mountList.add("/mnt/sdcard");
            vfatList.add("/mnt/sdcard");
        } else {
            mountList.add("/storage/sdcard0");
            vfatList.add("/storage/sdcard0");
        }

        mountFile = "/proc/mounts";
        File mount = new File(mountFile);
        if (mount != null && mount.exists()) {
            Scanner scanner = new Scanner(mount);
            while (scanner.hasNext()) {
                String line = scanner.nextLine();
                // Takes the second space-separated field, the mount point, of each vold-managed
                // block device line.
                if (line.startsWith("/dev/block/vold/")) {
                    String[] lineElements = line.split(" ");
                    if (lineElements != null && lineElements.length > 1) {
                        String element = lineElements[1];
                        if (!element.equals("/mnt/sdcard") && !element.equals("/storage/sdcard0")) {
                            mountList.add(element);
                        }
                    }
                }
            }
            scanner.close();
        }

        //读/system/etc/vold.fstab 文件 TO 获得该设备可用的sdcard路径
        vfatFile = "/system/etc/vold.fstab";
        File vfat = new File(vfatFile);
        if (vfat != null && vfat.exists()) {
            Scanner scanner = new Scanner(vfat);

            while (scanner.hasNext()) {
                String line = scanner.nextLine();
                //dev_mount sdcard /mnt/sdcard 1 /devices/platform/sdhci-tegra.0/mmc/host1/mmc1 vfat
                if (line.startsWith("dev_mount")) {
                    String[] lineElements = line.split(" ");
                    if (lineElements != null && lineElements.length > 2) {
                        String element = lineElements[2];
                        if (element.contains(":")) {
                            element = element.substring(0, element.indexOf(":"));
                        }

                        if (!element.equals("/mnt/sdcard") && !element.equals("/storage/sdcard0")) {
                            vfatList.add(element);
                        }
                    }
                }
            }
            scanner.close();
        }

        // A mount point stays only if vold.fstab also declares it; the seeded primary entry is
        // present in both lists.
        for (Iterator<String> iter = mountList.iterator(); iter.hasNext(); ) {
            String str = iter.next();
            if (!TextUtils.isEmpty(str) && !vfatList.contains(str)) {
                iter.remove();
            }
        }

        vfatList.clear();

        // 去除长链接的同时路径
        List<String> canonicalList = new ArrayList<String>();
        // Keeps only paths equal to their canonical form, dropping any that resolve elsewhere; an
        // IOException here reaches getStorageDevices and triggers the fallback.
        for (String file : mountList) {
            String canonicalPath = new File(file).getCanonicalPath();
            if (file.equals(canonicalPath)) {
                canonicalList.add(file);
            }
        }

        mountList.clear();
        int count = canonicalList.size();
        for (int i = 0; i < count; i++) {
            String path = canonicalList.get(i);
            // A single volume is classed by Environment's removable flag; with several, the first
            // is taken as internal and the rest as removable. Volumes whose total size is 0 are
            // neither added nor counted.
            if (count == 1) {
                StorageDeviceInfo device = new StorageDeviceInfo();
                if (isStorageNotRemovable()) {
                    device.path = path;
                    device.totalSize = getTotalSize(path);
                    device.removeable = false;
                    if (device.totalSize > 0) {
                        allDevices.add(device);
                        internalCount++;
                    }
                } else {
                    device.path = path;
                    device.removeable = true;
                    device.totalSize = getTotalSize(path);
                    if (device.totalSize > 0) {
                        allDevices.add(device);
                        externalCount++;
                    }
                }
            } else {
                StorageDeviceInfo device = new StorageDeviceInfo();
                if (i == 0) {
                    device.path = path;
                    device.removeable = false;
                    device.totalSize = getTotalSize(path);
                    if (device.totalSize > 0) {
                        allDevices.add(device);
                        internalCount++;
                    }
                } else {
                    device.path = path;
                    device.removeable = true;
                    device.totalSize = getTotalSize(path);
                    if (device.totalSize > 0) {
                        allDevices.add(device);
                        externalCount++;
                    }
                }
            }
        }
        // 获取内外存的名字
        int count1 = 1;
        int count3 = 1;
        // Same naming scheme as loadVolumesFromManager, using count1 for fixed and count3 for
        // removable volumes.
        for (StorageDeviceInfo device : allDevices) {
            if (device.removeable) {
                if (externalCount == 1) {
                    device.displayName = "外置存储";
                } else {
                    device.displayName = "外置存储" + count3;
                }
                count3++;
            } else {
                if (internalCount == 1) {
                    device.displayName = "内置存储";
                } else {
                    device.displayName = "内置存储" + count1;
                }
                count1++;
            }
        }
        return allDevices;
    }

    private static List<StorageDeviceInfo> buildExternalStorage() {
        List<StorageDeviceInfo> list = null;
        // The fallback is one entry for the primary storage, marked removable, counted as external
        // and named without a number.
        if (isExternalMounted()) {
            list = new ArrayList<StorageDeviceInfo>();
            StorageDeviceInfo device = new StorageDeviceInfo();
            String path = (Environment.getExternalStorageDirectory()).toString();
            device.removeable = true;
            device.path = path;
            device.totalSize = getTotalSize(path);
            device.displayName = "外置存储";
            list.add(device);
            externalCount++;
        }

        return list;
    }

    /**
     * @Description (通过存储状态判断存储是否可用)
     */
    private static boolean isExternalMounted() {
        String state = Environment.getExternalStorageState();
        // Same test as comparing the state with Environment.MEDIA_MOUNTED.
        if ("mounted".equals(state)) {
            return true;
        }

        return false;
    }

    private static boolean isStorageNotRemovable() {
        // isExternalStorageRemovable needs API 9, so on earlier versions the storage is treated as
        // removable.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !Environment.isExternalStorageRemovable());
    }
}
