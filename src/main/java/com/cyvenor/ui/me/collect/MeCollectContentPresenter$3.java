/*
 * Handles collection data stored on the device for users who are not logged in. For request code
 * 4096 it reads up to two string values. When local data is present, it asks the server for the
 * matching list and routes the result to the presenter's unlogged view update and failure-report
 * check, as the logged-in callback does. When no local data exists, it skips the network. It posts
 * a view update with a null entity on the presenter's main handler, which ends loading and shows
 * the empty view if nothing is listed.
 */
package com.cyvenor.ui.me.collect;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.entity.CollectListForUnLoggedEntity;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.UserVideoCollectUtil;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.TaskStarter;

class MeCollectContentPresenter$3 implements UserVideoCollectUtil.LocalDataListener {
    final MeCollectContentPresenter presenter;
    final TaskStarter val$taskStarter;
    final int val$pageNo;
    final int val$type;

    MeCollectContentPresenter$3(MeCollectContentPresenter presenter, TaskStarter taskStarter, int pageNo, int type) {
        this.presenter = presenter;
        val$taskStarter = taskStarter;
        val$pageNo = pageNo;
        val$type = type;
    }

    @Override
    public void onDatasObtain(int requestCode, Object... values) {
        // Only this request code is handled; callbacks with any other code are ignored and leave
        // the view untouched.
        if (requestCode == 4096) {
            String gMin = null;
            String localCollectData = null;
            // Values are positional: index 0 is read as gMin and index 1 as the local data. A null
            // or shorter array leaves the missing ones null.
            if (null != values) {
                if (values.length > 0) {
                    gMin = (String) values[0];
                }

                if (values.length > 1) {
                    localCollectData = (String) values[1];
                }
            }

            // TextUtils.isEmpty treats null and an empty string alike, so both take the no-request
            // branch.
            if (!TextUtils.isEmpty(localCollectData)) {
                UserVideoCollectUtil.requestUserCollectForUnLogined(val$taskStarter, new ImgoHttpCallBack() {

                    @Override
                    public void previewCache(Object objPreviewCache) {
                        handlePreviewCache((CollectListForUnLoggedEntity) objPreviewCache);
                    }

                    @Override
                    public void success(Object objSuccess) {
                        this.handleSuccess((CollectListForUnLoggedEntity) objSuccess);
                    }

                    @Override
                    public void failed(@Nullable Object objFailed, int httpStatus, int errorCode, @Nullable String info, @Nullable Throwable throwable) {
                        this.handleFailed((CollectListForUnLoggedEntity) objFailed, httpStatus, errorCode, info, throwable);
                    }

                    public void handlePreviewCache(CollectListForUnLoggedEntity entity) {
                    }

                    public void handleSuccess(CollectListForUnLoggedEntity entity) {
                        MeCollectContentPresenter.notifyUnLoggedView(presenter, val$pageNo != 1, entity);
                        // A null entity counts as code 200 with an empty message when checking
                        // whether to report.
                        int code = entity != null ? entity.code : 200;
                        String msg = entity != null ? entity.msg : "";
                        presenter.checkReportUeecPageLoadFailed(code, msg, this.getTraceObject());
                    }

                    public void handleFailed(@Nullable CollectListForUnLoggedEntity entity, int httpStatus, int errorCode, @Nullable String info, @Nullable Throwable throwable) {
                        // Base failure handling runs before the view update and the report check.
                        super.failed(entity, httpStatus, errorCode, info, throwable);
                        MLog.d("0", "MeCollectContentPresenter", "requestUserCollectForUnLogined httpStatus:" + httpStatus + ", code:" + errorCode + ", info:" + info);
                        MeCollectContentPresenter.notifyUnLoggedView(presenter, val$pageNo != 1, entity);
                        presenter.checkReportUeecPageLoadFailed(errorCode, info, this.getTraceObject());
                    }
                }, val$type, localCollectData, gMin);
            } else {
                BasePresenter2.MainHandler mainHandler = presenter.getMainHandler();
                // Without a main handler no update is posted, and the view keeps its current
                // loading state.
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MeCollectContentPresenter.notifyUnLoggedView(presenter, val$pageNo != 1, null);
                        }
                    });
                }
            }
        }

    }
}
