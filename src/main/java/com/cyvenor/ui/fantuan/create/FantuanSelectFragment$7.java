/*
 * Fetches the search keyword for FantuanSelectFragment. On success it stores data.data.keyword in
 * searchKeyword and calls sendMessage(1). On failure it runs the base class's failed handling and
 * reports the URL error. Preview cache data is ignored.
 */
package com.cyvenor.ui.fantuan.create;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.entity.FantuanSearchKeywordEntity;

class FantuanSelectFragment$7 extends ImgoHttpCallBack<FantuanSearchKeywordEntity>
{
    final FantuanSelectFragment this$0;

    FantuanSelectFragment$7(final FantuanSelectFragment fragment) {
        super();
        this.this$0 = fragment;
    }

    @Override
    public void failed(@Nullable FantuanSearchKeywordEntity entity, int httpCode, int statusCode, @Nullable String failMessage, @Nullable Throwable failCause) {
        handleRequestError(entity, httpCode, statusCode, failMessage, failCause);
    }

    @Override
    public void previewCache(FantuanSearchKeywordEntity entity) {
        handlePreviewData(entity);
    }

    @Override
    public void success(FantuanSearchKeywordEntity data) {
        handleSuccessData(data);
    }

    public void handlePreviewData(FantuanSearchKeywordEntity entity) {
    }

    public void handleSuccessData(FantuanSearchKeywordEntity data) {
        if (data != null && data.data != null) {
            // The keyword is stored before sendMessage(1), so it is already set when message 1 is
            // sent. A null body leaves both untouched.
            this.this$0.searchKeyword = data.data.keyword;
            this.this$0.sendMessage(1);
        }
    }

    public void handleRequestError(@Nullable FantuanSearchKeywordEntity entity, int httpCode, int statusCode, @Nullable String failMessage, @Nullable Throwable failCause) {
        // super.failed reaches the base class, not this class's failed, so the call does not loop
        // back into handleRequestError.
        super.failed(entity, httpCode, statusCode, failMessage, failCause);
        // The URL is reported as null when the callback has no trace object.
        String uRl = (this.getTraceObject() != null) ? this.getTraceObject().getUrl() : null;
        UEECReportEvent.createEvent().reportRequestURlError(failMessage, uRl, String.valueOf(statusCode), String.valueOf(httpCode));
    }
}
