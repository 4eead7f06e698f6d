/*
 * Links game entries to downloaded APK files and to the download manager's records. A local file
 * is identified by name alone: the MD5 of a download URL followed by ".apk", looked up in the
 * directory held in path. Record lookups use a download manager that is fetched from
 * GHDownloadService on first use and then kept in a static field shared by both lookup methods.
 * delOldNativeFileIfIDEquals chains the two: it finds the record for a game id, then deletes the
 * file named after that record's URL.
 */
package com.talvibex.reconfiguration.download;

import android.text.TextUtils;

import com.rallerel.imgo.AppContextHolder;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadManager;
import com.talvibex.download.GHDownloadService;
import com.talvibex.param.GameHallContacts;
import com.talvibex.utils.GHMd5Utils;

import java.io.File;
import java.util.List;

/**
 * 下载相关工具类
 */
public final class DownloadUtils {

    /**
     * APK directory that the URL-based scans read; it is taken from GameHallContacts.APKPATH once,
     * when the class loads.
     */
    private static String path = GameHallContacts.APKPATH;
    /**
     * 下载管理器实例
     */
    private static GHDownloadManager sDownloadManager;

    /**
     * Deletes the file in the APK directory whose name equals md5(appUrl) + ".apk". A missing or
     * empty directory, or no matching name, leaves everything unchanged, and any exception thrown
     * during the scan is caught and printed.
     */
    public static void delNativeFileIfUrlEquals(GHGameInfo info) {
        try {
            File file = new File(path);
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File itemFile : files) {
                        if (itemFile.exists()) {
                            if (itemFile.isFile()) {
                                String localFileName = itemFile.getName();
                                // If md5 returns H for the game's app URL, only a file named
                                // exactly H.apk matches; files in subdirectories are not examined
                                // because only regular files in this directory are checked.
                                String fileName = GHMd5Utils.md5(info.getAppUrl()) + ".apk";
                                if (localFileName.equals(fileName)) {
                                    itemFile.delete();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否存在某个游戏文件
     *
     * @return true：已存在   false：不存在
     */
    public static boolean checkNativeFileIfUrlEquals(GHGameInfo info) {
        // Runs the same name match as delNativeFileIfUrlEquals but returns on the first hit. It
        // does not catch exceptions, so any error thrown while scanning reaches the caller.
        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File itemFile : files) {
                    if (itemFile.exists()) {
                        if (itemFile.isFile()) {
                            String localFileName = itemFile.getName();
                            String fileName = GHMd5Utils.md5(info.getAppUrl()) + ".apk";
                            if (localFileName.equals(fileName)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 根据id信息删除apk
     */
    public static boolean delOldNativeFileIfIDEquals(GHGameInfo info) {
        // Returns true when there is no matching record, no directory or no matching file, and
        // otherwise returns the result of the delete; false therefore only means that a delete was
        // attempted and failed.
        GHDownloadInfo downloadInfo = getDownLoadInfoIfIDEquals(info);
        if (downloadInfo != null) {
            File file = new File(GameHallContacts.APKPATH);
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File itemFile : files) {
                        if (itemFile.exists()) {
                            if (itemFile.isFile()) {
                                String localFileName = itemFile.getName();
                                String fileName = GHMd5Utils.md5(downloadInfo.getDownloadUrl()) + ".apk";
                                if (localFileName.equals(fileName)) {
                                    return itemFile.getAbsoluteFile().delete();
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;

    }

    /**
     * 根据游戏信息获取DownloadInfo
     */
    public static GHDownloadInfo getDownLoadInfoIfIDEquals(GHGameInfo info) {
        // A null game returns null before the download manager is fetched.
        if (info == null) {
            return null;
        }
        // Fetched on the first lookup and then reused; both lookup methods share this field, so
        // whichever of them runs first sets it.
        if (sDownloadManager == null) {
            sDownloadManager = GHDownloadService.getDownloadManager(AppContextHolder.getContext());
        }
        List<GHDownloadInfo> downloadInfoList = sDownloadManager.getDownloadInfoList();
        // An empty record list returns null immediately.
        if (downloadInfoList.size() < 1) {
            return null;
        }
        for (int i = 0; i < downloadInfoList.size(); i++) {
            GHDownloadInfo item = downloadInfoList.get(i);
            // A record matches when its trimmed game id equals "?id=" followed by the game's id,
            // so a game with id 42 matches a record whose game id is "?id=42" or " ?id=42 ".
            if (TextUtils.equals(item.getGameId().trim(), TextUtils
                    .concat("?" + "id=", info.getId()).toString().trim())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the first record whose download URL equals the game's app URL exactly, or null if
     * none does; records with an empty URL are skipped.
     */
    public static GHDownloadInfo getDownLoadInfoIfUrlEquals(GHGameInfo info) {
        if (sDownloadManager == null) {
            sDownloadManager = GHDownloadService.getDownloadManager(AppContextHolder.getContext());
        }
        List<GHDownloadInfo> downloadInfoList = sDownloadManager.getDownloadInfoList();
        if (downloadInfoList.size() < 1) {
            return null;
        }
        for (int i = 0; i < downloadInfoList.size(); i++) {
            GHDownloadInfo item = downloadInfoList.get(i);
            String downloadUrl = item.getDownloadUrl();
            if (!TextUtils.isEmpty(downloadUrl)) {
                if (downloadUrl.equals(info.getAppUrl())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Only the manager's records are checked, not the APK file on disk, so this can be true after
     * the file has been deleted.
     */
    public static boolean checkDownloadInfoFromDBByUrl(GHGameInfo info) {
        return getDownLoadInfoIfUrlEquals(info) != null;
    }


}
