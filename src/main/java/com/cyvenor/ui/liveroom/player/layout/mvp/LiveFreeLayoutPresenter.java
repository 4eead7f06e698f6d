package com.cyvenor.ui.liveroom.player.layout.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep;
import com.cyvenor.ui.liveroom.utils.FreeStreamUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;
import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallBack;

/**
 * Free-data play for the live player: checks the carrier order of the live scene ("3"), and with
 * an order in force asks for the free address of the stream. The free address of each original
 * address is kept for getFreeVideoUrl.
 */
public class LiveFreeLayoutPresenter {
    /** The live scene of the carrier order (its key in the order's mode map). */
    private static final String SCENE_LIVE = "3";

    private final WeakReference<LiveFreeLayoutView> view;
    private final Map<String, String> freeUrls = new HashMap<>();

    public LiveFreeLayoutPresenter(@NonNull LiveFreeLayoutView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * Checks the order, then asks for the free address of videoUrl. isAheadRequest marks a request
     * made before the stream starts; its answers reach the view the same way.
     */
    public void requestFreeUrl(@NonNull final String videoUrl, boolean isAheadRequest) {
        FreeStreamUtil.getOrderQuery(SCENE_LIVE, new ReqCallBack<OrderQueryV1Rep>() {
            @Override
            public void onReqSuccess(OrderQueryV1Rep result) {
                boolean ordered = result != null && result.getMode() != null
                        && TextUtils.equals(result.getMode().get(SCENE_LIVE), "1");
                LiveFreeLayoutView v = view.get();
                if (v != null) {
                    v.callbackJianQuan(ordered, result);
                }
                if (ordered) {
                    requestPlayUrl(videoUrl);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                LiveFreeLayoutView v = view.get();
                if (v != null) {
                    v.callbackJianQuan(false, null);
                }
            }
        });
    }

    private void requestPlayUrl(@NonNull final String videoUrl) {
        FreeStreamUtil.getPlayVideoUrl(videoUrl, new ReqCallBack<PlayLTVideoRep>() {
            @Override
            public void onReqSuccess(PlayLTVideoRep result) {
                // An answer without an address is no free address.
                boolean success = result != null && !TextUtils.isEmpty(result.getUrl());
                if (success) {
                    freeUrls.put(videoUrl, result.getUrl());
                }
                LiveFreeLayoutView v = view.get();
                if (v != null) {
                    v.callbackFreeUrl(videoUrl, success, result);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                LiveFreeLayoutView v = view.get();
                if (v != null) {
                    v.callbackFreeUrl(videoUrl, false, null);
                }
            }
        });
    }

    /** The free address found for originVideoUrl, or originVideoUrl itself when none was found. */
    @NonNull
    public String getFreeVideoUrl(@Nullable String originVideoUrl) {
        String url = originVideoUrl == null ? null : freeUrls.get(originVideoUrl);
        return url != null ? url : (originVideoUrl == null ? "" : originVideoUrl);
    }
}
