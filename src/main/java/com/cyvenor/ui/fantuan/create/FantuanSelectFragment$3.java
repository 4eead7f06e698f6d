/*
 * Callback for a join request made with a captured bean and flag. On success it passes both to
 * fantuanSelectedImpl. On failure it shows a toast and reports the URL error, and no selection is
 * made. Preview cache data is ignored.
 */
package com.cyvenor.ui.fantuan.create;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.F3AddOrRemoveResponse;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;

class FantuanSelectFragment$3 extends ImgoHttpCallBack<F3AddOrRemoveResponse>
{
    final FantuanSelectFragment this$0;
    final FantuanFollowEntity.DataBean.ListBean val$bean;
    /**
     * Captured from the caller and passed unchanged to fantuanSelectedImpl.
     */
    final boolean val$flag;

    FantuanSelectFragment$3(final FantuanSelectFragment fragment, final FantuanFollowEntity.DataBean.ListBean bean, final boolean flag) {
        super();
        this.this$0 = fragment;
        this.val$bean = bean;
        this.val$flag = flag;
    }

    @Override
    public void failed(@Nullable F3AddOrRemoveResponse addOrRemoveResponse, int httpCode, int statusCode, @Nullable String failMessage, @Nullable Throwable failCause) {
        handleRequestError(addOrRemoveResponse, httpCode, statusCode, failMessage, failCause);
    }

    @Override
    public void previewCache(F3AddOrRemoveResponse f3AddOrRemoveResponse) {
        handlePreviewData(f3AddOrRemoveResponse);
    }

    @Override
    public void success(F3AddOrRemoveResponse addOrRemoveResponse) {
        handleSuccessData(addOrRemoveResponse);
    }

    public void handlePreviewData(F3AddOrRemoveResponse f3AddOrRemoveResponse) {
    }

    public void handleSuccessData(F3AddOrRemoveResponse addOrRemoveResponse) {
        // The response body is not read; any success finishes the selection with the bean and flag
        // captured when the request was made.
        this.this$0.fantuanSelectedImpl(this.val$bean, this.val$flag);
    }

    public void handleRequestError(@Nullable F3AddOrRemoveResponse addOrRemoveResponse, int httpCode, int statusCode, @Nullable String failMessage, @Nullable Throwable failCause) {
        // A failure leaves the selection undone, so fantuanSelectedImpl runs only after a
        // successful response.
        FantuanToast.showToastShort(failMessage);
        // The URL is reported as null when the callback has no trace object.
        String uRl = (this.getTraceObject() != null) ? this.getTraceObject().getUrl() : null;
        UEECReportEvent.createEvent().reportRequestURlError(failMessage, uRl, String.valueOf(statusCode), String.valueOf(httpCode));
    }
}
