/*
 * Presenter that pages through game classification entries, ten per page, choosing only the page
 * number. A non-null cached preview goes to its own preview callback. A fresh result counts as
 * success only if it is non-null and its list is non-empty; otherwise it is reported as failure
 * with code 400 and an empty message. Real failures pass the server's code and message after the
 * parent handling. The view is called only while it is attached.
 */
package com.talvibex.reconfiguration.mvppresenter.discover;

import android.support.annotation.Nullable;

import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.entity.discover.GameClassifyEntity;
import com.talvibex.reconfiguration.mvpview.discover.GameClassifyView;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

public class GameClassifyPresenter extends BasePresenter<GameClassifyView> {

    public GameClassifyPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    /**
     * 获取所有的游戏分类信息
     */
    public void listAllGameClassify(int pageNo) {
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        // The page size is fixed at 10, so callers choose only the page.
        params.put("pageSize", 10);
        getTaskStarter().startTask("http://api.example/f/v4/game/getGameListByTag", params,
                new HttpCallBack<GameClassifyEntity>() {

                    @Override
                    public void previewCache(GameClassifyEntity entity) {
                        // A null cached preview is skipped rather than passed on.
                        if (isAttached() && entity != null) {
                            getView().onListGameClassifyPreviewCache(entity);
                        }
                    }

                    @Override
                    public void success(GameClassifyEntity entity) {
                        if (isAttached()) {
                            // Example: a body with a null or empty list, such as a page past the
                            // end, becomes onListGameClassifyFail(400, "").
                            if (entity != null && entity.getList() != null && !entity.getList().isEmpty()) {
                                getView().onListGameClassifySuccess(entity);
                            } else {
                                getView().onListGameClassifyFail(400, "");
                            }
                        }
                    }

                    @Override
                    public void failed(@Nullable GameClassifyEntity entity, int requestExecuteType,
                                       int code, @Nullable String msg, @Nullable Throwable throwable) {
                        // The parent handling runs before the view is notified.
                        super.failed(entity, requestExecuteType, code, msg, throwable);

                        if (isAttached()) {
                            getView().onListGameClassifyFail(code, msg);
                        }
                    }
                });
    }
}
