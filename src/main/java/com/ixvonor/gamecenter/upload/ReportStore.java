/*
 * Sends usage reports to fixed endpoints: game download or update counts, video plays, page-view
 * events and download-click events. A lazily created singleton holds one TaskStarter that all four
 * upload methods share. Each method first drops null or empty input, then builds an ImgoHttpParams
 * from its argument and calls ensureTaskStarter so the shared field is non-null. It then passes a
 * URL, the params and a callback to that starter.
 */
package com.ixvonor.gamecenter.upload;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBackNoResult;
import com.cyvenor.task.http.HttpCallBack;

import java.util.Map;

/**
 * 用于上报各类打点
 */
@Deprecated
public class ReportStore {

    private static final String TAG = "ReportStore";

    /**
     * The field is volatile so that, under double-checked locking, another thread cannot see a
     * reference to a ReportStore that is not fully constructed.
     */
    private static volatile ReportStore sInstance = null;
    /**
     * This field is public and non-final, so outside code can set it to null; ensureTaskStarter
     * rebuilds it with the application context in that case.
     */
    public TaskStarter mTaskStarter = new TaskStarter(BaseApplication.getContext());

    private ReportStore() {

    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both passed the first check from creating two
     * instances.
     */
    public static ReportStore get() {
        if (sInstance == null) {
            synchronized (ReportStore.class) {
                if (sInstance == null) {
                    sInstance = new ReportStore();
                }
            }
        }
        return sInstance;
    }

    /**
     * Every upload method calls this right before using mTaskStarter, because the public field may
     * have been cleared since construction.
     */
    private void ensureTaskStarter() {
        if (mTaskStarter == null) {
            mTaskStarter = new TaskStarter(BaseApplication.getContext());
        }
    }

    /**
     * 上报游戏下载/更新量
     * @param appid 游戏id
     */
    @WithTryCatchRuntime
    public void uploadGameDownload(String appid) {
        // TextUtils.isEmpty is true for both null and "", so either kind of appid sends nothing.
        if (!TextUtils.isEmpty(appid)) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("appid", appid);
            // Each download report carries the device id as machid next to the appid.
            params.put("machid", AppBaseInfoUtil.getDeviceId());
            ensureTaskStarter();
            // The callback ignores the cached preview and the parsed UploadResult. Only failures
            // get handling, and that handling comes from the base HttpCallBack.
            mTaskStarter.fr(true)
                    .request("https://api.gamehall.example/game/hall/gather/apk/down", params, new HttpCallBack<UploadResult>() {
                        @Override
                        public void previewCache(UploadResult previewCache) {
                        }

                        @Override
                        public void success(UploadResult success) {
                        }

                        @Override
                        public void failed(@Nullable UploadResult entity, int type, int errorCode, @Nullable String msg, @Nullable Throwable t) {
                            // Passes every failure detail unchanged to HttpCallBack's own failed
                            // handling.
                            super.failed(entity, type, errorCode, msg, t);
                        }
                    });
        }
    }

    /**
     * 上报-视频播放量
     * @param vid 视频id
     */
    @WithTryCatchRuntime
    public void uploadVideoPlay(String vid) throws Throwable {
        // Follows the same steps as uploadGameDownload, but sends vid to the video-click endpoint.
        // An empty or null vid sends nothing.
        if (!TextUtils.isEmpty(vid)) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("vid", vid);
            params.put("machid", AppBaseInfoUtil.getDeviceId());
            ensureTaskStarter();
            mTaskStarter.fr(true)
                    .request("https://api.gamehall.example/game/hall/gather/video/click", params, new HttpCallBack<UploadResult>() {
                        @Override
                        public void previewCache(UploadResult previewCache) {
                        }

                        @Override
                        public void success(UploadResult success) {
                        }

                        @Override
                        public void failed(@Nullable UploadResult entity, int type, int errorCode, @Nullable String msg, @Nullable Throwable t) {
                            super.failed(entity, type, errorCode, msg, t);
                        }
                    });
        }
    }

    /**
     * Copies the event's seven fixed fields into the params, then adds any extras. Unlike the two
     * count reports, it uses HttpCallBackNoResult and makes no fr(true) call.
     */
    @WithTryCatchRuntime
    public void uploadPvEvent(MangoGamesPvEvent event) {
        if (event != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("logtype", event.getLogType());
            params.put("cn", event.getCn());
            params.put("gcid", event.getGcid());
            params.put("osinfo", event.getOsInfo());
            params.put("page", event.getPage());
            params.put("prepage", event.getPrePage());
            params.put("uuid", event.getUuid());
            // A null extras map is skipped, so events without extras still post their fixed
            // fields.
            if (event.getExtras() != null) {
                for (Map.Entry<String, String> entry : event.getExtras().entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            ensureTaskStarter();
            mTaskStarter.request("https://log.gamehall.example/game/rp", params, new HttpCallBackNoResult());
        }
    }

    /**
     * Builds the same fields as uploadPvEvent plus gameid and videoid, and posts them to the same
     * log URL.
     */
    @WithTryCatchRuntime
    public void uploadDownloadClickEvent(MangoGamesDownloadClickEvent event) {
        if (event != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("logtype", event.getLogType());
            params.put("cn", event.getCn());
            params.put("gcid", event.getGcid());
            params.put("osinfo", event.getOsInfo());
            params.put("page", event.getPage());
            params.put("prepage", event.getPrePage());
            params.put("uuid", event.getUuid());
            params.put("gameid", event.getGameId());
            params.put("videoid", event.getVideoId());
            if (event.getExtras() != null) {
                for (Map.Entry<String, String> entry : event.getExtras().entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            ensureTaskStarter();
            mTaskStarter.request("https://log.gamehall.example/game/rp", params, new HttpCallBackNoResult());
        }
    }
}
