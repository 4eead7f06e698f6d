/* Stand-in for the vendor P2P engine, a native library that no registry serves (see stubs/README-stubs.txt). */
package com.cyvenor.downloader.p2p.yunfan;

import android.content.Context;

import com.cyvenor.downloader.p2p.IP2pMgr;
import com.cyvenor.downloader.p2p.ImgoP2pMgr;
import com.cyvenor.downloader.p2p.ImgoP2pTask;
import com.cyvenor.downloader.p2p.ImgoTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The P2P engine behind ImgoP2pMgr. The engine itself is a vendor's native library that this
 * build does not hold: init answers E_NET_NO_INIT, the engine stays uninitialized and every task
 * call is refused, so the player takes its plain CDN path. Notify listeners are kept.
 */
public class YFP2pMgr implements IP2pMgr {

    private static final YFP2pMgr sInstance = new YFP2pMgr();

    private final List<OnNotifyMsgListener> mListeners = new ArrayList<>();

    private YFP2pMgr() {
    }

    public static YFP2pMgr getInstance() {
        return sInstance;
    }

    @Override
    public int init(Config config, Context ctx) {
        return ImgoP2pMgr.E_NET_NO_INIT;
    }

    @Override
    public synchronized void setNotifyListener(OnNotifyMsgListener listener) {
        mListeners.clear();
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    @Override
    public synchronized void addNotifyListener(OnNotifyMsgListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public synchronized void removeNotifyListener(OnNotifyMsgListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean hasInit() {
        return false;
    }

    @Override
    public void unInit() {
    }

    @Override
    public int createTask(ImgoP2pTask task) {
        return ImgoP2pMgr.E_NET_NO_INIT;
    }

    @Override
    public int runTask(ImgoP2pTask task) {
        return ImgoP2pMgr.E_NET_NO_INIT;
    }

    @Override
    public void pauseTask(ImgoP2pTask task) {
    }

    @Override
    public void deleteTask(ImgoP2pTask task) {
    }

    @Override
    public void enableP2pUpload(boolean bvalue) {
    }

    @Override
    public void enableP2pDownload(boolean bvalue) {
    }

    @Override
    public void setPlaySpeed(int speed) {
    }

    @Override
    public void setTaskPlayingStatus(ImgoP2pTask task, boolean bIsPlaying) {
    }

    @Override
    public int getHttpport() {
        return 0;
    }

    @Override
    public void SetVideoDuration(ImgoP2pTask task, int duration) {
    }

    @Override
    public void CleanCache() {
    }

    @Override
    public int setApkType(int type) {
        return ImgoP2pMgr.E_NET_NO_INIT;
    }

    @Override
    public String getProxyUrl(ImgoP2pTask task) {
        return null;
    }

    @Override
    public ImgoTaskInfo getTaskInfo(ImgoP2pTask task) {
        return new ImgoTaskInfo();
    }

    @Override
    public void setPlayingTimepoint(ImgoP2pTask task, int timepointInSeconds, boolean isForwardJump) {
    }

    @Override
    public int startLog() {
        return ImgoP2pMgr.E_NET_NO_INIT;
    }

    @Override
    public int stopLog() {
        return ImgoP2pMgr.E_NET_NO_INIT;
    }

    @Override
    public long readData(ImgoP2pTask task, String filePath, byte[] buffer, long offset, long size, long[] applySize, int[] errCode) {
        if (errCode != null && errCode.length > 0) {
            errCode[0] = ImgoP2pMgr.E_NET_NO_INIT;
        }
        return -1;
    }

    @Override
    public int isTaskExist(ImgoP2pTask task) {
        return 0;
    }

    @Override
    public int setSkipTime(ImgoP2pTask task, int headSkipTime, int tailSkipTime) {
        return ImgoP2pMgr.E_NET_NO_INIT;
    }

    @Override
    public int setEnablePcdn(boolean enablePcdn) {
        return ImgoP2pMgr.E_NET_NO_INIT;
    }

    @Override
    public int setUuid(String uuid) {
        return ImgoP2pMgr.E_NET_NO_INIT;
    }

    @Override
    public int setDid(String did) {
        return ImgoP2pMgr.E_NET_NO_INIT;
    }

    @Override
    public String getVersion() {
        return "";
    }
}
