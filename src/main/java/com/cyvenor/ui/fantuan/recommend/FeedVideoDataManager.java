package com.cyvenor.ui.fantuan.recommend;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.fantuan.detailplay.util.FantuanVideoCacheManager;

/**
 * The play address of a feed's video, fetched ahead of playback for the feed lists: the video's
 * sources (v8/video/getSource), then the address from the first domain, kept in
 * FantuanVideoCacheManager for the player. The listener hears onReportStart(videoId, fileSize)
 * once the address is cached and onReportEnd(videoId, reason) when it can't be had. Also sends a
 * video's play report.
 */
public class FeedVideoDataManager {

    static final String URL_SOURCE = "http://mobile.video.example/v8/video/getSource";
    static final String URL_PLAY_REPORT = "https://mtiny.video.example/mgtv/v1/video/play";

    private static FeedVideoDataManager instance;

    private final TaskStarter taskStarter;

    private FeedVideoDataManager(Context context) {
        taskStarter = new TaskStarter(context);
    }

    /** The shared instance; a null context uses the application's. */
    public static synchronized FeedVideoDataManager getInstance(@Nullable Context context) {
        if (instance == null) {
            instance = new FeedVideoDataManager(context != null ? context.getApplicationContext() : BaseApplication.getContext());
        }
        return instance;
    }

    public static FeedVideoDataManager get(@Nullable Context context) {
        return getInstance(context);
    }

    /** Fetches and caches the play address of the video. */
    public void requestVideo(final String videoId, @Nullable final FeedVideoManager.EventListener listener) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", videoId);
        params.put("playType", 8);
        taskStarter.setTimeout(5000).request(URL_SOURCE, params, new ImgoHttpCallBack<PlayerSourceEntity>() {
            @Override
            public void previewCache(PlayerSourceEntity entity) {
            }

            @Override
            public void success(PlayerSourceEntity entity) {
                requestAddress(videoId, entity, listener);
            }

            @Override
            public void failed(@Nullable PlayerSourceEntity entity, int status, int code, @Nullable String info, @Nullable Throwable throwable) {
                super.failed(entity, status, code, info, throwable);
                end(videoId, info, listener);
            }
        });
    }

    /** The video's size for the mobile-data warning (found with its address). */
    public void loadVideoInfo(String videoId, @Nullable FeedVideoManager.EventListener listener) {
        requestVideo(videoId, listener);
    }

    final void requestAddress(final String videoId, @Nullable PlayerSourceEntity entity, @Nullable final FeedVideoManager.EventListener listener) {
        PlayerSourceRouterEntity source = null;
        if (entity != null && entity.videoSources != null) {
            for (PlayerSourceRouterEntity candidate : entity.videoSources) {
                if (candidate != null && !TextUtils.isEmpty(candidate.url)) {
                    source = candidate;
                    break;
                }
            }
        }
        if (source == null || entity.videoDomains == null || entity.videoDomains.isEmpty()) {
            end(videoId, "no source", listener);
            return;
        }
        final String fileSize = source.fileSize;
        HttpParams params = new HttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("suuid", ReportParamsManager.getInstance().suuid);
        taskStarter.setRetryEnabled(true).setHttpWholeResponse(true).request(entity.videoDomains.get(0) + source.url, params, new ImgoHttpCallBack<PlayerUrlEntity>() {
            @Override
            public void previewCache(PlayerUrlEntity urlEntity) {
            }

            @Override
            public void success(PlayerUrlEntity urlEntity) {
                if (urlEntity == null || TextUtils.isEmpty(urlEntity.info)) {
                    end(videoId, "no address", listener);
                    return;
                }
                FantuanVideoCacheManager.getInstance().startCacheTask(videoId, urlEntity.info);
                if (listener != null) {
                    listener.onReportStart(videoId, fileSize);
                }
            }

            @Override
            public void failed(@Nullable PlayerUrlEntity urlEntity, int status, int code, @Nullable String info, @Nullable Throwable throwable) {
                super.failed(urlEntity, status, code, info, throwable);
                end(videoId, info, listener);
            }
        });
    }

    /** Tells the server that the video was played. */
    public void report(String videoId, @Nullable FeedVideoManager.EventListener listener) {
        HttpParams params = new ImgoHttpParams();
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("token", userInfo.ticket);
            params.put("uuid", userInfo.uuid);
        }
        params.put("vid", videoId);
        taskStarter.request(URL_PLAY_REPORT, params, new ImgoHttpCallBack<JsonVoid>() {
            @Override
            public void previewCache(JsonVoid data) {
            }

            @Override
            public void success(JsonVoid data) {
            }
        });
    }

    private static void end(String videoId, @Nullable String reason, @Nullable FeedVideoManager.EventListener listener) {
        if (listener != null) {
            listener.onReportEnd(videoId, reason);
        }
    }
}
