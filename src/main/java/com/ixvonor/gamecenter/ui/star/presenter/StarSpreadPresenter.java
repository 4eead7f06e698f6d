/*
 * Loads a list of stars from the star/list endpoint for a StarSpreadView, forwarding the list
 * entity on success or the error code and message on failure. fetchStarList sends the caller's
 * params as given. The callback checks isAttached() on the captured outer presenter before each
 * view call, and preview data is ignored.
 */
package com.ixvonor.gamecenter.ui.star.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.ImgoStarEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.star.view.StarSpreadView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

public class StarSpreadPresenter extends MangoGamesBasePresenter<StarSpreadView> {

    /**
     * Fifteen per page, against ten in the card and intro presenters; it affects a request only if
     * a caller copies it into params.
     */
    public static final int DEFAULT_PAGE_SIZE = 15;

    public StarSpreadPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    // Executed inside a try/catch by LibTryCatchRuntimeAspect
    @WithTryCatchRuntime
    public void fetchStarList(final ImgoHttpParams params) {
        // Without a usable task starter nothing is requested, and the view receives no callback.
        if (checkTaskStarter()) {
            final StarSpreadPresenter presenter = this;
            getTaskStarter().startTask("https://api.game.example/game/hall/star/list", params, new HttpCallBack<MangoGamesListEntity<ImgoStarEntity>>() {
                @Override
                public void previewCache(MangoGamesListEntity<ImgoStarEntity> entity) {

                }

                @Override
                public void success(MangoGamesListEntity<ImgoStarEntity> entity) {
                    if (presenter.isAttached()) {
                        presenter.getView().onRequestStarListSuccess(entity);
                    }
                }

                @Override
                public void failed(@Nullable MangoGamesListEntity<ImgoStarEntity> entity, int transId, int errId, @Nullable String errMsg, @Nullable Throwable tr) {
                    // The base HttpCallBack failure handling runs before the view is told; only
                    // errId and errMsg are passed on.
                    super.failed(entity, transId, errId, errMsg, tr);
                    if (presenter.isAttached()) {
                        presenter.getView().onRequestStarListFailure(errId, errMsg);
                    }
                }
            });
        }
    }

}
