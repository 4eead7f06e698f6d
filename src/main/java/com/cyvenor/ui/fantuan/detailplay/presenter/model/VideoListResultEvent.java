package com.cyvenor.ui.fantuan.detailplay.presenter.model;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.cyvenor.ui.fantuan.entity.FantuanRecommendVideoListEntity;

/**
 * The result of one video-list request, and whether it was a refresh (page 1) or a next page.
 */
public class VideoListResultEvent extends ReferenceHttpCallback.ResultWrapper<FantuanRecommendVideoListEntity> {
    public final boolean refresh;

    public VideoListResultEvent(@Nullable ReferenceHttpCallback.Result<FantuanRecommendVideoListEntity> result, boolean refresh) {
        super(result);
        this.refresh = refresh;
    }
}
