// Stand-in for the Yunfan P2P engine (com.yunfan.net), a closed native library that no registry
// serves. There is no P2P engine on this machine: Init fails (-1), so the app keeps using its
// direct URLs; every task call answers -1 and task queries leave the info unchanged. Task info
// uses the app's own holder, com.zendatra.android.TaskInfo.
package com.yunfan.net;

import com.zendatra.android.TaskInfo;

public final class Yfnet {
    public static final int ERROR = -1;

    private Yfnet() {
    }

    public static int Init(String configPath, String cachePath, int httpPort, int maxUseSpace) {
        return ERROR;
    }

    public static void SetCallbackFunction(Object receiver, String method, String signature) {
    }

    public static void Clear() {
    }

    public static int CreateTask(String url, String keyUrl, String referer, byte[] hash) {
        return ERROR;
    }

    public static int CreateAdTask(String url, String keyUrl, byte[] hash) {
        return ERROR;
    }

    public static int SetTaskDownload(String hash, boolean download, String path) {
        return ERROR;
    }

    public static int DeleteTask(String hash) {
        return ERROR;
    }

    public static int RunTask(String hash) {
        return ERROR;
    }

    public static int PauseTask(String hash) {
        return ERROR;
    }

    public static int QueryTaskInfo(String hash, TaskInfo info) {
        return ERROR;
    }

    public static int SetPlayingPos(String hash, long pos) {
        return ERROR;
    }

    public static int SetPlayingStatus(String hash, boolean playing) {
        return ERROR;
    }

    public static int SetVideoDuration(String hash, int duration) {
        return ERROR;
    }

    public static int UpdateHttpUrl(String hash, String url) {
        return ERROR;
    }

    public static int SetAdPara(String url, int para) {
        return ERROR;
    }

    public static void CleanCache() {
    }

    public static void EnableUpload(boolean enable) {
    }

    public static void EnableP2pDownload(boolean enable) {
    }

    public static int SetDeviceType(int type) {
        return ERROR;
    }
}
