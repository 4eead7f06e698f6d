/*
 * Requests a game video feed and reports the result to a ChannelIndexVideoView. Unlike the channel
 * content presenter, it does not call withCache before starting the task. Any cached preview is
 * ignored. Success and failure are sent to the view only while it is attached.
 */
package com.ixvonor.gamecenter.ui.channel.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.game.GameVideoFeedEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.channel.view.ChannelIndexVideoView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

public class ChannelIndexVideoPresenter extends MangoGamesBasePresenter<ChannelIndexVideoView> {

    public static final int DEFAULT_PAGE_SIZE = 15;

    @WithTryCatchRuntime
    public void fetchGameVideoFeed(ImgoHttpParams params) {
        if (checkTaskStarter()) {
            // No withCache call is made here, so unlike the feed requests in ChannelIndexPresenter
            // this one does not turn caching on.
            getTaskStarter().startTask("https://api.sample-games.example/game/hall/game/video/feed", params, new HttpCallBack<GameVideoFeedEntity>() {
                @Override
                public void previewCache(GameVideoFeedEntity previewCache) {
                }

                @Override
                public void success(GameVideoFeedEntity response) {
                    if (isAttached()) {
                        getView().onRequestGameVideoSuccess(response);
                    }
                }

                @Override
                public void failed(@Nullable GameVideoFeedEntity result, int mark, int statusCode, @Nullable String message, @Nullable Throwable throwable) {
                    // The base failure handling runs first and always, even when no view is
                    // attached.
                    super.failed(result, mark, statusCode, message, throwable);
                    if (isAttached()) {
                        getView().onRequestGameVideoFailure(statusCode, message);
                    }
                }
            });
        }
    }


    public ChannelIndexVideoPresenter(TaskStarter starter) {
        super(starter);
    }
}
