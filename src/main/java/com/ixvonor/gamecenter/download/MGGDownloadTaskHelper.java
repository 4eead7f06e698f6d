package com.ixvonor.gamecenter.download;

import android.content.Context;
import android.text.TextUtils;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.rallerel.imgo.BaseApplication;

import java.io.File;
import java.util.List;

/**
 * Finds a game's download among the tasks that MGGDownloadManager holds, and names and deletes its
 * package file in the download folder.
 */
public final class MGGDownloadTaskHelper {
    private static final String DIR = "games";

    private MGGDownloadTaskHelper() {
    }

    public static File getDownloadDir() {
        Context context = BaseApplication.getContext();
        File dir = context.getExternalFilesDir(DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** appid and version code, so that an update gets a file of its own */
    public static String getDownloadFileName(ImgoGameEntity game) {
        return game.getAppid() + "_" + game.getVersionCode() + ".apk";
    }

    public static String getDownloadFileName(MangoGamesDownloadTask task) {
        return TextUtils.isEmpty(task.getFileName()) ? task.getAppid() + "_" + task.getVersionCode() + ".apk" : task.getFileName();
    }

    public static MangoGamesDownloadTask findTaskById(ImgoGameEntity game) {
        List<MangoGamesDownloadTask> tasks = MGGDownloadManager.getService().getCache();
        if (game != null && tasks != null) {
            for (MangoGamesDownloadTask task : tasks) {
                if (TextUtils.equals(task.getAppid(), game.getAppid())) {
                    return task;
                }
            }
        }
        return null;
    }

    public static MangoGamesDownloadTask findTaskByUrl(ImgoGameEntity game) {
        List<MangoGamesDownloadTask> tasks = MGGDownloadManager.getService().getCache();
        if (game != null && tasks != null) {
            for (MangoGamesDownloadTask task : tasks) {
                if (TextUtils.equals(task.getAppUrl(), game.getAppUrl())) {
                    return task;
                }
            }
        }
        return null;
    }

    public static boolean findTask(ImgoGameEntity game) {
        return findTaskByUrl(game) != null;
    }

    public static void delNativeFileByID(ImgoGameEntity game) {
        delete(findTaskById(game), game);
    }

    public static void delNativeFileByUrl(ImgoGameEntity game) {
        delete(findTaskByUrl(game), game);
    }

    private static void delete(MangoGamesDownloadTask task, ImgoGameEntity game) {
        if (task != null) {
            new File(getDownloadDir(), getDownloadFileName(task)).delete();
        } else if (game != null) {
            new File(getDownloadDir(), getDownloadFileName(game)).delete();
        }
    }
}
