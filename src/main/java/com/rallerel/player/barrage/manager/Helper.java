/*
 * Static helpers for the danmaku layer, covering log output, the local storage folders for mask
 * files, recursive delete and size of those folders, URL string parsing, and bitmap capture of
 * views. The mask directory is resolved once and kept in a static field, and getDownloadDirByVid
 * builds per-video subfolders under it. delete sends files to deleteFile and folders to
 * deleteDirectory, which recurses on both. Every failure in these helpers is logged through
 * saveLog and reported as a false return value, not thrown.
 */
package com.rallerel.player.barrage.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.BitmapUtils;

import java.io.File;
import java.net.URL;

/**
 * Description: 弹幕助手类
 */
public class Helper {
    /**
     * Compile-time switch: while true, every saveLog call goes to MLog.
     */
    private static final boolean LOG = true; // 日志开关
    /**
     * While false, logcat is a no-op, so success traces written through it never show.
     */
    private static final boolean LOGCAT = false; // 手机控制台日志开关
    @SuppressWarnings({"MismatchedReadAndWriteOfArray", "FieldCanBeLocal"})
    private static String sMaskDir; // mask文件文件存放路径
    private static final String MASK_PATH = "masks"; // 蒙层文件下载路径固定部份

    /**
     * 调试日志输出
     *
     * @param logMessage log文本信息
     */
    public static void saveLog(String logMessage) {
        if (LOG) {
            MLog.e("00", "[Jango]", logMessage);
        }
    }

    /**
     * 手机控制台日志输出
     *
     * @param logMessage log文本信息
     */
    public static void logcat(String logMessage) {
        if (LOGCAT) {
            Log.e("00", "[Jango]" + logMessage);
        }
    }

    /**
     * 存放动态蒙层文件的本地路径
     *
     * @return 文件下载路径
     */

    public static String getMaskDir() {
        // The cached value is returned as is, so a directory chosen at first use stays in effect.
        if (!TextUtils.isEmpty(sMaskDir)) {
            return sMaskDir;
        }

        // getExternalFilesDir returns null when shared storage is unavailable, which is why the
        // internal files dir is the fallback.
        File file = BaseApplication.getContext().getExternalFilesDir(null);
        // 获取 SDCard/Android/data/you-package/files/
        if (file == null) {
            file = BaseApplication.getContext().getFilesDir().getAbsoluteFile();
        }

        // The trailing separator lets callers append a folder name directly, as
        // getDownloadDirByVid does with the vid.
        sMaskDir = file.getAbsolutePath() + File.separator + MASK_PATH + File.separator;

        return sMaskDir;
    }

    /**
     * @param vid 视频id
     * @return 目录名称
     */
    public static String getDownloadDirByVid(@NonNull String vid) {
        String dir = Helper.getMaskDir() + vid + File.separator;
        File storageDir = new File(dir);
        // A plain file with this name also triggers mkdirs, which then fails and is only logged;
        // the path is returned either way.
        if (!storageDir.exists() || !storageDir.isDirectory()) {
            try {
                if (storageDir.mkdirs()) {
                    Helper.logcat("Helper.getDownloadDir: \u521b\u5efa\u76ee\u5f55[" + dir + "]\u6210\u529f");
                } else {
                    Helper.saveLog("Helper.getDownloadDir: \u521b\u5efa\u76ee\u5f55[" + dir + "]\u5931\u8d25");
                }
            } catch (SecurityException e) {
                Helper.saveLog("Helper.getDownloadDir: " + e.getMessage());
            }
        }
        Helper.logcat("Helper.getDownloadDir: \u6587\u4ef6\u4e0b\u8f7d\u8def\u5f84 dir=" + dir);
        // Callers get the path even when the folder could not be made, so later writes must cope
        // with its absence.
        return dir;
    }

    /**
     * 删除文件或文件夹
     *
     * @param path 文件路径
     * @return 成功/失败
     */
    public static boolean delete(String path) {
        File file = new File(path);
        // A missing path counts as failure, not as already deleted.
        if (!file.exists()) {
            Helper.saveLog("Helper.delete: \u5220\u9664\u6587\u4ef6\u5931\u8d25[" + path + "]\u4e0d\u5b58\u5728");
            return false;
        } else {
            if (file.isFile()) {
                return deleteFile(path);
            } else {
                return deleteDirectory(path);
            }
        }
    }

