/*
 * Handles a TaskView's requests: it lists a user's tasks, loads the banner for a fixed position,
 * claims a task's integral reward and reports a share. The list and banner calls pass both cached
 * previews and live replies to the view, so each success callback may fire twice. The reward and
 * share calls switch the starter to whole-response mode so the reply carries the server's result
 * and message. The share call reports nothing back to the view.
 */
package com.talvibex.reconfiguration.mvppresenter.me;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.entity.NullDataResponseInfo;
import com.talvibex.reconfiguration.entity.task.TaskListEntity;
import com.talvibex.reconfiguration.mvpview.me.TaskView;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.TaskStarter;

import java.util.HashMap;
import java.util.List;

public class TaskPresenter extends BasePresenter<TaskView> {
    /**
     * Banner slot sent as position by requestBanner.
     */
    private static final int DEFAULT_POSITION = 5;


    public TaskPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    public void listTask(String userId) {

        HttpParams params = new HttpParams();
        params.put("userId", userId);

        // Cached previews also go to onListTaskSuccess, so a cached list can be shown first and
        // then replaced when the live reply arrives.
        getTaskStarter().startTask("https://api.service-host.example/f/task/getTaskList", params, new HttpCallBack<TaskListEntity>() {

            @Override
            public void previewCache(TaskListEntity entity) {
                if (isAttached()) {
                    getView().onListTaskSuccess(entity);
                }
            }

            @Override
            public void success(TaskListEntity entity) {
                if (isAttached()) {
                    getView().onListTaskSuccess(entity);
                }
            }

            @Override
            public void failed(@Nullable TaskListEntity entity, int httpCode, int resultCode, @Nullable String errorMsg, @Nullable Throwable errorHttpThrow) {
                super.failed(entity, httpCode, resultCode, errorMsg, errorHttpThrow);

                if (isAttached()) {
                    getView().onListTaskFail(resultCode, errorMsg);
                }
            }
        });
    }

    public void requestBanner() {

        HttpParams params = new HttpParams();
        params.put("position", DEFAULT_POSITION);

        // As in listTask, a cached banner list and the live one both reach onRequestBannerSuccess.
        getTaskStarter().startTask("https://api.service-host.example/f/carousel/v2/getCarouselList", params, new HttpCallBack<List<ChoicenessEntity.ListBean>>() {
            @Override
            public void previewCache(List<ChoicenessEntity.ListBean> entity) {
                if (isAttached()) {
                    getView().onRequestBannerSuccess(entity);
                }
            }

            @Override
            public void success(List<ChoicenessEntity.ListBean> entity) {
                if (isAttached()) {
                    getView().onRequestBannerSuccess(entity);
                }
            }

            @Override
            public void failed(@Nullable List<ChoicenessEntity.ListBean> entity, int httpCode, int resultCode, @Nullable String errorMsg, @Nullable Throwable errorHttpThrow) {
                super.failed(entity, httpCode, resultCode, errorMsg, errorHttpThrow);

                if (isAttached()) {
                    getView().onRequestBannerFail(resultCode, errorMsg);
                }
            }
        });
    }

    public void receiveCoin(String userId, String taskId) {
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("taskId", taskId);

        // The starter is put into whole-response mode before this request, and success then reads
        // getResult and getMsg from the reply envelope itself.
        getTaskStarter().setHttpWholeResponse(true).startTask("https://api.service-host.example/f/task/getTaskIntegral", params, new HttpCallBack<NullDataResponseInfo>() {
            @Override
            public void previewCache(NullDataResponseInfo entity) {
            }

            @Override
            public void success(NullDataResponseInfo entity) {
                if (isAttached()) {
                    // Only the exact string "200" counts as claimed; any other result, for example
                    // "500", becomes onReceiveCoinFail with code 400 and the server's message.
                    if (TextUtils.equals("200", entity.getResult())) {
                        getView().onReceiveCoinSuccess();
                    } else {
                        getView().onReceiveCoinFail(400, entity.getMsg());
                    }
                }
            }

            @Override
            public void failed(@Nullable NullDataResponseInfo entity, int httpCode, int resultCode, @Nullable String errorMsg, @Nullable Throwable errorHttpThrow) {
                super.failed(entity, httpCode, resultCode, errorMsg, errorHttpThrow);

                if (isAttached()) {
                    // Transport and server errors keep their own result code, unlike the fixed 400
                    // used when the request succeeds but the result is not "200".
                    getView().onReceiveCoinFail(resultCode, errorMsg);
                }
            }
        });
    }

    public void reportShareResult(@NonNull String userId, @Nullable String gameId, @Nullable String title,
                                  @Nullable String description, @Nullable String url) {
        HttpParams params = new HttpParams();
        // The fields go into a map that Gson turns into the JSON body; gameId, title and url may
        // be null when passed in.
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("gameId", gameId);
        data.put("title", title);
        data.put("url", url);

        String body = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(data);
        params.setBodyJson(body);

        // Whole-response mode is set as for receiveCoin, but success does nothing and failure does
        // only the base handling, so the caller never learns whether the report went through.
        getTaskStarter().setHttpWholeResponse(true).startTask("https://api.service-host.example/f/v4/game/share", params, new HttpCallBack<NullDataResponseInfo>() {
            @Override
            public void previewCache(NullDataResponseInfo entity) {
            }

            @Override
            public void success(NullDataResponseInfo entity) {
                // no-op
            }

            @Override
            public void failed(@Nullable NullDataResponseInfo entity, int httpCode, int resultCode, @Nullable String errorMsg, @Nullable Throwable errorHttpThrow) {
                super.failed(entity, httpCode, resultCode, errorMsg, errorHttpThrow);
                // no-op
            }
        });
    }
}
