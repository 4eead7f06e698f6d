/*
 * Turns an original stream URL into a free-traffic playback URL for an AudioLiveFreeLayout.
 * requestFreeUrl first answers from FreeUrlLoader's cache, and on a miss starts an order query
 * through the loader, which was given this presenter's main handler. Message 12 carries the
 * order-query result; when mode "3" equals "1", it triggers the loader's URL request. Message 11
 * carries that request's answer to the view. For preload requests, failures store a null cache
 * entry instead of calling the view, so a later non-preload call reads the cached failure.
 * resolveUrl swaps in a cached URL when one exists.
 */
package com.cyvenor.ui.audioroom.player.layout.mvp;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep;
import com.cyvenor.live.tools.open.free.FSLogUtil;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveFreeLayout;
import com.cyvenor.ui.liveroom.bean.LiveVideoFreeKV;
import com.cyvenor.ui.liveroom.bean.LiveVideoJianQuanKV;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

/**
 * @desc 免流相关处理逻辑
 */
public class AudioLiveFreeLayoutPresenter extends BasePresenter2<AudioLiveFreeLayout> {

    /**
     * Free flow handle module.
     */
    private final FreeUrlLoader freeUrlLoader;

    /**
     * If the base presenter has no TaskStarter, a new one is built on the application context, so
     * the loader always gets a usable starter.
     */
    public AudioLiveFreeLayoutPresenter(@NonNull AudioLiveFreeLayout view) {
        super(view);
        freeUrlLoader =
                new FreeUrlLoader(getTaskStarter() == null ? new TaskStarter(BaseApplication.getContext()) : getTaskStarter()
                        , getMainHandler());
    }

    /**
     * 请求错误原因
     */
    private static final String NO_ORDER = "900001";

    /**
     * 视频地址请求免流
     *
     * @param originUrl url
     * @param isPreload 是否预加载
     */
    public void requestFreeUrl(@NonNull String originUrl, boolean isPreload) {
        // With an empty URL, only a non-preload call notifies the view. A preload call just
        // returns, since no view is waiting on it.
        if (TextUtils.isEmpty(originUrl)) {
            if (!isPreload && getView() != null) {
                getView().callbackJianQuan(false, null);
            }
            return;
        }
        // containsKey is used rather than a null check on get, because null values are stored on
        // purpose to mark earlier failures. Those still count as cached and are not requested
        // again.
        if (freeUrlLoader.getFreeUrlCache().containsKey(originUrl)) {       // 取本地缓存的地址信息
            if (!isPreload && getView() != null) {
                PlayLTVideoRep playLTVideo = freeUrlLoader.getFreeUrlCache().get(originUrl);
                // A null entry or an empty URL is a recorded failure, reported as
                // callbackFreeUrl(originUrl, false, null).
                if (playLTVideo == null || TextUtils.isEmpty(playLTVideo.getUrl()))
                    getView().callbackFreeUrl(originUrl, false, null);
                else {
                    FSLogUtil.reportPlayUrl(
                            true, "0", playLTVideo.getIsvideo(), originUrl, "1", playLTVideo.getUrl(), true);
                    getView().callbackFreeUrl(originUrl, true, playLTVideo);
                }
            }
            return;
        }
        // On a cache miss the preload flag goes to the loader, so message 12 can later tell
        // whether the view expects a callback.
        freeUrlLoader.requestJianQuan(originUrl, isPreload);
    }