    /**
     * 删除单个文件
     */
    private static boolean deleteFile(String path) {
        File file = new File(path);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Helper.logcat("Helper.deleteFile: \u5220\u9664\u5355\u4e2a\u6587\u4ef6[" + path + "]\u6210\u529f");
                return true;
            } else {
                Helper.saveLog("Helper.deleteFile: \u5220\u9664\u5355\u4e2a\u6587\u4ef6[" + path + "]\u5931\u8d25");
                return false;
            }
        } else {
            Helper.saveLog("Helper.deleteFile: \u5220\u9664\u5355\u4e2a\u6587\u4ef6\u5931\u8d25[" + path + "]\u4e0d\u5b58\u5728");
            return false;
        }
    }


    /**
     * 删除目录及目录下的文件
     */
    private static boolean deleteDirectory(String path) {
        // 如果 path 不以文件分隔符结尾，自动添加文件分隔符
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File dirFile = new File(path);
        if (dirFile.exists() && dirFile.isDirectory()) {
            boolean flag = true;
            File[] files = dirFile.listFiles();
            // listFiles returns null on an I/O error or when the path is not a folder; that is
            // treated as failure before anything is removed.
            if (files != null) {
                // 删除所有文件
                for (File file : files) {
                    // Entries that are neither file nor folder are skipped and do not affect the
                    // result.
                    if (file.isFile()) {
                        flag = deleteFile(file.getAbsolutePath());
                        if (!flag) {
                            // Stops at the first failure, leaving the remaining entries and this
                            // folder in place.
                            break;
                        }
                    } else if (file.isDirectory()) {
                        flag = deleteDirectory(file.getAbsolutePath());
                        if (!flag) {
                            break;
                        }
                    }
                }
            } else {
                return false;
            }
            if (!flag) {
                Helper.saveLog("Helper.deleteDirectory: \u5220\u9664\u76ee\u5f55[" + path + "]\u5931\u8d25");
                return false;
            }
            // 删除当前目录
            if (dirFile.delete()) {
                Helper.logcat("Helper.deleteDirectory: \u5220\u9664\u76ee\u5f55[" + path + "]\u6210\u529f");
                return true;
            } else {
                return false;
            }
        } else {
            Helper.saveLog("Helper.deleteDirectory: \u5220\u9664\u76ee\u5f55\u5931\u8d25[" + path + "]\u4e0d\u5b58\u5728");
            return false;
        }
    }

    /**
     * @return 指定目录的文件大小（包含子文件夹）
     */
    static long getFolderSize(File folder) {
        // Sums file lengths recursively; a null folder or an unreadable listing adds 0, and any
        // exception returns the total gathered so far.
        long foldersize = 0;
        try {
            if (folder == null) {
                return 0;
            }
            File[] filelist = folder.listFiles();
            if (filelist == null) {
                return 0;
            }
            for (File aFilelist : filelist) {
                if (aFilelist != null) {
                    if (aFilelist.isDirectory()) {
                        foldersize += getFolderSize(aFilelist);
                    } else {
                        foldersize = foldersize + aFilelist.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return foldersize;
    }

    /**
     * @param urlStr 格式化一个url地址，取得它的 host 部分
     * @return 返回域名地址否则null
     */
    public static String getDomainName(String urlStr) {
        String domainName = null;
        // Returns the scheme, "://" and host, dropping port, path and query; empty input returns
        // null.
        if (!TextUtils.isEmpty(urlStr)) {
            String protocol = null;
            try {
                URL url = new URL(urlStr);
                protocol = url.getProtocol();
                domainName = url.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            domainName = protocol + "://" + domainName;
        }
        return domainName;
    }

    public static String getFileName(@NonNull String url) {
        String name = "";
        // Takes the text after the last slash; a url with no slash gives an empty name.
        if (url.contains("/")) {
            name = url.substring(url.lastIndexOf("/") + 1);
        }
        // Trims anything after the last dot when ".json" appears anywhere, case-insensitively. For
        // example, "clip.JSON?x=1" becomes "clip" plus ".json", giving "clip.json".
        if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(".json")) {
            int dotIndex = name.lastIndexOf(".");
            name = name.substring(0, dotIndex) + ".json";
        }
        return name;
    }

    public static void save(Bitmap bitmap) {
        // Writes to the app's external Pictures folder, named with the bitmap's hash code in hex
        // plus "-mgtv.jpg".
        BitmapUtils.saveBitmap2File(bitmap, BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), Integer.toHexString(bitmap.hashCode()) + "-mgtv.jpg");
    }

    public static Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        // RGB_565 has no alpha channel, so transparent areas of the view come out opaque.
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(screenshot);
        // Shifting by the scroll offset captures the visible region, not the content origin.
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return screenshot;
    }

    @Nullable
    public static Bitmap getCacheBitmap(View view) {
        Bitmap bitmap = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap cache = view.getDrawingCache();
        // A null cache gives a null result; otherwise the cache is copied before caching is turned
        // off.
        if (cache != null) {
            bitmap = Bitmap.createBitmap(cache);
            view.setDrawingCacheEnabled(false);
        }

        return bitmap;
    }
}
