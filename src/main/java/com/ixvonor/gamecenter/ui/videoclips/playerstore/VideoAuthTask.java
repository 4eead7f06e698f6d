/*
 * Turns a video id into a playable address by chaining two HTTP requests through a shared
 * TaskStarter. start sends the id, a fixed play type and the device's HDTS support to the source
 * endpoint. On success, start0 builds a route URL from the returned domains and sources and
 * requests it, and the second response's info field becomes the result. Every outcome goes to the
 * single VideoAuthTaskCallback stored by start. stop cancels any tracked requests, reports a
 * cancel and drops both the starter and the callback, after which start only reports errors.
 */
package com.ixvonor.gamecenter.ui.videoclips.playerstore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.talvibex.reconfiguration.activity.details.video.PlayerAuthDataEntity;
import com.talvibex.reconfiguration.activity.details.video.PlayerAuthRouterEntity;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

import java.util.List;

/**
 * 视频源获取任务器，请求关键接口获取可播放的播放地址
 *
 */
public final class VideoAuthTask {
    private static final String PARAM_VIDEO_ID = "videoId";
    private static final String PARAM_PLAY_TYPE = "playType";
    private static final String PARAM_HDTS = "hdts";
    private static final int DEFAULT_PLAY_TYPE = 4;
    /**
     * Nulled by stop; start and start0 check it, so a stopped task reports code -98 instead of
     * sending requests.
     */
    private TaskStarter mTaskStarter;
    private VideoAuthTaskCallback mCallback;
    /**
     * Request handles kept only so stop can cancel whichever stage is still running.
     */
    private HttpRequest mLevelFirstTaskTag;
    private HttpRequest mLevelSecondTaskTag;

    public VideoAuthTask(@NonNull TaskStarter taskStarter) {
        mTaskStarter = taskStarter;
    }

    /**
     * Overwrites any earlier callback, so a reused instance reports only to the latest caller.
     */
    public void start(String videoId, @NonNull VideoAuthTaskCallback callback) {
        mCallback = callback;
        if (mTaskStarter == null) {
            callbackException(-98, "视频获取失败");
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put(PARAM_VIDEO_ID, videoId);
        params.put(PARAM_PLAY_TYPE, DEFAULT_PLAY_TYPE);
        params.put(PARAM_HDTS, MediaCodecHelp.getSupportHDST(BaseApplication.getContext()));
        mLevelFirstTaskTag = mTaskStarter.startTask("https://mobile.api.videoapp.example/v8/video/getSource", params, new HttpCallBack<PlayerAuthDataEntity>() {
            @Override
            public void previewCache(PlayerAuthDataEntity datum) {

            }

            @Override
            public void success(PlayerAuthDataEntity datum) {
                start0(datum);
            }

            @Override
            public void failed(@Nullable PlayerAuthDataEntity datum, int tag, int code, @Nullable String msg, @Nullable Throwable throwable) {
                super.failed(datum, tag, code, msg, throwable);
                callbackException(code, msg);
            }
        });
    }

    /**
     * 拿到播放路由
     *
     * @param entity 视频质量列表
     */
    private void start0(@NonNull PlayerAuthDataEntity entity) {
        // Checked again because stop may have run while the first request was in flight.
        if (mTaskStarter == null) {
            callbackException(-98, "视频获取失败");
            return;
        }
        String url = getRouteUrl(entity);
        mLevelSecondTaskTag = mTaskStarter.withOption(true).startTask(url, new ImgoHttpParams(), new HttpCallBack<PlayerRealUrlEntity>() {
            @Override
            public void previewCache(PlayerRealUrlEntity datum) {

            }

            @Override
            public void success(PlayerRealUrlEntity datum) {
                // An empty info field counts as failure, with the same -98 code used for a missing
                // starter.
                if (TextUtils.isEmpty(datum.info)) {
                    callbackException(-98, "视频获取失败");
                } else {
                    callbackVideoUrl(datum.info);
                }
            }

            @Override
            public void failed(@Nullable PlayerRealUrlEntity datum, int tag, int code, @Nullable String msg, @Nullable Throwable throwable) {
                super.failed(datum, tag, code, msg, throwable);
                callbackException(code, msg);
            }
        });
    }

    /**
     * 获取视频路由
     *
     * @param entity 接口返回实体类
     * @return 路由
     */
    @WithTryCatchRuntime
    private static String getRouteUrl(@NonNull final PlayerAuthDataEntity entity) {
        // Always uses the first domain and appends the chosen source's url. For example, sources
        // with definitions 1 and 3 yield the definition-3 entry, while 1, 2 and 3 stop at the
        // definition-2 entry.
        String domain = entity.videoDomains.get(0);
        List<PlayerAuthRouterEntity> list = entity.videoSources;
        PlayerAuthRouterEntity mPlayerRouterEntity = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).definition == 2) {
                mPlayerRouterEntity = list.get(i);
                break;
            }

            mPlayerRouterEntity = list.get(i);
        }

        // With an empty source list no entry is chosen, and the route is just the domain.
        String routeUrl = "" + domain;
        if (mPlayerRouterEntity != null) {
            routeUrl = domain + mPlayerRouterEntity.url;
        }
        return routeUrl;
    }

    private void callbackCancel() {
        if (mCallback != null) {
            mCallback.onCancelAuth();
        }
    }

    private void callbackVideoUrl(String url) {
        if (mCallback != null) {
            mCallback.onVideoUrl(url);
        }
    }

    private void callbackException(int code, String msg) {
        if (mCallback != null) {
            mCallback.onException(code, msg);
        }
    }

    /**
     * 停止所有请求并取消回调
     */
    public void stop() {
        if (mTaskStarter != null) {
            if (mLevelFirstTaskTag != null) {
                mTaskStarter.cancelTask(mLevelFirstTaskTag);
                mLevelFirstTaskTag = null;
            }

            if (mLevelSecondTaskTag != null) {
                mTaskStarter.cancelTask(mLevelSecondTaskTag);
                mLevelSecondTaskTag = null;
            }
        }

        // Cancel is reported before the callback is cleared, because otherwise onCancelAuth could
        // not reach the caller; clearing it afterwards also drops any result that arrives late.
        callbackCancel();
        mTaskStarter = null;
        mCallback = null;
    }

    /**
     * onVideoUrl gets the resolved address, onException gets a server code or -98 with a message,
     * and onCancelAuth fires whenever stop runs.
     */
    public interface VideoAuthTaskCallback {
        void onCancelAuth();

        void onVideoUrl(String url);

        void onException(int code, String msg);
    }
}
