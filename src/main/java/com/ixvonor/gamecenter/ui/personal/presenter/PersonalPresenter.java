package com.ixvonor.gamecenter.ui.personal.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.personal.CreditsEntity;
import com.ixvonor.gamecenter.global.entity.personal.SectionEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.personal.view.PersonalView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

import java.util.List;

/**
 * The game centre's user page (MangoGamesUserFragment): the games this device played (the first
 * page of MineGamesPresenter's list), the page's recommended entries, and the user's points.
 */
public class PersonalPresenter extends MangoGamesBasePresenter<PersonalView> {

    public PersonalPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    public void fetchMineGamesLite(ImgoHttpParams params) {
        if (!checkTaskStarter()) {
            return;
        }
        getTaskStarter().startTask("https://api.games.example/game/hall/user/games", params,
                new HttpCallBack<MangoGamesListEntity<ImgoGameEntity>>() {
                    @Override
                    public void previewCache(MangoGamesListEntity<ImgoGameEntity> previewResult) {
                    }

                    @Override
                    public void success(MangoGamesListEntity<ImgoGameEntity> result) {
                        if (isAttached()) {
                            getView().onRequestMineGamesLiteSuccess(result);
                        }
                    }

                    @Override
                    public void failed(@Nullable MangoGamesListEntity<ImgoGameEntity> errorResult, int httpCode,
                                       int mgtvCode, @Nullable String msg, @Nullable Throwable throwable) {
                        super.failed(errorResult, httpCode, mgtvCode, msg, throwable);
                        if (isAttached()) {
                            getView().onRequestMineGamesLiteFailure(mgtvCode, msg);
                        }
                    }
                });
    }

    public void fetchSection() {
        if (!checkTaskStarter()) {
            return;
        }
        getTaskStarter().startTask("https://api.games.example/game/hall/user/section", new ImgoHttpParams(),
                new HttpCallBack<List<SectionEntity>>() {
                    @Override
                    public void previewCache(List<SectionEntity> previewResult) {
                    }

                    @Override
                    public void success(List<SectionEntity> result) {
                        if (isAttached()) {
                            getView().onRequestSectionSuccess(result);
                        }
                    }

                    @Override
                    public void failed(@Nullable List<SectionEntity> errorResult, int httpCode, int mgtvCode,
                                       @Nullable String msg, @Nullable Throwable throwable) {
                        super.failed(errorResult, httpCode, mgtvCode, msg, throwable);
                        if (isAttached()) {
                            getView().onRequestSectionFailure(mgtvCode, msg);
                        }
                    }
                });
    }

    public void fetchUserCoin(ImgoHttpParams params) {
        if (!checkTaskStarter()) {
            return;
        }
        getTaskStarter().startTask("https://api.games.example/game/hall/user/credits", params,
                new HttpCallBack<CreditsEntity>() {
                    @Override
                    public void previewCache(CreditsEntity previewResult) {
                    }

                    @Override
                    public void success(CreditsEntity result) {
                        if (isAttached()) {
                            getView().onRequestUserCreditsSuccess(result);
                        }
                    }

                    @Override
                    public void failed(@Nullable CreditsEntity errorResult, int httpCode, int mgtvCode,
                                       @Nullable String msg, @Nullable Throwable throwable) {
                        super.failed(errorResult, httpCode, mgtvCode, msg, throwable);
                        if (isAttached()) {
                            getView().onRequestUserCreditsFailure(mgtvCode, msg);
                        }
                    }
                });
    }
}
