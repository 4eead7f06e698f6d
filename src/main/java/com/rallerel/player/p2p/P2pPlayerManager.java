/*
 * Manages P2P video download tasks for playback by wrapping the shared ImgoP2pMgr singleton,
 * keeping its own list of ImgoP2pTask entries keyed by numeric vid and definition index. The
 * expected flow is initP2p to register the notification listener, then createP2pTask to build a
 * task and add it to the list, then startP2pTask to run it and get a local proxy URL for the
 * player. Pause, save, resume and cancel calls act on tasks found in that list, and recycle
 * unregisters the listener and resets every task. Library notifications arrive in mP2pNotify,
 * which reports statistics, adds traffic totals to ReportParamsManager, forwards task-not-exist
 * events to OnInfoListener and posts low-disk events to mHandler for a toast. Most operations do
 * nothing unless Constants.YF_OPEN is set.
 */
package com.rallerel.player.p2p;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.p2p.P2pStaticsErrorCode;
import com.rallerel.imgo.net.p2p.P2pStaticsUtils;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.statistics.bigdata.ApplicationEvent;
import com.rallerel.mpdt.statistics.flow.FlowReportManager;
import com.rallerel.player.R;
import com.rallerel.player.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.player.vod.p2p.P2pManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.p2p.IP2pMgr;
import com.cyvenor.downloader.p2p.ImgoP2pMgr;
import com.cyvenor.downloader.p2p.ImgoP2pTask;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe: p2p管理器
 */
public class P2pPlayerManager {

    private final static String TAG = "p2p";
    /**
     * Message code that mP2pNotify posts to mHandler when the library reports low disk space;
     * InternalHandler turns it into a toast.
     */
    private final static int MSG_P2P_CACHE_NOSPACE = 0x111;

    public P2pPlayerManager(Context context) {
        mAppEventReport = ApplicationEvent.createEvent(context);
    }

    ApplicationEvent mAppEventReport;//大数据

    /**
     * Static, so one value is shared by all instances; it is passed to the constructor of each new
     * ImgoP2pTask.
     */
    public static int sDnsPro = 0;//dns策略

    /**
     * Tasks this manager created successfully; lookups return the first entry whose parsed vid and
     * definition match.
     */
    private List<ImgoP2pTask> mP2pTaskList = new ArrayList<>();



    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this manager, and that thread must have one.
     */
    Handler mHandler = new InternalHandler(this);

    /**
     * Called only for the task-not-exist notification, with the raw id, value and string from the
     * library.
     */
    OnInfoListener mOnInfoListener;

    public interface OnInfoListener {
        void onInfo(int what, int extra, String buf);
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        mOnInfoListener = onInfoListener;
    }

    /**
     * 暂停所有正在播放的p2p任务
     */
    public void pauseAllTasks() {
        if (Constants.YF_OPEN) {
            for (ImgoP2pTask task : mP2pTaskList) {
                // The private overload skips tasks whose status is 1, so already-paused tasks are
                // not paused again.
                pauseP2pTask(task);
            }
        }
    }

    /**
     * 删除所有正在播放的p2p任务
     */
    private void deleteAllTasks() {
        if (Constants.YF_OPEN) {
            for (ImgoP2pTask task : mP2pTaskList) {
                // Deletes in the library only; list entries stay until the caller clears the list,
                // as resetAllTasks does.
                ImgoP2pMgr.getInstance().deleteTask(task);
            }
        }
    }

    /**
     * 回收资源
     */
    public void recycle() {
        if (Constants.YF_OPEN) {
            // The listener is removed before the reset so later library callbacks no longer reach
            // this instance.
            ImgoP2pMgr.getInstance().setNotifyListener(null);
            resetAllTasks();
        }
    }

    /**
     * 创建p2p播放任务
     *
     * @param url       p2p播放地址
     * @param vid       视频vid
     * @param isOtherCdn 是否是他方cdn
     * @param definition 清晰对应下标
     */
    @WithTryCatchRuntime
    public synchronized ImgoP2pTask createP2pTask(String url, String isOtherCdn, String vid, int definition) {

        // All three strings must be non-null and definition non-negative; any other input returns
        // null without touching the list.
        if (Constants.YF_OPEN && url != null && isOtherCdn != null && vid != null && definition >= 0) {
            // A vid that does not parse as an integer gives -1 and stops creation here.
            if (NumericUtil.parseInt(vid, -1) == -1) {
                return null;
            }
            // A task already tracked for the same vid and definition is paused, deleted and dropped
            // from the list first, so this path never leaves two list entries for one key.
            ImgoP2pTask p2pTask = findP2pTaskFromList(vid, definition);
            if (p2pTask != null) {
                cancelP2pTask(p2pTask);
            }

            // The definition is stored as a string and parsed back to an int by
            // findP2pTaskFromList when matching.
            p2pTask = new ImgoP2pTask(url, sDnsPro).setKeyParams(isOtherCdn, vid, String.valueOf(definition));

            // Only tasks the library created with result 0 are tracked; on any other code the task
            // is dropped and null is returned.
            if (createP2pTask(p2pTask) == 0) {
                mP2pTaskList.add(p2pTask);
                return p2pTask;
            }

        }

        return null;
    }

