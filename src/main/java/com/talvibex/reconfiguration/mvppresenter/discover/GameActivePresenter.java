/*
 * Presenter that pages through game activity entries, sending page number, page size and a fixed
 * tag of 1. A cached preview goes to its own preview callback, even when null. A fresh result
 * counts as success only if it is non-null and its list is non-empty. Otherwise it is reported as
 * failure with code 400 and an empty message, which callers cannot tell apart from a server 400 by
 * code alone. Real failures pass the server's code and message after the parent handling.
 */
package com.talvibex.reconfiguration.mvppresenter.discover;

import android.support.annotation.Nullable;

import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.entity.discover.GameActiveInfoEntity;
import com.talvibex.reconfiguration.mvpview.discover.GameActiveView;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

public class GameActivePresenter extends BasePresenter<GameActiveView> {

    public GameActivePresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    /**
     * 获取所有的游戏活动信息
     */
    public void listWholeActivity(int pageNo, int pageSize) {
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // tag is always sent as 1.
        params.put("tag", 1);
        getTaskStarter().startTask("http://api.example/f/v4/game/getGameActivityList", params,
                new HttpCallBack<GameActiveInfoEntity>() {

                    @Override
                    public void previewCache(GameActiveInfoEntity entity) {
                        if (isAttached()) {
                            // The cached entity reaches the view without a null check.
                            getView().onListActivityPreviewCache(entity);
                        }
                    }

                    @Override
                    public void success(GameActiveInfoEntity entity) {
                        if (isAttached()) {
                            // Example: a page past the last one, whose body has an empty list,
                            // ends up as onListActivityFail(400, "").
                            if (entity != null && entity.getList() != null && !entity.getList().isEmpty()) {
                                getView().onListActivitySuccess(entity);
                            } else {
                                getView().onListActivityFail(400, "");
                            }

                        }
                    }

                    @Override
                    public void failed(@Nullable GameActiveInfoEntity entity, int requestExecuteType,
                                       int code, @Nullable String msg, @Nullable Throwable throwable) {
                        // The parent handling runs before the view is notified.
                        super.failed(entity, requestExecuteType, code, msg, throwable);

                        if (isAttached()) {
                            getView().onListActivityFail(code, msg);
                        }
                    }
                });
    }
}
