package com.ixvonor.gamecenter.ui.personal.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.personal.view.MineGamesView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

/**
 * Fetches one page of the games this device has played or downloaded (MineGamesFragment).
 */
public class MineGamesPresenter extends MangoGamesBasePresenter<MineGamesView> {

    public MineGamesPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    public void fetchMineGames(ImgoHttpParams params) {
        if (checkTaskStarter()) {
            getTaskStarter().startTask("https://api.games.example/game/hall/user/games", params,
                    new HttpCallBack<MangoGamesListEntity<ImgoGameEntity>>() {
                        @Override
                        public void previewCache(MangoGamesListEntity<ImgoGameEntity> previewResult) {
                        }

                        @Override
                        public void success(MangoGamesListEntity<ImgoGameEntity> result) {
                            if (isAttached()) {
                                getView().onRequestMineGamesSuccess(result);
                            }
                        }

                        @Override
                        public void failed(@Nullable MangoGamesListEntity<ImgoGameEntity> errorResult,
                                           int httpCode, int mgtvCode,
                                           @Nullable String msg, @Nullable Throwable throwable) {
                            super.failed(errorResult, httpCode, mgtvCode, msg, throwable);
                            if (isAttached()) {
                                getView().onRequestMineGamesFailure(mgtvCode, msg);
                            }
                        }
                    });
        }
    }
}
