/*
 * Fetches a star's introduction from the star/info endpoint and passes the resulting
 * StarIntroEntity, or the error, to the attached StarIntroView. fetchStarInfo is the only entry
 * point. Its HttpCallBack reports success and failure only while the presenter is attached, and it
 * ignores preview data.
 */
package com.ixvonor.gamecenter.ui.star.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.star.StarIntroEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.star.view.StarIntroView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

public class StarIntroPresenter extends MangoGamesBasePresenter<StarIntroView> {

    public static final int DEFAULT_PAGE_SIZE = 10;

    public StarIntroPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    // Executed inside a try/catch by LibTryCatchRuntimeAspect
    @WithTryCatchRuntime
    public void fetchStarInfo(final ImgoHttpParams params) {
        // If checkTaskStarter() returns false, no request is made and the view hears nothing.
        if (checkTaskStarter()) {
            // Captures the outer presenter so that the callback's isAttached and getView calls
            // plainly target it rather than any member of the anonymous HttpCallBack.
            final StarIntroPresenter presenter = this;
            getTaskStarter().startTask("https://api.game.example/game/hall/star/info", params, new HttpCallBack<StarIntroEntity>() {
                // Preview entities are dropped here, so the view changes only on success or
                // failed.
                @Override
                public void previewCache(StarIntroEntity entity) {

                }

                @Override
                public void success(StarIntroEntity entity) {
                    if (presenter.isAttached()) {
                        presenter.getView().onRequestStarInfoSuccess(entity);
                    }
                }

                @Override
                public void failed(@Nullable StarIntroEntity entity, int transId, int errId, @Nullable String errMsg, @Nullable Throwable tr) {
                    // Only errId and errMsg reach the view; any entity or throwable delivered with
                    // the failure is discarded.
                    if (presenter.isAttached()) {
                        presenter.getView().onRequestStarInfoFailure(errId, errMsg);
                    }
                }
            });
        }
    }

}
