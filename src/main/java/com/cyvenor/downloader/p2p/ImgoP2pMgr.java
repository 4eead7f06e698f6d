/*
 * Provides one process-wide P2P manager that hands IP2pMgr calls to the YFP2pMgr singleton held in
 * mP2pMgr and returns its results unchanged. Callers reach it through getInstance, which builds
 * the single instance with double-checked locking. init, unInit and createTask are synchronized on
 * the instance, so they cannot interleave, while the other forwarders run without that lock. Two
 * calls differ from a plain pass-through: deleteTask forwards only when isSSWW allows it, and
 * CleanCache catches UnsatisfiedLinkError. The public constants name status, result, callback,
 * HTTP error and engine return codes for callers and listeners.
 */
package com.cyvenor.downloader.p2p;

import android.content.Context;

import com.cyvenor.downloader.p2p.yunfan.YFP2pMgr;

public class ImgoP2pMgr implements IP2pMgr {

    //status
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = -1;

    //result
    public static final int RESULT_ID_COPY_FINISHED = 0;
    public static final int RESULT_ID_CREATE_TARGET_FAILED = 1;
    public static final int RESULT_ID_READDATA_FAILED = 2;
    public static final int RESULT_ID_DOWNPATH_NOSPACE = 3;
    public static final int RESULT_ID_DOWNPATH_CANNOT_WRITE = 4;
    public static final int RESULT_ID_WRITE_FAILED = 5;

    //callback id
    public static final int CALLBACK_ID_FINISH_DOWNLOAD = 0;
    public static final int CALLBACK_ID_NO_SPACE = 1;
    public static final int CALLBACK_ID_URL_INVALID = 3;
    public static final int CALLBACK_ID_URL_OUTOFDATA = 3;

    //callback id
    public static final int CALLBACK_ID_CACHE_FINISH = 0;
    public static final int CALLBACK_ID_CACHESTORAGE_NOSPACE = 1;
    public static final int CALLBACK_ID_DISK_NOT_ACCESS = 2;
    public static final int CALLBACK_ID_P2P_LOG = 18718;
    public static final int CALLBACK_ID_CDN_M3U8 = 19304;
    public static final int CALLBACK_ID_FLOW_INFO = 19212;
    public static final int CALLBACK_ID_MONGOTV_SPECIAL = 18116;
    public static final int CALLBACK_ID_HTTP_ERROR = 18117;
    public static final int CALLBACK_ID_READDATA_CONFLICT = 18118;
    public static final int CALLBACK_ID_HTTP_BEGIN = 18119;
    public static final int CALLBACK_ID_HTTP_END = 18120;
    public static final int CALLBACK_ID_PCDN_START = 91230;
    public static final int CALLBACK_ID_PCDN_END = 91231;
    public static final int CALLBACK_ID_TASK_NOT_EXIST = 18731;

    /**
     * HTTP error subtypes are numbered 1 to 7 and are kept apart from the callback ids above.
     */
    public static final int HTTP_ERROR_TYPE_DNS_FAIL = 1;
    public static final int HTTP_ERROR_TYPE_TCP_CONNECT_ERROR = 2;
    public static final int HTTP_ERROR_TYPE_TCP_CONNECT_TIMEOUT = 3;
    public static final int HTTP_ERROR_TYPE_TCP_SEND_ERROR = 4;
    public static final int HTTP_ERROR_TYPE_TCP_RECV_ERROR = 5;
    public static final int HTTP_ERROR_TYPE_HTTP_REQUEST_TIMEOUT = 6;
    public static final int HTTP_ERROR_TYPE_HTTP_STATUS_ERROR = 7;

    public static final int TYPE_PHONE = 0;
    public static final int TYPE_PAD = 1;

    /**
     * E_NET_OK (0) and E_NET_TASK_FINISH (1) are the only non-negative engine codes; failures
     * count down from -1 to -22, and E_NET_READ_AGAIN sits apart at -555, so it cannot collide
     * with that run.
     */
    public static final int E_NET_FALSE = -1;
    public static final int E_NET_OK = 0;
    public static final int E_NET_TASK_FINISH = 1;
    public static final int E_NET_SEND_ERROR = -2;
    public static final int E_NET_RECV_ERROR = -3;
    public static final int E_NET_CON_ERROR = -4;
    public static final int E_NET_ERROR_PARA = -5;
    public static final int E_NET_NO_FILE = -6;
    public static final int E_NET_TIME_OUT = -7;
    public static final int E_NET_NO_DATA = -8;
    public static final int E_NET_DISK_NOT_ENOUGH = -9;
    public static final int E_NET_CREATE_TASK_FAILED = -10;
    public static final int E_NET_BUFFER_NOT_ENOUGH = -11;
    public static final int E_NET_NO_TASK_BY_HASH = -12;
    public static final int E_NET_PATH_NOT_ACCESS = -13;
    public static final int E_NET_NO_INIT = -14;
    public static final int E_NET_GET_JAVA_METHOD_FAIL = -15;
    public static final int E_NET_GET_JVM_FAIL = -16;
    public static final int E_NET_BIND_LOCAL_HTTP_PORT_FAIL = -17;
    public static final int E_NET_AUTH_DOING = -18;
    public static final int E_NET_AUTH_FAIL = -19;
    public static final int E_NET_AUTH_EXCEED_CLIENT_NUM = -20;
    public static final int E_NET_DOMAIN_NOT_IN_WHITELIST = -21;
    public static final int E_NET_AUTH_DISABLE = -22;
    public static final int E_NET_READ_AGAIN = -555;

    /**
     * Volatile so that a thread reading mInstance outside the lock in getInstance sees a fully
     * built object once another thread has published it.
     */
    private static volatile ImgoP2pMgr mInstance = null;

