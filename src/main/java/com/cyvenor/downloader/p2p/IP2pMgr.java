package com.cyvenor.downloader.p2p;

import android.content.Context;

/**
 * A P2P video engine: it runs tasks (ImgoP2pTask) that fetch a video through peers and serve it
 * to the player from a local HTTP port.
 */
public interface IP2pMgr {

    /** Where the engine keeps its config and cache, its local HTTP port and the cache limit. */
    class Config {
        public String mConfigPath = null;
        public String mCachePath = null;
        public int mHttpport = 0;
        public int mMaxusespace = 0;
    }

    /** The engine's notices: the notice id, its argument and a message. */
    interface OnNotifyMsgListener {
        void onNotify(int orid, int appid, String msg);
    }

    int init(Config config, Context ctx);

    void setNotifyListener(OnNotifyMsgListener listener);

    void addNotifyListener(OnNotifyMsgListener listener);

    void removeNotifyListener(OnNotifyMsgListener listener);

    boolean hasInit();

    void unInit();

    int createTask(ImgoP2pTask task);

    int runTask(ImgoP2pTask task);

    void pauseTask(ImgoP2pTask task);

    void deleteTask(ImgoP2pTask task);

    void enableP2pUpload(boolean bvalue);

    void enableP2pDownload(boolean bvalue);

    void setPlaySpeed(int speed);

    void setTaskPlayingStatus(ImgoP2pTask task, boolean bIsPlaying);

    int getHttpport();

    void SetVideoDuration(ImgoP2pTask task, int duration);

    void CleanCache();

    int setApkType(int type);

    String getProxyUrl(ImgoP2pTask task);

    ImgoTaskInfo getTaskInfo(ImgoP2pTask task);

    void setPlayingTimepoint(ImgoP2pTask task, int timepointInSeconds, boolean isForwardJump);

    int startLog();

    int stopLog();

    long readData(ImgoP2pTask task, String filePath, byte[] buffer, long offset, long size, long[] applySize, int[] errCode);

    int isTaskExist(ImgoP2pTask task);

    int setSkipTime(ImgoP2pTask task, int headSkipTime, int tailSkipTime);

    int setEnablePcdn(boolean enablePcdn);

    int setUuid(String uuid);

    int setDid(String did);

    String getVersion();
}
