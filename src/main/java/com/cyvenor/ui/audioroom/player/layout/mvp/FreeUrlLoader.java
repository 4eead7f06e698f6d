package com.cyvenor.ui.audioroom.player.layout.mvp;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.liveroom.bean.LiveVideoFreeKV;
import com.cyvenor.ui.liveroom.bean.LiveVideoJianQuanKV;

import java.util.HashMap;
import java.util.Map;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

/**
 * The audio room's free-data requests for a stream, through the carrier service (DownloadHelper):
 * the order check answers the presenter as message 12 (LiveVideoJianQuanKV), the free play address
 * as message 11 (LiveVideoFreeKV). A preload's address goes to the cache instead (null when it was
 * refused), where the presenter looks first.
 */
class FreeUrlLoader {
    private static final int MSG_FREE_URL = 11;
    private static final int MSG_ORDER_QUERY = 12;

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
        DownloadHelper.queryOrderFree("3", false, true, new DownloadHelper.DownloadCallback() {
            @Override
            public void done(OrderQueryV1Rep queryRep) {
                LiveVideoJianQuanKV kv = new LiveVideoJianQuanKV();
                kv.orderQueryV1Rep = queryRep;
                kv.originVideoURL = originUrl;
                handler.obtainMessage(MSG_ORDER_QUERY, kv).sendToTarget();
            }
        });
    }

    /** Asks for the free play address of the stream at originUrl. */
    void requestFreeUrl(@NonNull final String originUrl, final boolean isPreload) {
        DownloadHelper.requestFreeUrl(1, "直播", "", "", "", originUrl, new DownloadHelper.FreeUrlCallBack() {
            @Override
            public void onSuccess(PlayLTVideoRep1 rep) {
                PlayLTVideoRep videoRep = null;
                if (rep != null) {
                    videoRep = new PlayLTVideoRep();
                    videoRep.setUrl(rep.getUrl());
                    videoRep.setIcon(rep.getIcon());
                    videoRep.setDescurl(rep.getDescurl());
                }
                answer(originUrl, isPreload, videoRep);
            }

            @Override
            public void onFailed(String errorCode, String message) {
                answer(originUrl, isPreload, null);
            }
        });
    }

    private void answer(String originUrl, boolean isPreload, PlayLTVideoRep videoRep) {
        if (isPreload) {
            freeUrlCache.put(originUrl, videoRep);
            return;
        }
        if (videoRep != null) {
            freeUrlCache.put(originUrl, videoRep);
        }
        LiveVideoFreeKV kv = new LiveVideoFreeKV();
        kv.videoRep = videoRep;
        kv.originVideoURL = originUrl;
        handler.obtainMessage(MSG_FREE_URL, kv).sendToTarget();
    }
}
