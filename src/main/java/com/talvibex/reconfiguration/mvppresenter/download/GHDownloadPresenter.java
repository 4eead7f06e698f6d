/*
 * Asks the server for download-center game info and passes the result to an attached
 * GHDownloadView. The caller's map becomes a JSON request body and the task starter runs the
 * request. Each callback checks isAttached before touching the view, so a view detached
 * mid-request gets no call.
 */
package com.talvibex.reconfiguration.mvppresenter.download;

import android.support.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.entity.DownloadCenterGameEntity;
import com.talvibex.reconfiguration.mvpview.download.GHDownloadView;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.TaskStarter;

import java.util.Map;

public class GHDownloadPresenter extends BasePresenter<GHDownloadView> {

    public GHDownloadPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    public void listGameInfo(Map<String, Integer> data) {
        // With String keys, enableComplexMapKeySerialization changes nothing, so the map is
        // written as a plain JSON object such as {"id":1}.
        String body = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(data);
        HttpParams httpParams = new HttpParams();
        httpParams.setBodyJson(body);

        getTaskStarter().startTask("https://api.service-host.example/f/v4/game/download/gameList", httpParams, new HttpCallBack<DownloadCenterGameEntity>() {
            @Override
            public void previewCache(DownloadCenterGameEntity entity) {
            }

            @Override
            public void success(DownloadCenterGameEntity entity) {
                if (isAttached()) {
                    getView().onListGameInfoSuccess(entity);
                }
            }

            @Override
            public void failed(@Nullable DownloadCenterGameEntity entity, int httpCode, int resultCode, @Nullable String errorMsg, @Nullable Throwable errorHttpThrow) {
                // The base failure handling runs first; the view then gets only the result code
                // and message, not httpCode or the throwable.
                super.failed(entity, httpCode, resultCode, errorMsg, errorHttpThrow);

                if (isAttached()) {
                    getView().onListGameInfoFail(resultCode, errorMsg);
                }
            }
        });
    }
}
