/*
 * Presenter that fetches a game's info by id for a web details view. A cached preview and the
 * fresh result both go to the same success callback, so the view may be updated twice, first from
 * cache. Failures pass the server's code and message. The view is called only while it is
 * attached.
 */
package com.talvibex.reconfiguration.mvppresenter.details;

import android.support.annotation.Nullable;

import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.mvpview.details.WebDetailsView;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

public class WebDetailsPresenter extends BasePresenter<WebDetailsView> {

    public WebDetailsPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    public void getGameWebInfo(String gameId) {
        HttpParams params = new HttpParams();
        params.put("id", gameId);
        // num is always sent as 1.
        params.put("num", 1);
        getTaskStarter().startTask("http://api.example/f/v3/game/getGameInfo", params, new HttpCallBack<GameDetailInfoBean>() {

            @Override
            public void previewCache(GameDetailInfoBean entity) {
                // The cached entity may be null; it is passed on unchecked.
                if (isAttached()) {
                    getView().onGetGameWebInfoSuccess(entity);
                }
            }

            @Override
            public void success(GameDetailInfoBean entity) {
                if (isAttached()) {
                    // The fresh entity is also passed on without a null check.
                    getView().onGetGameWebInfoSuccess(entity);
                }
            }

            @Override
            public void failed(@Nullable GameDetailInfoBean entity, int requestExecuteType, int code, @Nullable String msg, @Nullable Throwable throwable) {
                if (isAttached()) {
                    getView().onGetGameWebInfoFail(code, msg);
                }
            }
        });
    }
}
