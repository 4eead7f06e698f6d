/*
 * Wraps two DownloadHelper requests behind ReqCallBack: a data-plan order query and a lookup of a
 * free play URL for a stream. Each public method hands off to a private one that builds an
 * anonymous helper callback and turns its result into onReqSuccess or onReqFailed. The caller's
 * callback may be null, in which case results are only logged.
 */
package com.cyvenor.ui.liveroom.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;
import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallBack;

public class FreeStreamUtil {

    private static final String TAG = "FreeStreamUtil";

    ////////////////////////////////////////////////////
    // 流量包 Start

    /**
     * 获取订购关系
     */
    @WithTryCatchRuntime
    public static void getOrderQuery(@NonNull String mode, @Nullable final ReqCallBack<OrderQueryV1Rep> callBack) {
        queryOrder(mode, callBack);
    }

    private static void queryOrder(String mode, final ReqCallBack<OrderQueryV1Rep> callBack) {
        // With no DownloadHelper instance this returns without calling the callback at all, so a
        // caller waiting on success or failure gets neither.
        if (DownloadHelper.getInstance() == null) return;

        DownloadHelper.queryOrderFree(mode, true, true, new DownloadHelper.DownloadCallback() {
            @Override
            @WithTryCatchRuntime
            public void done(@Nullable OrderQueryV1Rep orderQueryV1Rep) {
                dispatchOrderResult(orderQueryV1Rep);
            }

            private void dispatchOrderResult(OrderQueryV1Rep orderQueryV1Rep) {
                MLog.d("170", TAG, "syncOrderV1 callback: " + orderQueryV1Rep);
                // A null response is the only failure path here, and it is reported with an empty
                // message.
                if (orderQueryV1Rep == null) {
                    if (callBack != null) callBack.onReqFailed("");
                    return;
                }

                if (callBack != null) {
                    callBack.onReqSuccess(orderQueryV1Rep);
                }
            }
        });
    }

    /**
     * 获取订购视频流地址
     */
    @WithTryCatchRuntime
    public static void getPlayVideoUrl(@NonNull String videoUrl, @Nullable final ReqCallBack<PlayLTVideoRep> callBack) {
        requestPlayVideo(videoUrl, callBack);
    }

    private static void requestPlayVideo(String videoUrl, final ReqCallBack<PlayLTVideoRep> callBack) {
        DownloadHelper.FreeUrlCallBack requestBack = new DownloadHelper.FreeUrlCallBack() {
            @Override
            @WithTryCatchRuntime
            public void onSuccess(PlayLTVideoRep1 playVideo) {
                handleSuccess(playVideo);
            }

            private void handleSuccess(PlayLTVideoRep1 playVideo) {
                // The entity is always created and always sent through onReqSuccess. Url, icon and
                // descurl are copied only when the result is "0". For example, a result of "1"
                // still reaches the caller as a success, with those fields never set.
                PlayLTVideoRep playVideoEntity = new PlayLTVideoRep();
                if (playVideo != null && "0".equals(playVideo.getResult())) {
                    playVideoEntity.setUrl(playVideo.getUrl());
                    playVideoEntity.setIcon(playVideo.getIcon());
                    playVideoEntity.setDescurl(playVideo.getDescurl());
                }
                MLog.d("170", TAG, "getPlayVideoUrl success: " + playVideoEntity);
                if (callBack != null) callBack.onReqSuccess(playVideoEntity);
            }

            @Override
            @WithTryCatchRuntime
            public void onFailed(@Nullable String status, @Nullable String msg) {
                handleFailure(status, msg);
            }

            private void handleFailure(String status, String msg) {
                MLog.d("170", TAG, "getPlayVideoUrl failed: " + status + ", " + msg);
                // Only msg reaches the caller; status appears only in the log.
                if (callBack != null) callBack.onReqFailed(msg);
            }
        };

        // The helper's free-URL flag is cleared before the request is made, not after it.
        DownloadHelper.setFreeUrlFlag(false);
        DownloadHelper.requestFreeUrl(1, "直播", "", "", "", videoUrl, requestBack);
    }

    // 流量包 End
    ////////////////////////////////////////////////////
}
