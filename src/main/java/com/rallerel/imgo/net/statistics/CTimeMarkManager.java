/*
 * Keeps per-class timing logs on disk and a case-insensitive list of URLs excluded from timing.
 * getManager lazily creates one shared instance, whose constructor picks the storage directory and
 * registers the getSource URL as filtered. writeIn appends to ROOT_DIR plus the class's simple
 * name plus ".txt". readOut returns that file's text and then empties it; both are synchronized,
 * so a read-and-reset cannot interleave with an append.
 */
package com.rallerel.imgo.net.statistics;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.rallerel.imgo.global.CUrl;
import com.rallerel.imgo.log.LogConsts;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CTimeMarkManager {
    
    /**
     * Static and reassigned on every construction, so all instances share the directory the latest
     * init chose; the trailing slash lets file names be appended directly.
     */
    public static String ROOT_DIR = "";
    /**
     * Set from LogConsts.LOG_ROOT_DIR being non-empty, not from ROOT_DIR; otherwise it stays
     * false.
     */
    public boolean isInit = false;
    
    /**
     * Both addFilter and isFilted compare entries with equalsIgnoreCase, so addFilter never stores
     * two entries that differ only in case.
     */
    private List<String> mFilterList = new ArrayList<String>();
    
    private static CTimeMarkManager cTimeMarkManager = null;
    
    /**
     * Only the first call creates the instance; the context passed on later calls is ignored.
     */
    public static CTimeMarkManager getManager(Context context) {
        if (null == cTimeMarkManager) {
            cTimeMarkManager = new CTimeMarkManager(context);
        }
        return cTimeMarkManager;
    }
    
    public CTimeMarkManager(Context context) {
        init(context);
        
        addFilter(CUrl.BASE_URL+"/v6/video/getSource");     // 这里定义一些 url 过滤掉，不需要记录接口耗时
    }
    
    private void init(Context context) {
        // Uses an app-named folder on mounted external storage, else the app cache directory; e.g.
        // package a.b gives .../android/data/a.b/statics/api_time/.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()+"/android/data/"+context.getPackageName()+"/statics/api_time/";
        } else {
            ROOT_DIR = context.getCacheDir().getAbsolutePath()+"/statics/api_time/";
        }
        
        if(!TextUtils.isEmpty(LogConsts.LOG_ROOT_DIR)) {
            isInit = true;
        }
    }
    
    /**
     * 添加过滤
     */
    public void addFilter(String s) {
        boolean equal = false;
        for (String str : mFilterList) {
            if(str.equalsIgnoreCase(s)) {
                equal = true;
                break;
            }
        }
        if(!equal) {
            mFilterList.add(s);
        }
    }
    /**
     * 写入内容
     */
    synchronized public void writeIn(String content, Class cls) {
        // The true flag appends rather than overwrites; a Class named Foo writes to ROOT_DIR +
        // "Foo.txt". A failed write is only logged.
        boolean result = FileUtils.writeFile(ROOT_DIR+cls.getSimpleName()+".txt", content, true);
        if(!result) {
            LogUtil.d(CTimeMarkManager.class.getSimpleName(), "write error!!");
        }
    }
    /**
     * 读取文件中内容,读取完清空文件内容
     */
    synchronized public String readOut(Class cls) {
        String path = ROOT_DIR+cls.getSimpleName()+".txt";
        StringBuilder sb = FileUtils.readFile(path, "utf-8");
        // The file is cleared only when the read returned content, so a missing or unreadable file
        // is left alone and the method returns an empty string.
        if(null != sb) {
            resetFileContent(path);          
        }
        return null == sb?"":sb.toString();
    }
    /**
     * Url 是否在记录之列
     * @param url
     * @return
     */
    public boolean isFilted(String url) {
        // Matching is whole-string, not prefix: ".../v6/video/getSource?id=1" is not filtered,
        // because the query part makes it differ from the stored entry.
        boolean result = false;
        for (String str : mFilterList) {
            if(str.equalsIgnoreCase(url)) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * 清空文件内容
     * @param filePath 文件路径
     */
    private void resetFileContent(String filePath) {
        // Overwrites the file with an empty string; failure is only logged, so the caller still
        // gets the text it read.
        boolean result = FileUtils.reSetFile(filePath, "");
        if(!result) {
            LogUtil.d(CTimeMarkManager.class.getSimpleName(), "resetFileContent error!!");
        }
    }
}
