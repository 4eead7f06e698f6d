/* Stand-in for the native HLS download engine, which no registry serves (see stubs/README-stubs.txt). */
package com.cyvenor.downloader.p2p.mg;

import android.content.Context;

import java.util.Map;

/**
 * Front of the HLS download engine, a native library that this build does not hold. Without it
 * initHLS fails (-1), so DownloadHlsManager refuses every HLS task, and each task call here
 * answers an error (-1) or nothing. The listeners are kept for the engine's events.
 */
public class MgP2pMgr {

    private static final int ENGINE_MISSING = -1;
    private static final MgP2pMgr sInstance = new MgP2pMgr();
    private static String sUpdatePath;

    private IP2PListener mDownloadListener;
    private IReportThreeListener mReportThreeListener;

    private MgP2pMgr() {
    }

    public static MgP2pMgr getInstance() {
        return sInstance;
    }

    /** Where an updated engine library would be loaded from. */
    public static void setUpdatePath(String path) {
        sUpdatePath = path;
    }

    public void setDownloadListener(IP2PListener listener) {
        mDownloadListener = listener;
    }

    public void setReportThreeListener(IReportThreeListener listener) {
        mReportThreeListener = listener;
    }

    public int initHLS(Context context, String configPath, String cachePath, String userAgent, Map<String, Object> params) {
        return ENGINE_MISSING;
    }

    public void deinitHLS() {
    }

    public int createTask(int taskID, int type, String videoID, String definition, String fileID, String url,
                          String extra, int vipFlag, int retry) {
        return ENGINE_MISSING;
    }

    public void setPlayTime(int taskID, int trialStart, int trialTime) {
    }

    public String buildURL(int taskID) {
        return "";
    }

    public int deleteOfflineCache(String fileID, String cdnIP) {
        return ENGINE_MISSING;
    }

    public int pauseTask(int taskID) {
        return ENGINE_MISSING;
    }

    public int runTask(int taskID) {
        return ENGINE_MISSING;
    }

    public int stopTask(int taskID) {
        return ENGINE_MISSING;
    }

    public void setUserData(Map<String, Object> userData) {
    }

    public void pushEvent(int eventID) {
    }

    public void setServerConfig(String config) {
    }

    public MGTaskInfo getTaskInfo(int taskID) {
        return new MGTaskInfo();
    }

    public String getOfflineM3U8Path(int taskID) {
        return "";
    }
}
