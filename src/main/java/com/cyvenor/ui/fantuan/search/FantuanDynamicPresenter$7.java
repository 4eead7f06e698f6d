/*
 * Loads the report option list for the enclosing presenter. A success casts the reply to
 * FantuanReportOptionEntity and stores its data in the presenter's reportOptions field. A failure
 * first runs the base class's failed handling with the same arguments, then reports the request
 * URL error. Cache previews are ignored.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.entity.FantuanReportOptionEntity;

/**
 * Description:<获取举报内容>
 */
class FantuanDynamicPresenter$7 extends ImgoHttpCallBack {
    final FantuanDynamicPresenter this$0;

    FantuanDynamicPresenter$7(final FantuanDynamicPresenter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void failed(@Nullable final Object o, final int n, final int n2, @Nullable final String s, @Nullable final Throwable t) {
        this.onRequestFailed((FantuanReportOptionEntity)o, n, n2, s, t);
    }

    public void onPreviewCache(final FantuanReportOptionEntity fantuanReportOptionEntity) {
    }

    public void onRequestFailed(@Nullable final FantuanReportOptionEntity fantuanReportOptionEntity, final int n, final int i, @Nullable final String original, @Nullable final Throwable t) {
        // The base handling runs before the error report, and both run on every failure.
        super.failed(fantuanReportOptionEntity, n, i, original, t);
        String url = null;
        if (this.getTraceObject() != null) {
            url = this.getTraceObject().getUrl();
        }
        // As in the unsubscribe callback, i is sent before n.
        UEECReportEvent.createEvent().reportRequestURlError(original, url, String.valueOf(i), String.valueOf(n));
    }

    @Override
    public void previewCache(final Object o) {
        this.onPreviewCache((FantuanReportOptionEntity)o);
    }

    public void storeReportOptions(final FantuanReportOptionEntity fantuanReportOptionEntity) {
        // A null reply leaves the previously stored reportOptions unchanged.
        if (fantuanReportOptionEntity != null) {
            // The entity's data field is assigned as is, so a non-null reply with null data clears
            // reportOptions.
            this.this$0.reportOptions = fantuanReportOptionEntity.data;
        }
    }

    @Override
    public void success(final Object o) {
        this.storeReportOptions((FantuanReportOptionEntity)o);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        // Matches the FantuanReportOptionEntity casts in success, failed and previewCache.
        return FantuanReportOptionEntity.class;
    }
}
