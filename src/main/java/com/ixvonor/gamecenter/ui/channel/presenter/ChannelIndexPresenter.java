/*
 * Loads game list feeds for a channel page and hands the results to a ChannelIndexView. Each fetch
 * method asks the task starter for a cached request to its own endpoint. Both methods use the same
 * callback mapping: a cached preview, a success and a failure each go to a matching view method.
 * Every callback first checks that a view is still attached, so replies that arrive after
 * detaching are dropped. Because both feeds share these view methods, the view cannot tell which
 * request a result came from.
 */
package com.ixvonor.gamecenter.ui.channel.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.channel.GameWithVideoEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.channel.view.ChannelIndexView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

public class ChannelIndexPresenter extends MangoGamesBasePresenter<ChannelIndexView> {

    public static final int PAGE_SIZE = 15;

    @WithTryCatchRuntime
    public void fetchFeedContent(ImgoHttpParams params) {
        // If checkTaskStarter returns false, no request is sent and the view gets no callback at
        // all.
        if (checkTaskStarter()) {
            getTaskStarter()
                    .withCache(true)
                    .startTask("https://api.sample-games.example/game/hall/home/featured/feed",
                            params, new HttpCallBack<MangoGamesListEntity<GameWithVideoEntity>>() {
                                @Override
                                public void previewCache(MangoGamesListEntity<GameWithVideoEntity> previewCache) {
                                    // This guard keeps callbacks that arrive after the view
                                    // detaches from reaching a stale view.
                                    if (isAttached()) {
                                        getView().onRequestContentPreviewCache(previewCache);
                                    }
                                }

                                @Override
                                public void success(MangoGamesListEntity<GameWithVideoEntity> response) {
                                    if (isAttached()) {
                                        getView().onRequestContentSuccess(response);
                                    }
                                }

                                @Override
                                public void failed(@Nullable MangoGamesListEntity<GameWithVideoEntity> result, int mark, int statusCode, @Nullable String message, @Nullable Throwable throwable) {
                                    if (isAttached()) {
                                        getView().onRequestContentFailure(statusCode, message);
                                    }
                                }
                            }
                    );
        }
    }

    /**
     * Works the same as fetchFeedContent but calls a different endpoint, and reports through the
     * same three view methods.
     */
    @WithTryCatchRuntime
    public void fetchMiniGameContent(ImgoHttpParams params) {
        if (checkTaskStarter()) {
            getTaskStarter().withCache(true).startTask("https://api.sample-games.example/game/hall/play/feed", params, new HttpCallBack<MangoGamesListEntity<GameWithVideoEntity>>() {
                @Override
                public void previewCache(MangoGamesListEntity<GameWithVideoEntity> previewCache) {
                    if (isAttached()) {
                        getView().onRequestContentPreviewCache(previewCache);
                    }
                }

                @Override
                public void success(MangoGamesListEntity<GameWithVideoEntity> response) {
                    if (isAttached()) {
                        getView().onRequestContentSuccess(response);
                    }
                }

                @Override
                public void failed(@Nullable MangoGamesListEntity<GameWithVideoEntity> result, int mark, int statusCode, @Nullable String message, @Nullable Throwable throwable) {
                    if (isAttached()) {
                        getView().onRequestContentFailure(statusCode, message);
                    }
                }
            });
        }
    }

    /**
     * Passes the task starter to the base presenter, which the fetch methods then reach through
     * getTaskStarter.
     */
    public ChannelIndexPresenter(TaskStarter starter) {
        super(starter);
    }
}
