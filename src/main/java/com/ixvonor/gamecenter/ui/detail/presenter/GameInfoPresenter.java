/*
 * Requests a game's detail record and hands the result to the attached GameDetailView.
 * fetchGameInfo uses the task starter passed in at construction, ignores any cached preview, and
 * sends each success or failure to the matching view method. It only calls the view while one is
 * attached, so a response that arrives after the view is gone is dropped.
 */
package com.ixvonor.gamecenter.ui.detail.presenter;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.detail.view.GameDetailView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

import android.support.annotation.Nullable;

/**
 * @Desc 游戏详情逻辑 presenter 带 aop environments
 * 
 */
public class GameInfoPresenter extends MangoGamesBasePresenter<GameDetailView> {

    public GameInfoPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    @WithTryCatchRuntime
    public void fetchGameInfo(final ImgoHttpParams params) {
        // Without a usable task starter no request is made and the view is never called back.
        if (!checkTaskStarter()) return;

        getTaskStarter().request("https://api.games.example/game/hall/game/detail", params, new HttpCallBack<ImgoGameEntity>() {
            @Override
            public void previewCache(ImgoGameEntity imgoGameEntity) {
                // do nothing
            }

            @Override
            public void success(ImgoGameEntity data) {
                // The response can arrive after the screen has detached, so the view is checked
                // before it is used.
                if (isAttached()) {
                    getView().onRequestGameInfoSuccess(data);
                }
            }

            // HTTP 错误回调
            @Override
            public void failed(@Nullable ImgoGameEntity data, int flag, int errNo, @Nullable String errMsg, @Nullable Throwable throwable) {
                // The base callback handling runs first, then the error number and message go to
                // the view unchanged.
                super.failed(data, flag, errNo, errMsg, throwable);
                if (isAttached()) {
                    getView().onRequestGameInfoFailure(errNo, errMsg);
                }
            }
        });
    }
}
