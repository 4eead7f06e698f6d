/*
 * Picks a directory on construction, external storage when mounted and otherwise the app cache
 * directory. It then appends JSON strings to "<class simple name>.txt" there and reads them back,
 * optionally emptying the file after a successful read. A case-insensitive URL filter list is kept
 * separately for isFilted checks. The read and write methods are synchronized on the instance, so
 * a read-and-reset can't interleave with a write.
 */
package com.rallerel.imgo.network.statistics;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.rallerel.imgo.log.LogConsts;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CTimeMarkManager {

    /**
     * Static and overwritten by every constructor call, direct new included; while empty, paths
     * are relative, e.g. "APITimeMark.txt".
     */
    public static String ROOT_DIR = "";
    private List<String> mFilterList = new ArrayList<>();
    private static CTimeMarkManager cTimeMarkManager;

    /**
     * Set true only when the storage state is non-null and LogConsts.LOG_ROOT_DIR is non-empty;
     * the read and write methods here don't check it.
     */
    public boolean isInit = false;

    public static CTimeMarkManager getManager(Context context) {
        if (cTimeMarkManager == null) {
            cTimeMarkManager = new CTimeMarkManager(context);
        }
        return cTimeMarkManager;
    }

    public CTimeMarkManager(Context context) {
        init(context);
    }

    private void init(Context context) {
        String sdState = Environment.getExternalStorageState();
        if (sdState != null) {
            if (sdState.equals(Environment.MEDIA_MOUNTED)) {
                ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/statics/api_time/";
            } else {
                ROOT_DIR = context.getCacheDir().getAbsolutePath() + "/statics/api_time/";
            }
            if (!TextUtils.isEmpty(LogConsts.LOG_ROOT_DIR)){
                isInit = true;
            }
        }
    }


    /**
     * Ignores case when checking for duplicates, so "A.com" is not added after "a.com".
     */
    public void addFilter(String url) {
        for (String str : mFilterList) {
            if (str.equalsIgnoreCase(url)) {
                return;
            }
        }
        mFilterList.add(url);
    }

    public synchronized void writeIn(String json, Class cls) {
        boolean r = FileUtils.writeFile(ROOT_DIR + cls.getSimpleName() + ".txt", json, true);
        if (!r) LogUtil.d(CTimeMarkManager.class.getSimpleName(), "write error!!");
    }

    /**
     * The file is emptied only when the read returned content; an unreadable file leaves it
     * untouched and returns "".
     */
    public synchronized String readOutAndReset(Class cls) {
        String path = ROOT_DIR + cls.getSimpleName() + ".txt";
        StringBuilder r = FileUtils.readFile(path, "utf-8");
        if (r != null)
            resetFileContent(path);
        return r == null ? "" : r.toString();
    }
    public synchronized String readOut(Class cls) {
        StringBuilder r = FileUtils.readFile(ROOT_DIR + cls.getSimpleName() + ".txt", "utf-8");
        return r == null ? "" : r.toString();
    }

    public boolean isFilted(String url) {
        for (String str : mFilterList) {
            if (str.equalsIgnoreCase(url)) {
                return true;
            }
        }
        return false;
    }

    private void resetFileContent(String filePath) {
        boolean r = FileUtils.reSetFile(filePath, "");
        if (!r) LogUtil.d(CTimeMarkManager.class.getSimpleName(), "resetFileContent error!!");
    }
}