    /**
     * Bound when the instance is built, and every forwarding call goes through it, so the engine
     * behind this manager is chosen by this initializer alone.
     */
    private IP2pMgr mP2pMgr = YFP2pMgr.getInstance();

    /**
     * The first check takes no lock, so calls after creation pay no synchronization cost. When it
     * sees null, syncInit checks again under the class lock. If two threads both see null, the
     * first creates the instance, and the second finds it set and returns it.
     */
    public static ImgoP2pMgr getInstance() {
        if (mInstance == null) {
            syncInit(0);
        }

        return mInstance;
    }

    private ImgoP2pMgr(int engineType) {
    }

    /**
     * Static synchronized, so it locks the class object and not the instance used by init, unInit
     * and createTask.
     */
    private static synchronized void syncInit(int engineType) {
        if (mInstance == null) {
            mInstance = new ImgoP2pMgr(engineType);
        }
    }

    /**
     * Synchronized on this instance together with unInit and createTask, so setup, teardown and
     * task creation never overlap; runTask, readData and the rest do not take this lock.
     */
    @Override
    public synchronized int init(IP2pMgr.Config config, Context ctx) {
        return mP2pMgr.init(config, ctx);
    }

    @Override
    public void setNotifyListener(IP2pMgr.OnNotifyMsgListener listener) {
        mP2pMgr.setNotifyListener(listener);
    }

    @Override
    public void addNotifyListener(IP2pMgr.OnNotifyMsgListener listener) {
        mP2pMgr.addNotifyListener(listener);
    }

    @Override
    public void removeNotifyListener(IP2pMgr.OnNotifyMsgListener listener) {
        mP2pMgr.removeNotifyListener(listener);
    }

    @Override
    public boolean hasInit() {
        return mP2pMgr.hasInit();
    }

    @Override
    public synchronized void unInit() {
        mP2pMgr.unInit();
    }

    @Override
    public synchronized int createTask(ImgoP2pTask task) {
        return mP2pMgr.createTask(task);
    }

    @Override
    public int runTask(ImgoP2pTask task) {
        return mP2pMgr.runTask(task);
    }

    @Override
    public void pauseTask(ImgoP2pTask task) {
        mP2pMgr.pauseTask(task);
    }

    @Override
    public void deleteTask(ImgoP2pTask task) {
        // The engine sees the delete only when isSSWW returns true. As written it returns false,
        // so this call returns without touching the task.
        if (isSSWW())
            mP2pMgr.deleteTask(task);
    }

    @Override
    public void enableP2pUpload(boolean bvalue) {
        mP2pMgr.enableP2pUpload(bvalue);
    }

    @Override
    public void enableP2pDownload(boolean bvalue) {
        mP2pMgr.enableP2pDownload(bvalue);
    }

    @Override
    public void setPlaySpeed(int speed) {
        mP2pMgr.setPlaySpeed(speed);
    }

    @Override
    public void setTaskPlayingStatus(ImgoP2pTask task, boolean bIsPlaying) {
        mP2pMgr.setTaskPlayingStatus(task, bIsPlaying);
    }

    @Override
    public int getHttpport() {
        return mP2pMgr.getHttpport();
    }

    @Override
    public void SetVideoDuration(ImgoP2pTask task, int duration) {
        mP2pMgr.SetVideoDuration(task, duration);
    }

    @Override
    public void CleanCache() {
        // An UnsatisfiedLinkError is printed here instead of propagating; this is the only call in
        // this class that catches it.
        try {
            mP2pMgr.CleanCache();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setApkType(int type) {
        return mP2pMgr.setApkType(type);
    }

    @Override
    public String getProxyUrl(ImgoP2pTask task) {
        return mP2pMgr.getProxyUrl(task);
    }

    @Override
    public ImgoTaskInfo getTaskInfo(ImgoP2pTask task) {
        return mP2pMgr.getTaskInfo(task);
    }

    @Override
    public void setPlayingTimepoint(ImgoP2pTask task, int timepointInSeconds, boolean isForwardJump) {
        mP2pMgr.setPlayingTimepoint(task, timepointInSeconds, isForwardJump);
    }

    @Override
    public int startLog() {
        return mP2pMgr.startLog();
    }

    @Override
    public int stopLog() {
        return mP2pMgr.stopLog();
    }

    /**
     * The buffer, applySize and errCode arrays are passed as the same references, so anything the
     * delegate writes into them is visible to the caller; the long result comes back untouched.
     */
    @Override
    public long readData(ImgoP2pTask task, String filePath, byte[] buffer, long offset, long size, long[] applySize, int[] errCode) {
        return mP2pMgr.readData(task, filePath, buffer, offset, size, applySize, errCode);
    }

    @Override
    public int isTaskExist(ImgoP2pTask task) {
        return mP2pMgr.isTaskExist(task);
    }

    @Override
    public int setSkipTime(ImgoP2pTask task, int headSkipTime, int tailSkipTime) {
        return mP2pMgr.setSkipTime(task, headSkipTime, tailSkipTime);
    }

    @Override
    public int setEnablePcdn(boolean enablePcdn) {
        return mP2pMgr.setEnablePcdn(enablePcdn);
    }

    @Override
    public int setUuid(String uuid) {
        return mP2pMgr.setUuid(uuid);
    }

    @Override
    public int setDid(String did) {
        return mP2pMgr.setDid(did);
    }

    @Override
    public String getVersion() {
        return mP2pMgr.getVersion();
    }

    /**
     * Whether a task may be deleted
     * @return true, confirm to delete this task
     */
    private boolean isSSWW() {

        // Gate for deleteTask: true lets the delete reach the engine, and false makes deleteTask
        // do nothing.
        return false;
    }
}
