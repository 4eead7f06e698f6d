package com.cyvenor.ui.fantuan.detailplay.presenter.model;

import android.os.Message;
import android.support.annotation.NonNull;

import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.cyvenor.ui.fantuan.detailplay.presenter.FantuanDetailPresenter;
import com.cyvenor.ui.fantuan.entity.FantuanRecommendVideoListEntity;

/**
 * Posts the video-list result to FantuanDetailPresenter as MSG_VIDEO_LIST.
 */
public class VideoListCallback extends ReferenceHttpCallback<FantuanRecommendVideoListEntity, FantuanDetailPresenter> {
    private final boolean refresh;

    public VideoListCallback(FantuanDetailPresenter presenter, boolean refresh) {
        super(presenter);
        this.refresh = refresh;
    }

    @Override
    public void finish(@NonNull Result<FantuanRecommendVideoListEntity> result) {
        FantuanDetailPresenter presenter = getReferenceObj();
        // A presenter that is gone drops the result.
        if (presenter != null) {
            Message msg = presenter.obtainMessage(FantuanDetailPresenter.MSG_VIDEO_LIST);
            msg.obj = new VideoListResultEvent(result, refresh);
            presenter.sendMessage(msg);
        }
    }
}
