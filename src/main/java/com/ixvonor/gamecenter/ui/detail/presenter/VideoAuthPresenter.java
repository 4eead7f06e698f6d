/*
 * Resolves a playable video address in two chained requests and reports it to a VideoAuthView.
 * fetchVideoUrl sends the caller's params to the source endpoint. Its success hands the auth data
 * to _fetch. _fetch builds a router URL from that data with getRouteUrl and requests it directly
 * with empty params. Failure in either step, or an empty final address, reaches the view through
 * onRequestVideoUrlFailure. Only successful second-step responses with a non-empty address reach
 * onRequestVideoUrlSuccess.
 */
package com.ixvonor.gamecenter.ui.detail.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.talvibex.reconfiguration.activity.details.video.PlayerAuthDataEntity;
import com.talvibex.reconfiguration.activity.details.video.PlayerAuthRouterEntity;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.detail.view.VideoAuthView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

import java.util.List;

public class VideoAuthPresenter extends MangoGamesBasePresenter<VideoAuthView> {

    /**
     * Parameter key names and a default play type for callers building the params; nothing in this
     * class reads them.
     */
    public final static String PARAM_VIDEO_ID = "videoId";
    public final static String PARAM_PLAY_TYPE = "playType";
    public final static int DEFAULT_PLAY_TYPE = 4;
    public final static String PARAM_HDTS = "hdts";

    public VideoAuthPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    @WithTryCatchRuntime
    public void fetchVideoUrl(final ImgoHttpParams params) {
        if (!checkTaskStarter()) return;

        getTaskStarter().request("https://mobile.api.video.example/v8/video/getSource",
                params, new HttpCallBack<PlayerAuthDataEntity>() {
                    @Override
                    public void previewCache(PlayerAuthDataEntity playerAuthDataEntity) {
                        // do nothing
                    }

                    @Override
                    public void success(PlayerAuthDataEntity data) {
                        // No attachment check happens here; _fetch checks attachment in its own
                        // callbacks, after the second request completes.
                        _fetch(data);
                    }

                    // HTTP 错误回调
                    @Override
                    public void failed(@Nullable PlayerAuthDataEntity data, int flag, int errNo,
                                       @Nullable String errMsg, @Nullable Throwable throwable) {
                        super.failed(data, flag, errNo, errMsg, throwable);
                        if (isAttached()) {
                            getView().onRequestVideoUrlFailure(errNo, errMsg);
                        }
                    }
                });
    }

    /**
     * Runs only after fetchVideoUrl succeeds and depends on the entity that request returned.
     */
    final void _fetch(final PlayerAuthDataEntity data) {
        if (!checkTaskStarter()) return;

        String routerUrl = getRouteUrl(data);
        // The starter is switched to direct-request mode before this call, because routerUrl is a
        // complete address built from the response rather than a configured endpoint.
        getTaskStarter().setDirectRequest(true).request(routerUrl,
                new ImgoHttpParams(), new HttpCallBack<PlayerRealUrlEntity>() {
                    @Override
                    public void previewCache(PlayerRealUrlEntity playerAuthDataEntity) {
                        // do nothing
                    }

                    @Override
                    public void success(PlayerRealUrlEntity realUrlEntity) {
                        if (isAttached()) {
                            // A successful response can still carry a null or empty address; that
                            // case is reported as failure -98 with a fixed message, so the view
                            // never receives an empty URL.
                            if (TextUtils.isEmpty(realUrlEntity.info)) {
                                getView().onRequestVideoUrlFailure(-98, "视频获取失败");
                            } else {
                                getView().onRequestVideoUrlSuccess(realUrlEntity.info);
                            }
                        }
                    }

                    // HTTP 错误回调
                    @Override
                    public void failed(@Nullable PlayerRealUrlEntity data, int flag, int errNo,
                                       @Nullable String errMsg, @Nullable Throwable throwable) {
                        super.failed(data, flag, errNo, errMsg, throwable);
                        if (isAttached()) {
                            getView().onRequestVideoUrlFailure(errNo, errMsg);
                        }
                    }
                });
    }

    @WithTryCatchRuntime
    private static String getRouteUrl(@NonNull final PlayerAuthDataEntity entity) {
        String url = entity.videoDomains.get(0);
        List<PlayerAuthRouterEntity> sources = entity.videoSources;

        // 优先取 definition 为 2 的源，否则取最后一个
        PlayerAuthRouterEntity router = null;
        // With definitions [1, 3, 2] the loop stops at the third source. With [1, 3] nothing
        // matches, so router is left at the last source, the one with definition 3.
        for (int i = 0; i < sources.size(); i++) {
            if (sources.get(i).definition == 2) {
                router = sources.get(i);
                break;
            }
            router = sources.get(i);
        }
        if (router != null) {
            return (url + router.url);
        }
        // Reached only when videoSources is empty; the result is then the domain alone.
        return url + "";
    }
}
