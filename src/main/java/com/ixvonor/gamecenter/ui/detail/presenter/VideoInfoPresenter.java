/*
 * Fetches a video's detail record and forwards it to the attached VideoDetailView.
 * fetchVideoDetail sends the caller's params through the task starter, ignores cached previews,
 * and routes the response to the view's success or failure method. It calls the view only while
 * one is still attached, so late responses for a closed screen are discarded.
 */
package com.ixvonor.gamecenter.ui.detail.presenter;

import com.ixvonor.gamecenter.global.entity.game.VideoInfoEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.detail.view.VideoDetailView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

import android.support.annotation.Nullable;

/**
 * @Desc 视频详情逻辑 presenter 带 aop environments
 *
 */
public class VideoInfoPresenter extends MangoGamesBasePresenter<VideoDetailView> {

    public VideoInfoPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    @WithTryCatchRuntime
    public void fetchVideoDetail(final ImgoHttpParams params) {
        // If the task starter check fails, nothing is requested and the view gets no callback at
        // all.
        if (!checkTaskStarter()) return;

        getTaskStarter().request("https://api.games.example/game/hall/game/video/detail", params, new HttpCallBack<VideoInfoEntity>() {
            @Override
            public void previewCache(VideoInfoEntity videoInfoEntity) {
                // do nothing
            }

            @Override
            public void success(VideoInfoEntity data) {
                // Guard against delivering data to a view that detached while the request was in
                // flight.
                if (isAttached()) {
                    getView().onRequestVideoInfoSuccess(data);
                }
            }

            // HTTP 错误回调
            @Override
            public void failed(@Nullable VideoInfoEntity data, int flag, int errNo,
                               @Nullable String errMsg, @Nullable Throwable throwable) {
                // Base failure handling runs before the error number and message are passed to the
                // view as received.
                super.failed(data, flag, errNo, errMsg, throwable);
                if (isAttached()) {
                    getView().onRequestVideoInfoFailure(errNo, errMsg);
                }
            }
        });
    }
}
