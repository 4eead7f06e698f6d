/*
 * Network callback for the logged-in collection request. Cache previews are ignored. Success and
 * failure both cast the payload to the logged-in list entity and push it to the presenter's view
 * update. The load-more flag comes from the page number. Each then asks the presenter whether a
 * page-load failure should be reported.
 */
package com.cyvenor.ui.me.collect;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.CollectListForLoggedEntity;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;

class MeCollectContentPresenter$2 extends ImgoHttpCallBack {
    final MeCollectContentPresenter presenter;
    final int val$pageNo;

    MeCollectContentPresenter$2(MeCollectContentPresenter presenter, int pageNo) {
        this.presenter = presenter;
        val$pageNo = pageNo;
    }

    @Override
    public void previewCache(Object objPreviewCache) {
        this.handleLoggedCachePreview((CollectListForLoggedEntity) objPreviewCache);
    }

    @Override
    public void success(Object objSuccess) {
        this.handleLoggedSuccess((CollectListForLoggedEntity) objSuccess);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return CollectListForLoggedEntity.class;
    }

    @Override
    public void failed(@Nullable Object objFailed, int httpStatus, int errorCode, @Nullable String info, @Nullable Throwable throwable) {
        this.handleLoggedFailure((CollectListForLoggedEntity) objFailed, httpStatus, errorCode, info, throwable);
    }

    /**
     * Empty: a cached preview never reaches the view; only the network result updates the list.
     */
    public void handleLoggedCachePreview(CollectListForLoggedEntity entity) {
    }

    public void handleLoggedSuccess(CollectListForLoggedEntity entity) {
        MeCollectContentPresenter.notifyLoggedView(presenter, val$pageNo != 1, entity);
        CollectContentView view = (CollectContentView) presenter.getView();
        // A null entity counts as code 200 with an empty message. The report check still fires and
        // reports if the view ends up with no content.
        int code = entity != null ? entity.code : 200;
        String msg = entity != null ? entity.msg : "";
        presenter.checkReportUeecPageLoadFailed(code, msg, this.getTraceObject());
    }

    public void handleLoggedFailure(@Nullable CollectListForLoggedEntity entity, int httpStatus, int errorCode, @Nullable String info, @Nullable Throwable throwable) {
        // Base failure handling runs first. The view is then updated with whatever entity came
        // back, possibly null, so loading ends. The error code and info are passed on for
        // reporting.
        super.failed(entity, httpStatus, errorCode, info, throwable);
        MLog.d("0", "MeCollectContentPresenter", "requestUserCollectForLogined httpStatus:" + httpStatus + ", code:" + errorCode + ", info:" + info);
        MeCollectContentPresenter.notifyLoggedView(presenter, val$pageNo != 1, entity);
        presenter.checkReportUeecPageLoadFailed(errorCode, info, this.getTraceObject());
    }
}
