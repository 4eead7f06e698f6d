/*
 * Wraps the MgP2pMgr engine in one shared instance and refuses most task calls until HLS
 * initialisation has succeeded. downloaderInitialize registers the two listener fields with the
 * engine, builds a map of device and session parameters, and stores the result of initHLS in
 * mHlsInitState. Most later calls return -1, an empty string or nothing while that state is
 * negative. Play and download task creation reset the shared download-state and report flags
 * first; the listener callbacks then record completion, error and report outcomes in those fields
 * and stop the task. getDownloadInfoParameter copies the engine's progress for one task into a
 * DownloadInfo record.
 */
package com.cyvenor.downloader.p2p.mg;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.StringUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.util.CpuAbiUtil;
import com.cyvenor.downloader.util.DownloadLog;
import com.cyvenor.downloader.dir.DownloadDirInfo;
import com.cyvenor.downloader.dir.DownloadDirManager2;
import com.rallerel.imgo.database.dao3.DownloadInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DownloadHlsManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile DownloadHlsManager instance;
    private Context mContext;
    /**
     * isHlsVersion looks for this substring; any URL containing it counts as the first m3u8
     * scheme.
     */
    private final String mM3u8Version_1 = "playlist.m3u8";
    private static final String TAG = "DownloadSDK_1.0.93_2";
    /**
     * Starts as an empty object so getTaskInfo is non-null before the first poll;
     * getDownloadInfoParameter later overwrites it with whatever the engine returns, which may be
     * null.
     */
    private MGTaskInfo taskInfo = new MGTaskInfo();
    //hls 下载状态：0 初始，1 完成，2 出错，3 已移除
    private volatile int HLS_DOWNLOAD_SELECT = 0;

    /**
     * 0 after a task is created, 1 when iReportThreeListener reports success, 2 when it reports
     * failure.
     */
    private int hasReportCDN3 = 0;
    /**
     * Holds the code from the last download error or report failure; creating a new task does not
     * reset it.
     */
    private int mErrorCode = 0;
    /**
     * -1 means not initialised; otherwise it holds what initHLS returned, and any value of 0 or
     * more counts as ready.
     */
    private int mHlsInitState = -1;

    public boolean isInitHls() {
        return mHlsInitState >= 0;
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static DownloadHlsManager getInstance() {
        if (instance == null) {
            synchronized (DownloadHlsManager.class) {
                if (instance == null) {
                    instance = new DownloadHlsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registered with the engine in downloaderInitialize. The error, finish and remove callbacks
     * record an outcome in HLS_DOWNLOAD_SELECT and then stop the task; progress is ignored and
     * online play errors are only logged.
     */
    public IP2PListener iDownloadListener = new IP2PListener() {

        @Override
        public void onOfflineDownloadProgress(int taskID, long byteRcevd, int speed,
                                              long byteToal, String playUrl) {

        }

        @Override
        public void onOfflineDownloadError(int taskID, int errCd) {
            setErrorCode(errCd);
            setHlsDownloadSelect(2);
            // If the module was deinitialised in the meantime, stopTask returns -1 without
            // reaching the engine.
            stopTask(taskID);
            DownloadLog.log("onDownloadError, taskID: " + taskID + ", errorCode: " + errCd);
        }

        @Override
        public void onOfflinePlayError(int taskID) {
            stopTask(taskID);
            DownloadLog.log("onOfflinePlayError, taskID: " + taskID);
        }

        @Override
        public void onOfflineDownloadFinish(int taskID) {
            setHlsDownloadSelect(1);
            stopTask(taskID);
            LogUtil.i(TAG, "onDownloadFinish, taskID: " + taskID);
        }


        @Override
        public void onOfflineDownloadRemoved(int taskID) {
            setHlsDownloadSelect(3);
            stopTask(taskID);
            LogUtil.i(TAG, "onDownloadRemoved, taskID: " + taskID);
        }

        @Override
        public void onOnlinePlayError(int taskID, int errorCode) {
            DownloadLog.log("onOnlinePlayError, taskID: " + taskID + ",  errorCode: " + errorCode);
        }


    };

    /**
     * Records the report outcome in hasReportCDN3; on failure the reason also overwrites
     * mErrorCode.
     */
    public IReportThreeListener iReportThreeListener = new IReportThreeListener() {

        @Override
        public void onReportThreeSuccess(int taskID) {
            setHasReportCDN3(1);
            DownloadLog.log("onReportThreeSuccess: " + taskID);
        }

        @Override
        public void onReportThreeFailed(int taskID, int reason) {
            setHasReportCDN3(2);
            setErrorCode(reason);
            DownloadLog.log("onReportThreeFailed: " + taskID);
        }
    };

    /**
     * Static and not gated on mHlsInitState, so it can be called before initialisation.
     */
    public static void setUpdatePath(String temp) {
        MgP2pMgr.setUpdatePath(temp);
    }

    @WithTryCatchRuntime
    public int downloaderInitialize(Context context, String userAgent) {
        // A repeat call returns 0 rather than the stored state; for example, if initHLS had
        // returned 5, a second call still returns 0.
        if (mHlsInitState >= 0) {
            DownloadLog.log("downloader already init, return");
            return 0;
        }

        userAgent = TextUtils.isEmpty(userAgent) ? "" : userAgent;
        DownloadLog.log("hls module start init");
        // Only the first context is kept; contexts passed to later calls are ignored, including
        // calls made after deinitialisation.
        if (mContext == null) {
            mContext = context;
        }

        DownloadDirInfo dirInfo = DownloadDirManager2.getInstance().getCurrentDirInfo();
        // Retries directory setup once; if there is still no directory, initHLS is never called
        // and the current state (normally -1) is returned.
        if (dirInfo == null) {
            DownloadLog.log("no cur dir, ask DownloadDirManager to initialize dirs again");
            DownloadDirManager2.getInstance().initialize(mContext);
            dirInfo = DownloadDirManager2.getInstance().getCurrentDirInfo();
        }

        if (dirInfo != null) {
            // Both listeners are registered before initHLS, so callbacks that arrive during or
            // right after init reach the state fields.
            MgP2pMgr.getInstance().setDownloadListener(iDownloadListener);
            MgP2pMgr.getInstance().setReportThreeListener(iReportThreeListener);
            String sdCardPath = dirInfo.path;
            // For example, "/sdcard/x" becomes "/sdcard/x/", which gives the config path
            // "/sdcard/x/hls".
            if (!sdCardPath.endsWith(File.separator)) {
                sdCardPath += File.separator;
            }
            String configPath = sdCardPath + "hls";
            Map<String, Object> map = new HashMap<>();
            // Each lookup has its own try, so a getter that throws only leaves its key out and the
            // remaining keys are still added.
            try {
                try {
                    map.put("mobile_company", CpuAbiUtil.getMobileCompany());
                } catch (Throwable ex) {
                    DownloadLog.log("getMobileCompany error：" + ex.toString());
                }
                try {
                    map.put("network_type", CpuAbiUtil.getNetWorkType());
                } catch (Throwable ex) {
                    DownloadLog.log("getNetWorkType error：" + ex.toString());
                }
                try {
                    map.put("guid", AppBaseInfoUtil.getGUID());
                } catch (Throwable ex) {
                    DownloadLog.log("getGUID error：" + ex.toString());
                }
                try {
                    map.put("did", AppBaseInfoUtil.getDeviceId());
                } catch (Throwable ex) {
                    DownloadLog.log("getDeviceId error：" + ex.toString());
                }
                try {
                    map.put("uuid", AppBaseInfoUtil.getUUId());
                } catch (Throwable ex) {
                    DownloadLog.log("getUUId error：" + ex.toString());
                }
                try {
                    map.put("sid", getSid());
                } catch (Throwable ex) {
                    DownloadLog.log("getSid error：" + ex.toString());
                }
                try {
                    map.put("net", NetworkUtil.getNetwork());
                } catch (Throwable ex) {
                    DownloadLog.log("getNetwork error：" + ex.toString());
                }
                try {
                    map.put("mf", AppBaseInfoUtil.getMf());
                } catch (Throwable ex) {
                    DownloadLog.log("getMf error：" + ex.toString());
                }
                try {
                    map.put("mod", AppBaseInfoUtil.getModel());
                } catch (Throwable ex) {
                    DownloadLog.log("getModel error：" + ex.toString());
                }
                try {
                    map.put("sver", AppBaseInfoUtil.getOsVersionWithAphone());
                } catch (Throwable ex) {
                    DownloadLog.log("getOsVersionWithAphone error：" + ex.toString());
                }
                try {
                    map.put("aver", AppBaseInfoUtil.getVersionNameByTablet());
                } catch (Throwable ex) {
                    DownloadLog.log("getVersionNameByTablet error：" + ex.toString());
                }
                try {
                    map.put("ch", AppBaseInfoUtil.getChannel());
                } catch (Throwable ex) {
                    DownloadLog.log("getChannel error：" + ex.toString());
                }
                try {
                    map.put("ua", CpuAbiUtil.getUA());
                } catch (Throwable ex) {
                    DownloadLog.log("getUA error：" + ex.toString());
                }
                map.put("platform", 3);
                map.put("isdebug", Constants.DEBUG_MODE ? "1" : "0");
            } catch (Exception e) {
                DownloadLog.log("init parameter error：" + e.toString());
            } finally {
                try {
                    mHlsInitState = MgP2pMgr.getInstance().initHLS(mContext, configPath, configPath, userAgent, map);
                } catch (Exception e) {
                    // An exception leaves the state at -1, so every gated method keeps refusing
                    // until a later initialisation succeeds.
                    mHlsInitState = -1;
                    DownloadLog.log("init hls error：" + e.toString());
                }
            }

        }

        return mHlsInitState;
    }

    @WithTryCatchRuntime
    public String getPlayUrl(int taskID) {
        // A negative ID, such as a failed result from a create call, gets an empty URL instead of
        // an engine call.
        if (taskID < 0) {
            DownloadLog.log("taskID: " + taskID + ", can`t get hls play url");
            return "";
        }

        if (mHlsInitState < 0) {
            DownloadLog.log("hls sdk not init, can`t get hls play url");
            return "";
        }

        return MgP2pMgr.getInstance().buildURL(taskID);
    }

    @WithTryCatchRuntime
    public int createOfflinePlayTask(int taskID, String videoID, String definition,
                                     String fileID, String userAgent) {
        if (mHlsInitState < 0) {
            DownloadLog.log("hls sdk not init, can`t offline play");
            return -1;
        }

        // Offline play requires fileID, whereas the online play and download paths below require a
        // URL instead.
        if (TextUtils.isEmpty(videoID) || TextUtils.isEmpty(definition)
                || TextUtils.isEmpty(fileID)) {
            DownloadLog.log("param is error, videoID: " + videoID + ", definition: " + definition
                    + ", fileID: " + fileID);
            return -2;
        }

        // Passes mode 11 with an empty URL. Unlike the play and download paths, this path does not
        // reset HLS_DOWNLOAD_SELECT or hasReportCDN3.
        int ret = MgP2pMgr.getInstance().createTask(taskID, 11, videoID, definition, fileID, "",
                userAgent, 0, 0);
        DownloadLog.log("create task , taskID: " + ret);
        // A negative result is the engine's failure code and is returned to the caller unchanged.
        if (ret < 0) {
            DownloadLog.log("create task failed, taskID: " + ret);
        }
        return ret;
    }

    @WithTryCatchRuntime
    public int createPlayTask(int taskID, String playUrl, String videoID, String definition,
                              String fileID, int trialStart, int trialTime, int vipFlag, int retry) {
        DownloadLog.log("[createPlayTask]start, taskID: " + taskID + ", videoId: " + videoID + ", definition: " + definition + ", free: " + vipFlag + ", fileId: " + fileID + ", url: " + playUrl);
        if (mHlsInitState < 0) {
            DownloadLog.log("[createPlayTask][error] init state failed");
            return -1;
        }

        // fileID may be empty here, but playUrl may not.
        if (TextUtils.isEmpty(videoID) || TextUtils.isEmpty(definition) || TextUtils.isEmpty(playUrl)) {
            DownloadLog.log("[createPlayTask][error] videoId:" + videoID + ", definition: " + definition + ", url: " + playUrl);
            return -1;
        }

        //每次重新创建任务，都需要重置为初始值
        setHlsDownloadSelect(0);
        setHasReportCDN3(0);
        int ret = MgP2pMgr.getInstance().createTask(taskID, 1, videoID, definition, fileID,
                playUrl, "", vipFlag, retry);
        if (ret < 0) {
            DownloadLog.log("[createPlayTask]create task failed, taskID: " + ret);
        } else {
            // The trial window is applied only on success, and to the ID the engine returned
            // rather than the requested taskID.
            MgP2pMgr.getInstance().setPlayTime(ret, trialStart, trialTime);
        }

        return ret;
    }

    @WithTryCatchRuntime
    public int createDownloadTask(int taskID, String playUrl, String videoID, String definition,
                                  String fileID, String cdnIP, long offlineLength, int vipFlag) {
        DownloadLog.log("[createDownloadTask]start, taskID: " + taskID + ", videoId: " + videoID + ", definition: " + definition + ", free: " + vipFlag + ", fileId: " + fileID + ", path: " + cdnIP + ", url: " + playUrl);
        if (mHlsInitState < 0) {
            DownloadLog.log("[createDownloadTask][error] init state failed");
            return -1;
        }

        if (TextUtils.isEmpty(videoID) || TextUtils.isEmpty(definition) || TextUtils.isEmpty(playUrl)) {
            DownloadLog.log("[createDownloadTask][error] videoId:" + videoID + ", definition: " + definition + ", url: " + playUrl);
            return -1;
        }

        // For example, ".../playlist.m3u8?k=v" is version 1; if offlineLength is above 0, the
        // fileID cache under cdnIP/hls is deleted before the task is created. Versions 2 and 0 are
        // only logged.
        int version = isHlsVersion(playUrl);
        if (version == 1) {
            DownloadLog.log("v1 version url");
            if (offlineLength > 0L) {
                deleteOfflineCache(fileID, cdnIP);
                DownloadLog.log("already exist，delete");
            }
        } else if (version == 2) {
            DownloadLog.log("v2 version url");
        } else {
            DownloadLog.log("other version url");
        }

        //每次重新创建任务，都需要重置为初始值
        setHlsDownloadSelect(0);
        setHasReportCDN3(0);
        // Mode 10; cdnIP is passed to the engine as the storage path, and the retry argument is
        // always 0.
        int ret = MgP2pMgr.getInstance().createTask(taskID, 10, videoID, definition, fileID,
                playUrl, cdnIP, vipFlag, 0);
        if (ret < 0) {
            DownloadLog.log("create task failed, taskID: " + ret);
        }

        return ret;
    }

    @WithTryCatchRuntime
    public int deleteOfflineCache(String fileID, String cdnIP) {
        if (mHlsInitState < 0) {
            DownloadLog.log("deleteOfflineCache failed, fileID: " + fileID);
            return -1;
        }
        DownloadLog.log("delete hls Task fileID= " + fileID + ", path= " + cdnIP);
        // Builds the same layout as configPath in downloaderInitialize: "/data/dl" becomes
        // "/data/dl/hls".
        if (!cdnIP.endsWith(File.separator)) {
            cdnIP += File.separator;
        }
        cdnIP += "hls";
        return MgP2pMgr.getInstance().deleteOfflineCache(fileID, cdnIP);
    }

    @WithTryCatchRuntime
    public int pauseTask(int taskID) {
        if (mHlsInitState < 0) {
            DownloadLog.log("hls not init, pause hls Task failed, taskID: " + taskID);
            return -1;
        }

        DownloadLog.log("pause task taskID= " + taskID);
        return MgP2pMgr.getInstance().pauseTask(taskID);
    }

    @WithTryCatchRuntime
    public int runTask(int taskID) {
        if (mHlsInitState < 0) {
            DownloadLog.log("hls not init, run Task failed, taskID: " + taskID);
            return -1;
        }
        DownloadLog.log("run Task failed, taskID: " + taskID);
        return MgP2pMgr.getInstance().runTask(taskID);
    }

    @WithTryCatchRuntime
    public int stopTask(int taskID) {
        if (mHlsInitState < 0) {
            DownloadLog.log("hls not init, stop Task failed, taskID: " + taskID);
            return -1;
        }

        DownloadLog.log("stop task taskID= " + taskID);
        return MgP2pMgr.getInstance().stopTask(taskID);
    }

    /**
     * mHlsInitState is reset to -1. Afterwards the init checks fail until
     * downloaderInitialize calls initHLS again.
     */
    @WithTryCatchRuntime
    public int downloaderDeinitialize() {
        // Returns -1 when the module was never initialised or is already torn down, so deinitHLS
        // is not called twice.
        if (mHlsInitState < 0) {
            return -1;
        }
        DownloadLog.log("hls deinitialize");
        MgP2pMgr.getInstance().deinitHLS();
        mHlsInitState = -1;
        return 0;
    }

    @WithTryCatchRuntime
    public void setUserData(Map<String, Object> userdata) {
        if (mHlsInitState < 0) {
            return;
        }
        MgP2pMgr.getInstance().setUserData(userdata);
    }

    public void pushEvent(int eventID, String args) {
        if (mHlsInitState < 0) {
            return;
        }
        // Only eventID is passed to the engine.
        MgP2pMgr.getInstance().pushEvent(eventID);
    }

    @WithTryCatchRuntime
    public void setServerConfig(String data) {
        // Not gated, so configuration is forwarded even before initialisation.
        MgP2pMgr.getInstance().setServerConfig(data);
    }

    @WithTryCatchRuntime
    public void getDownloadInfoParameter(int hlsTaskId, DownloadInfo downloadStateInfo) {
        if (mHlsInitState < 0) {
            return;
        }

        // Replaces the shared taskInfo, so getTaskInfo afterwards returns the most recently polled
        // task, or null if the engine returned null.
        setTaskInfo(MgP2pMgr.getInstance().getTaskInfo(hlsTaskId));
        if (getTaskInfo() == null) {
            DownloadLog.log("getTaskInfo= null");
        } else {
            // The sizes change only when the engine reports a positive size that differs from the
            // record; the file size is stored as a string.
            if (getTaskInfo().fileSize > 0 && downloadStateInfo.getTotalSize() != getTaskInfo().fileSize) {
                downloadStateInfo.setTotalSize(getTaskInfo().fileSize);
                downloadStateInfo.setFileSize(getTaskInfo().fileSize + "");
            }

            if (getTaskInfo().downloadSize > 0) {
                downloadStateInfo.setCompleteSize(getTaskInfo().downloadSize);
            }

            if (getTaskInfo().httpSpeed > 0) {
                // Shifting right by 10 divides by 1024, so 204800 becomes 200. Zero or negative
                // values leave the old speed in place.
                downloadStateInfo.setSpeed(getTaskInfo().httpSpeed >> 10);
            }

            // Uses >= 0, so unlike httpSpeed a VIP speed of 0 is written.
            if (getTaskInfo().vipSpeed >= 0) {
                downloadStateInfo.setVipSpeed(getTaskInfo().vipSpeed >> 10);
            }

            // The trial time goes both into the record and to CpuAbiUtil.
            if (getTaskInfo().trialTime >= 0) {
                downloadStateInfo.setTrialTime(getTaskInfo().trialTime);
                CpuAbiUtil.updateTrialTime(getTaskInfo().trialTime);
            }
        }
    }

    /**
     * Any non-empty URL that lacks "playlist.m3u8" counts as version 2; a null or empty URL gives
     * 0.
     */
    private int isHlsVersion(String url) {
        //0：其它类型；1：第一套m3u8方案；2：第二套m3u8方案
        int version = 0;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(mM3u8Version_1)) {
                version = 1;
            } else {
                version = 2;
            }
        }
        return version;
    }

    public MGTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(MGTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public int getHlsDownloadSelect() {
        return HLS_DOWNLOAD_SELECT;
    }

    public void setHlsDownloadSelect(int hlsDownloadSelect) {
        HLS_DOWNLOAD_SELECT = hlsDownloadSelect;
    }

    public int getHasReportCDN3() {
        return hasReportCDN3;
    }

    public void setHasReportCDN3(int hasReportCDN3) {
        this.hasReportCDN3 = hasReportCDN3;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    @WithTryCatchRuntime
    private String getSid() {
        // Reuses the shared session id; when it is empty, a random UUID is generated and stored
        // back so that later readers get the same value.
        String sid = ReportParamsManager.getInstance().pvSid;
        if (StringUtils.isEmpty(sid)) {
            sid = UUID.randomUUID().toString();
            ReportParamsManager.getInstance().pvSid = sid;
        }
        return sid;
    }

    /**
     * 获取M3U8离线地址
     */
    @WithTryCatchRuntime
    public String getOfflineM3U8Path(int taskID) {
        if (mHlsInitState < 0) {
            return "";
        }
        return MgP2pMgr.getInstance().getOfflineM3U8Path(taskID);
    }

    /**
     * Not gated on initialisation; the listener goes straight to the engine.
     */
    public void setReportThreeListener(IReportThreeListener listener) {
        MgP2pMgr.getInstance().setReportThreeListener(listener);
    }

    public void setDownloadListener(IP2PListener listener) {
        MgP2pMgr.getInstance().setDownloadListener(listener);
    }
}