    /**
     * 取消指定p2p播放任务
     */
    public void cancelP2pTask(String vid, int definition) {
        if (Constants.YF_OPEN) {
            // When no task matches, null is passed and cancelP2pTask does nothing.
            cancelP2pTask(findP2pTaskFromList(vid, definition));
        }

    }

    /**
     * 启动p2p任务
     *
     * @param vid        视频vid
     * @param definition 清晰度
     * @return 返回本地http代理url，出错时返回null
     */
    public String startP2pTask(String vid, int definition) {

        if (Constants.YF_OPEN) {
            // A null result, from a missing task, status 0 or a failed run, means no proxy URL is
            // returned.
            ImgoP2pTask p2pTask = runP2pTask(vid, definition);
            if (p2pTask != null)
                return ImgoP2pMgr.getInstance().getProxyUrl(p2pTask);
        }
        return null;
    }

    /**
     * 设置视频总时长
     *
     * @param duration 视频总时长
     */
    public void setTaskDuration(ImgoP2pTask task, int duration) {
        if (Constants.YF_OPEN && task != null) {
            ImgoP2pMgr.getInstance().SetVideoDuration(task, duration);
        }
    }

    /**
     * 保存所有p2p任务当前状态
     */
    public void saveTasksStatus() {
        if (Constants.YF_OPEN) {
            for (ImgoP2pTask task : mP2pTaskList) {
                task.saveStatus();
            }
        }
    }

    /**
     * 恢复所有p2p任务状态
     */
    public void resumeTasksStatus() {
        if (Constants.YF_OPEN) {
            for (ImgoP2pTask task : mP2pTaskList) {
                // Only tasks whose resumeStatus returns 0 are run again; the others are left as
                // they are.
                int err = task.resumeStatus();
                if (err == 0) {
                    runP2pTask(task);
                }
            }
        }
    }

    /**
     * 初始化P2P
     */
    public void initP2p() {
        if (Constants.YF_OPEN) {
            P2pManager.checkWifiStatus();
            ImgoP2pMgr.getInstance().setNotifyListener(mP2pNotify);
        }

    }

