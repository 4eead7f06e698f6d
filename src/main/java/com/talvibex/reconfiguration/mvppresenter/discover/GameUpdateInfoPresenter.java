/*
 * Presenter that pages through game update entries, with page number and page size chosen by the
 * caller. A cached preview goes straight to the success callback without any check. A fresh result
 * counts as success only if it is non-null and its list is non-empty. Otherwise it is reported as
 * failure with code 400 and an empty message. Real failures pass the server's code and message
 * after the parent handling, and the view is called only while it is attached.
 */
package com.talvibex.reconfiguration.mvppresenter.discover;

import android.support.annotation.Nullable;

import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.entity.discover.GameUpdateInfoEntity;
import com.talvibex.reconfiguration.mvpview.discover.GameUpdateInfoView;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

public class GameUpdateInfoPresenter extends BasePresenter<GameUpdateInfoView> {

    public GameUpdateInfoPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    /**
     * 获取所有的游戏更新信息
     */
    public void listAllGameUpdateInfo(int pageNo, int pageSize) {
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        getTaskStarter().startTask("http://api.example/f/v4/game/getGameRenewList", params,
                new HttpCallBack<GameUpdateInfoEntity>() {

                    @Override
                    public void previewCache(GameUpdateInfoEntity entity) {
                        // Unlike the fresh result, the cached entity is not checked, so the
                        // success callback may get null or an empty list from cache.
                        if (isAttached()) {
                            getView().onListGameUpdateInfoSuccess(entity);
                        }
                    }

                    @Override
                    public void success(GameUpdateInfoEntity entity) {
                        if (isAttached()) {
                            // Example: a fresh body with an empty list becomes
                            // onListGameUpdateInfoFail(400, ""), even after a cached preview was
                            // already shown.
                            if (entity != null && entity.getList() != null && !entity.getList().isEmpty()) {
                                getView().onListGameUpdateInfoSuccess(entity);
                            } else {
                                getView().onListGameUpdateInfoFail(400, "");
                            }
                        }
                    }

                    @Override
                    public void failed(@Nullable GameUpdateInfoEntity entity, int requestExecuteType,
                                       int code, @Nullable String msg, @Nullable Throwable throwable) {
                        // The parent handling runs before the view is notified.
                        super.failed(entity, requestExecuteType, code, msg, throwable);

                        if (isAttached()) {
                            getView().onListGameUpdateInfoFail(code, msg);
                        }
                    }
                });
    }
}
