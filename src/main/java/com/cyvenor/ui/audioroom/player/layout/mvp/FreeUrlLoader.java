package com.cyvenor.ui.audioroom.player.layout.mvp;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.audioroom.utils.AudioFreeStreamUtil;
import com.cyvenor.ui.liveroom.bean.LiveVideoFreeKV;
import com.cyvenor.ui.liveroom.bean.LiveVideoJianQuanKV;

import java.util.HashMap;
import java.util.Map;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;
import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallBack;

/**
 * The audio room's free-data requests for a stream, through AudioFreeStreamUtil (the carrier
 * service): the order check of the live scene answers the presenter as message 12
 * (LiveVideoJianQuanKV, no order when the check failed), the free play address as message 11
 * (LiveVideoFreeKV). A preload's address goes to the cache instead (null when there is none),
 * where the presenter looks first; a found address is cached for resolveUrl.
 */
class FreeUrlLoader {
    private static final int MSG_FREE_URL = 11;
    private static final int MSG_ORDER_QUERY = 12;
    /** the live scene of the carrier order */
    private static final String SCENE_LIVE = "3";

    private final Handler handler;
    private final Map<String, PlayLTVideoRep> freeUrlCache = new HashMap<>();
    private final Map<String, Boolean> preloadRequests = new HashMap<>();

    /** The requests go to the carrier service, so the starter is not needed. */
    FreeUrlLoader(@NonNull TaskStarter taskStarter, @NonNull Handler handler) {
        this.handler = handler;
    }

    @NonNull
    Map<String, PlayLTVideoRep> getFreeUrlCache() {
        return freeUrlCache;
    }

    /** Whether the last check of this address was a preload. */
    boolean isPreloadRequest(String originUrl) {
        return Boolean.TRUE.equals(preloadRequests.get(originUrl));
    }

    /** Checks the user's free-data order for the stream at originUrl. */
    void requestJianQuan(@NonNull final String originUrl, boolean isPreload) {
        preloadRequests.put(originUrl, isPreload);
        AudioFreeStreamUtil.getOrderQuery(SCENE_LIVE, new ReqCallBack<OrderQueryV1Rep>() {
            @Override
            public void onReqSuccess(OrderQueryV1Rep result) {
                answerOrder(originUrl, result);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                answerOrder(originUrl, null);
            }
        });
    }

    /** Asks for the free play address of the stream at originUrl. */
    void requestFreeUrl(@NonNull final String originUrl, final boolean isPreload) {
        AudioFreeStreamUtil.getPlayVideoUrl(originUrl, new ReqCallBack<PlayLTVideoRep>() {
            @Override
            public void onReqSuccess(PlayLTVideoRep result) {
                answerFreeUrl(originUrl, isPreload, result);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                answerFreeUrl(originUrl, isPreload, null);
            }
        });
    }

    private void answerOrder(String originUrl, OrderQueryV1Rep result) {
        LiveVideoJianQuanKV kv = new LiveVideoJianQuanKV();
        kv.orderQueryV1Rep = result;
        kv.originVideoURL = originUrl;
        handler.obtainMessage(MSG_ORDER_QUERY, kv).sendToTarget();
    }

    private void answerFreeUrl(String originUrl, boolean isPreload, PlayLTVideoRep videoRep) {
        if (isPreload) {
            freeUrlCache.put(originUrl, videoRep);
            return;
        }
        if (videoRep != null && videoRep.getUrl() != null && !videoRep.getUrl().isEmpty()) {
            freeUrlCache.put(originUrl, videoRep);
        }
        LiveVideoFreeKV kv = new LiveVideoFreeKV();
        kv.videoRep = videoRep;
        kv.originVideoURL = originUrl;
        handler.obtainMessage(MSG_FREE_URL, kv).sendToTarget();
    }
}