    /**
     * 启动p2p播放
     *
     * @return 返回启动成功的任务，失败时返回null
     */
    @WithTryCatchRuntime
    public ImgoP2pTask runP2pTask(String vid, int definition) {

        if (Constants.YF_OPEN) {
            ImgoP2pTask task = findP2pTaskFromList(vid, definition);
            // A task with status 0 is not run again, so this returns null for it.
            if (task != null && task.getStatus() != 0) {
                // The task is marked as playing before runTask is called.
                ImgoP2pMgr.getInstance().setTaskPlayingStatus(task, true);
                if (runP2pTask(task) == 0) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * 根据vid和definition，找到对应任务pause掉
     */
    @WithTryCatchRuntime
    public void pauseP2pTask(String vid, int definition) {
        // Not gated on Constants.YF_OPEN here; the private overload checks the flag.
        ImgoP2pTask task = findP2pTaskFromList(vid, definition);
        if (task != null) {
            pauseP2pTask(task);
        }
    }

    /**
     * 暂停p2pTask对象
     */
    @WithTryCatchRuntime
    private void pauseP2pTask(ImgoP2pTask task) {
        // Status 1 skips the pause, so pausing twice calls the library once.
        if (Constants.YF_OPEN && task != null && task.getStatus() != 1) {
            MLog.i("80", TAG, "pauseP2pTask definition:" + task.mDefinition);
            // The playing flag is cleared before the library pause call.
            ImgoP2pMgr.getInstance().setTaskPlayingStatus(task, false);
			ImgoP2pMgr.getInstance().pauseTask(task);
        }
    }

    /**
     * 暂停并删除所有p2p任务
     */
    @WithTryCatchRuntime
    public void resetAllTasks() {
        if (Constants.YF_OPEN) {
            // Tasks are paused, then deleted in the library, and only then dropped from the list,
            // so no task leaves the list while still running.
            pauseAllTasks();
            deleteAllTasks();
            mP2pTaskList.clear();
        }
    }

    /**
     *
     * @param timepoint     播放时间点
     * @param isPlaying     播放状态
     */
    public void setPlayingTimepoint(ImgoP2pTask task, int timepoint, boolean isPlaying) {
        if (Constants.YF_OPEN && task != null) {
            ImgoP2pMgr.getInstance().setPlayingTimepoint(task, timepoint, isPlaying);
        }
    }

    /**
     * 创建p2p播放任务（同步，返回0表示成功，任务为null时返回-1）  参数由createP2pTask传入
     *
     * @param task P2P任务
     */
    @VodFlowBeforeExcuteAnnotation(isPublic = true, bid = "01", step = "18")
    @WithTryCatchRuntime
    private int createP2pTask(ImgoP2pTask task) {
        // Stays -1 for a null task; otherwise holds the library result, and any non-zero code is
        // mapped and posted as a create error.
        int err = -1;
        if (task != null) {
            MLog.i("80", TAG, "createP2pTask definition:" + task.mDefinition);
            err = ImgoP2pMgr.getInstance().createTask(task);
            if (err != 0) {
                P2pStaticsUtils.postError(P2pStaticsErrorCode.mapToPostErrorCode(err), R.string.p2p_create_error);
            }

        }

        return err;
    }

    /**
     * 运行p2p任务（返回0表示成功，任务为null时返回-1）
     */
    @WithTryCatchRuntime
    private int runP2pTask(ImgoP2pTask task) {
        // Same result rule as createP2pTask, with non-zero library codes posted as a run error.
        int err = -1;
        if (task != null) {
            MLog.i("80", TAG, "runP2pTask definition:" + task.mDefinition);
            err = ImgoP2pMgr.getInstance().runTask(task);

            if (err != 0) {
                P2pStaticsUtils.postError(P2pStaticsErrorCode.mapToPostErrorCode(err), R.string.p2p_run_error);
            }
        }
        return err;
    }

    /**
     * 根据key从自己的队列中找出相应的元素
     */
    public ImgoP2pTask findP2pTaskFromList(String vid, int definition) {
        // A non-numeric vid becomes -1, which the int overload rejects, so it returns null.
        return findP2pTaskFromList(NumericUtil.parseInt(vid, -1), definition);
    }

    /**
     * 根据key从自己的队列中找出相应的元素
     */
    private ImgoP2pTask findP2pTaskFromList(int vid, int definition) {

        ImgoP2pTask p2pTask = null;
        // Only positive vids and non-negative definitions are searched; an exception during the
        // loop is swallowed and null is returned, since a match breaks out before anything else
        // can throw.
        if (vid > 0 && definition >= 0) {// 遍历出错时返回null
            try {
                for (ImgoP2pTask task : mP2pTaskList) {
                    if (vid == NumericUtil.parseInt(task.mVideoId, -1)
                            && definition == NumericUtil.parseInt(task.mDefinition, -1)) {
                        p2pTask = task;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        return p2pTask;
    }

    /**
     * 取消p2p播放任务
     */
    private void cancelP2pTask(ImgoP2pTask task) {
        // The order is pause, delete in the library, then remove from the list; a null task is
        // ignored.
        if (task != null) {
            pauseP2pTask(task);
            ImgoP2pMgr.getInstance().deleteTask(task);
            if (mP2pTaskList != null) {
                // ArrayList.remove(Object) removes the first element equal to task.
                mP2pTaskList.remove(task);
            }
        }
    }


    /**
     * 监听P2P相关信息：bug，内存不足等
     */
    private IP2pMgr.OnNotifyMsgListener mP2pNotify = new IP2pMgr.OnNotifyMsgListener() {
        @Override
        public void onNotify(int id, int value, String strValue) {
            // Ids not listed below are ignored.
            switch (id) {
                case 0:// p2p下载完成
                    mAppEventReport.p2pSucess(1);
                    MLog.i("80", TAG, "CALLBACK_ID_FINISH_DOWNLOAD");
                    break;
                case 18731:                    //任务不存在
                    MLog.i("80", TAG, "CALLBACK_ID_TASK_NOT_EXIST");
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(id, value, strValue);
                    }
                    break;
                case 1://磁盘空间不足
                    // Posting through mHandler shows the toast on the handler's Looper thread
                    // rather than on the callback thread.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_P2P_CACHE_NOSPACE);
                    }
                    P2pStaticsUtils.postError(100017, R.string.p2p_playing_error);
                    MLog.i("80", TAG, "CALLBACK_ID_CACHESTORAGE_NOSPACE");

                    mAppEventReport.p2pError(1);
                    break;
                case 3: // p2p url过期
                    P2pStaticsUtils.postError(100016, R.string.p2p_playing_error);

                    mAppEventReport.p2pError(1);
                    MLog.i("80", TAG, "CALLBACK_ID_URL_OUTOFDATA");
                    break;

                case 19212:// CDN流量统计
                    if (!TextUtils.isEmpty(strValue)) {
                        try {
                            JsonParser parser = new JsonParser();
                            // Gson's getAsJsonObject throws when the text is not a JSON object;
                            // the catch below logs it and the event is dropped.
                            JsonObject jobj = parser.parse(strValue).getAsJsonObject();

                            if (jobj != null) {
                                // A missing key leaves its counter at 0, so the report always
                                // receives three values; for a message with cdn_down_size 100 and
                                // p2p_down_size 50, it reports 100, 50 and 0, and the running
                                // totals grow by 100 and 50.
                                long cflow = 0, pflow = 0, pcflow = 0;

                                JsonElement jpcflow = jobj.get("cdn_down_size");
                                if (jpcflow != null) {
                                    cflow = jpcflow.getAsLong();


                                    ReportParamsManager.getInstance().cflow += cflow;
                                }

                                JsonElement jpflow = jobj.get("p2p_down_size");
                                if (jpflow != null) {
                                    pflow = jpflow.getAsLong();


                                    ReportParamsManager.getInstance().pflow += pflow;
                                }

                                JsonElement jppcflow = jobj.get("pcdn_down_size");
                                if (jppcflow != null) {
                                    pcflow = jppcflow.getAsLong();


                                    ReportParamsManager.getInstance().pcflow += pcflow;
                                }

                                FlowReportManager.getInstance().reportFlowConsume(cflow, pflow, pcflow);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    break;
                case 91231:// PCDN结束
                    if (!TextUtils.isEmpty(strValue)) {
                        try {
                            JsonParser parser = new JsonParser();
                            JsonObject jobj = parser.parse(strValue).getAsJsonObject();

                            // These defaults are what the log line shows when fields are missing
                            // or the JSON has no object.
                            String hash = "";
                            int reason = 0;
                            String ts = "";

                            if (jobj != null) {
                                JsonElement jhash = jobj.get("hash");
                                if (jhash != null) {
                                    hash = jhash.getAsString();
                                }

                                JsonElement jreason = jobj.get("reason");
                                if (jreason != null) {
                                    reason = jreason.getAsInt();
                                }

                                JsonElement jts = jobj.get("ts");
                                if (jts != null) {
                                    ts = jts.getAsString();
                                }

                                // 上报流量错误
                                FlowReportManager.getInstance().reportYFFlowError(reason,"3");
                            }
                            MLog.i("80", TAG, "CALLBACK_ID_PCDN_END,hash=" + hash + ",reason=" + reason + ",ts=" + ts);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MLog.i("80", TAG, "CALLBACK_ID_PCDN_END,e=" + e.getMessage());
                        }
                    }
                    break;
                 case 18718:// p2p日志
                    MLog.i("80", TAG,strValue);
                    break;
            }
        }
    };


    /**
     * Holds the manager only weakly, so pending messages do not keep it alive.
     */
    private static class InternalHandler extends Handler {

        private WeakReference<P2pPlayerManager> refHelper;

        InternalHandler(P2pPlayerManager instance) {
            refHelper = new WeakReference<P2pPlayerManager>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            P2pPlayerManager instance = refHelper.get();
            // Messages that arrive after the manager was collected are dropped.
            if (instance != null) {
                switch (msg.what) {
                    case MSG_P2P_CACHE_NOSPACE:
                        ToastUtil.showToastShort(R.string.p2p_memory_not_enough);
                        break;
                }
            }
        }
    }


    /**
     * Rewrites a local proxy .ts URL to the matching task's host path, keeping only the last path
     * segment. A non-null url is required, because contains is called outside the try. Any failure
     * leaves the url unchanged.
     */
    public String getOriginTsUrl(String url,int vid,int definition){
        // A vid of 0 passes this check but the lookup requires vid > 0, so the url comes back
        // unchanged.
        if(url.contains("yfhttpagent") && vid>=0) {
            try {
                URL u = new URL(url);
                String path = u.getPath();
                if(path.endsWith(".ts")) {
                    String[] tsn = path.split("/");
                    if (tsn.length > 0) {
                        // For a URL ending in /seg5.ts, tsn's last element is seg5.ts and
                        // origin_path is the URL up to the first place seg5.ts appears.
                        String origin_path = url.substring(0, url.indexOf(tsn[tsn.length - 1]));
                        ImgoP2pTask task  =findP2pTaskFromList(vid, definition);
                        if(task!=null){
                            // String.replace swaps every occurrence of origin_path, so the result
                            // is the task's host path followed by seg5.ts.
                            url = url.replace(origin_path, task.getHostPath());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * 设置P2P播放倍速
     * @param speed
     */
    public void setPlaySpeed(float speed){
        if(speed>0) {
            // The speed is sent in hundredths and truncated toward zero, so 1.5 becomes 150 and
            // 0.333 becomes 33; zero or negative speeds are ignored.
            ImgoP2pMgr.getInstance().setPlaySpeed((int) (speed * 100));
        }
    }
}