    /**
     * @return playUrl if not null or origin.
     */
    @NonNull
    public String resolveUrl(@Nullable String origin) {
        // Examples: null or "" returns "". If "a" is cached with URL "x", it returns "x". If "a"
        // is uncached or cached as null, it returns "a".
        if (TextUtils.isEmpty(origin)) {
            origin = "";
        } else {
            PlayLTVideoRep playLTVideo = freeUrlLoader.getFreeUrlCache().get(origin);
            if (playLTVideo != null && !TextUtils.isEmpty(playLTVideo.getUrl())) {
                origin = playLTVideo.getUrl();
            }
        }
        return origin;
    }

    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(@NonNull Message msg) {
        // Results that arrive after the view is gone are dropped without touching the cache.
        if (getView() == null) return;
        switch (msg.what) {
            // Message 11 carries the outcome of the free URL request.
            case 11:
                if (msg.obj instanceof LiveVideoFreeKV) {
                    LiveVideoFreeKV kv = (LiveVideoFreeKV) msg.obj;
                    PlayLTVideoRep playLTVideo = kv.videoRep;
                    String originVideoURL = kv.originVideoURL;
                    String playUrl = playLTVideo == null ? null : playLTVideo.getUrl();
                    if (!TextUtils.isEmpty(playUrl)) {
                        FSLogUtil.reportPlayUrl(true, "0",
                                playLTVideo.getIsvideo(), originVideoURL, "1", playUrl, true);
                        getView().callbackFreeUrl(originVideoURL, true, playLTVideo);
                    } else {
                        // An empty or missing play URL is reported with the NO_ORDER code, and the
                        // view still receives the response object, which may be null.
                        FSLogUtil.reportPlayUrl(false, NO_ORDER, "", originVideoURL, "1", "", true);
                        getView().callbackFreeUrl(originVideoURL, false, playLTVideo);
                    }
                } else {
                    // A payload of the wrong type gives a failure with no URL, since the original
                    // URL cannot be recovered.
                    getView().callbackFreeUrl(null, false, null);
                }
                break;
            case 12:
                // Message 12 carries the order-query result that decides whether a free URL is
                // requested at all.
                if (msg.obj instanceof LiveVideoJianQuanKV) {
                    LiveVideoJianQuanKV kv = (LiveVideoJianQuanKV) msg.obj;
                    OrderQueryV1Rep orderQueryV1Rep = kv.orderQueryV1Rep;
                    String originVideoURL = kv.originVideoURL;
                    // isRequesting表示是否为预加载请求
                    boolean isRequesting = freeUrlLoader.isPreloadRequest(originVideoURL);
                    if (orderQueryV1Rep != null) {
                        // The request goes ahead only when the mode map has "1" under key "3" and
                        // the original URL is non-empty. Every other case takes the failure
                        // branch.
                        if (TextUtils.equals(orderQueryV1Rep.getMode().get("3"), "1")
                                && !TextUtils.isEmpty(originVideoURL)) {
                            FSLogUtil.reportOrderQuery(
                                    "1", true, orderQueryV1Rep.getOrderstatus());
                            // If starting the URL request throws, a preload caches null for the
                            // URL, while a non-preload call tells the view the check failed.
                            try {
                                freeUrlLoader.requestFreeUrl(originVideoURL, isRequesting);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (isRequesting) {
                                    freeUrlLoader.getFreeUrlCache().put(originVideoURL, null);
                                } else {
                                    getView().callbackJianQuan(false, null);
                                }
                            }
                        } else {
                            FSLogUtil.reportOrderQuery(
                                    "1", false, orderQueryV1Rep.getOrderstatus());
                            // Preload failures are recorded in the cache only for a non-empty URL,
                            // so an empty key is never stored.
                            if (isRequesting) {
                                if (!TextUtils.isEmpty(originVideoURL)) {
                                    freeUrlLoader.getFreeUrlCache().put(originVideoURL, null);
                                }
                            } else {
                                getView().callbackJianQuan(false, null);
                            }
                        }
                    } else {
                        // A null order response is treated like a failed check and reported with
                        // code "900003" after the preload or view handling.
                        if (isRequesting) {
                            if (!TextUtils.isEmpty(originVideoURL)) {
                                freeUrlLoader.getFreeUrlCache().put(originVideoURL, null);
                            }
                        } else {
                            getView().callbackJianQuan(false, null);
                        }
                        FSLogUtil.reportOrderQuery(
                                "1", false, "900003");
                    }
                } else {
                    // Without a typed payload there is no URL to check for preload, so the view is
                    // always notified.
                    getView().callbackJianQuan(false, null);
                    FSLogUtil.reportOrderQuery("1", false, "900003");
                }
                break;
        }
    }
}
