/*
 * Keeps a lazily created shared instance that appends text to one file per class under ROOT_DIR,
 * reads it back, and can empty it after reading. The root is set during construction: under
 * external storage's android/data/<package>/statics/api_time/ when mounted, otherwise under the
 * app cache dir. A case-insensitive list of class names is also held for callers through addFilter
 * and isFilted; the file methods do not consult it. Reads and writes are synchronized on the
 * instance.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.rallerel.imgo.log.LogConsts;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CTimeMarkManager{
    /**
     * Static and rewritten by every construction, so the public constructor can change the root
     * used by the shared instance.
     */
    public static String ROOT_DIR = "";
    private static CTimeMarkManager cTimeMarkManager = null;

    private List<String> mFilterList = new ArrayList<String>();

    public boolean isInit = false;

    /**
     * Only the context passed on the first call is used; later contexts are ignored once the
     * instance exists.
     */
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
        String state = Environment.getExternalStorageState();
        // With a null state, ROOT_DIR keeps its previous value and isInit stays false.
        if (state != null) {
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/android/data/" + context.getPackageName() + "/statics/api_time/";
            } else {
                ROOT_DIR = context.getCacheDir().getAbsolutePath()
                        + "/statics/api_time/";
            }

            // isInit follows LogConsts.LOG_ROOT_DIR being non-empty, not whether ROOT_DIR was set.
            if (!TextUtils.isEmpty(LogConsts.LOG_ROOT_DIR)) {
                isInit = true;
            }
        }
    }

    /**
     * Duplicates are ignored without regard to case, e.g. adding "Foo" after "foo" leaves one
     * entry.
     */
    public void addFilter(String className) {
        for (String name : mFilterList) {
            if (name.equalsIgnoreCase(className)) {
                return;
            }
        }
        mFilterList.add(className);
    }

    /**
     * 记录
     */
    public synchronized void writeIn(String content, Class clz) {
        // The file name is the simple class name plus .txt, so same-named classes in different
        // packages share one file; true appends rather than overwrites.
        String filePath = ROOT_DIR + clz.getSimpleName() + ".txt";
        if(!FileUtils.writeFile(filePath, content, true)) {
            LogUtil.d(CTimeMarkManager.class.getSimpleName(), "write error!!");
        }
    }
    
    public synchronized String readOutAndReset(Class clz) {
        String filePath = ROOT_DIR + clz.getSimpleName() + ".txt";
        // The file is emptied only when a read returned content; a missing file yields "" and
        // nothing is reset.
        StringBuilder readStr =  FileUtils.readFile(filePath, "utf-8");
        if(readStr != null) {
            resetFileContent(filePath);
        }

        return readStr == null ? "" : readStr.toString() ;
    }

    public synchronized String readOut(Class clz) {
        String filePath = ROOT_DIR + clz.getSimpleName() + ".txt";
        StringBuilder readStr = FileUtils.readFile(filePath, "utf-8");

        return readStr == null ? "" : readStr.toString() ;
    }

    public boolean isFilted(String className) {
        for (String name : mFilterList) {
            if (name.equalsIgnoreCase(className)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Empties the file by rewriting it with ""; failure is only logged.
     */
    private void resetFileContent(String filePath) {
        if(!FileUtils.reSetFile(filePath, "")) {
            LogUtil.d(CTimeMarkManager.class.getSimpleName(), "resetFileContent error!!");
        }
    }
}
