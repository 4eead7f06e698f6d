/*
 * Requests the star card list from the star/love endpoint and hands the outcome to the attached
 * StarCardView. fetchStarCardList passes the caller's params unchanged to the task starter,
 * together with an HttpCallBack. That callback's previewCache, success and failed methods each
 * forward to a matching view method. Each forwards only while isAttached() is true, so the view
 * can be called with a preview entity, a success entity or a failure.
 */
package com.ixvonor.gamecenter.ui.star.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.star.StarListEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.star.view.StarCardView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

public class StarCardPresenter extends MangoGamesBasePresenter<StarCardView> {

    /**
     * Paging travels only in the params the caller builds, since fetchStarCardList adds nothing to
     * them.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    public StarCardPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    // Executed inside a try/catch by LibTryCatchRuntimeAspect
    @WithTryCatchRuntime
    public void fetchStarCardList(final ImgoHttpParams params) {
        // When checkTaskStarter() returns false nothing is sent, and the view gets no callback at
        // all.
        if (checkTaskStarter()) {
            getTaskStarter().startTask("https://api.game.example/game/hall/star/love", params, new HttpCallBack<MangoGamesListEntity<StarListEntity>>() {
                @Override
                public void previewCache(MangoGamesListEntity<StarListEntity> entity) {
                    // Unlike the other two star presenters, this one forwards preview entities to
                    // the view as well.
                    if (isAttached()) {
                        getView().onStarHomePreviewCache(entity);
                    }
                }

                @Override
                public void success(MangoGamesListEntity<StarListEntity> entity) {
                    if (isAttached()) {
                        getView().onRequestStarHomeSuccess(entity);
                    }
                }

                @Override
                public void failed(@Nullable MangoGamesListEntity<StarListEntity> entity, int transId, int errId, @Nullable String errMsg, @Nullable Throwable tr) {
                    // HttpCallBack's own failure handling runs first, then only errId and errMsg
                    // reach the view; the entity, transId and throwable stop here.
                    super.failed(entity, transId, errId, errMsg, tr);
                    if (isAttached()) {
                        getView().onRequestStarHomeFailure(errId, errMsg);
                    }
                }
            });
        }
    }

}
