/*
 * Callback for a request whose response is ignored. Success and cache preview do nothing, and a
 * failure only sends a request-URL error report with the URL from the trace object, or null if
 * there is none.
 */
package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;

class FantuanDetailReportCallback extends ImgoHttpCallBack {
    final FantuanDetailFragment fragment;

    FantuanDetailReportCallback(FantuanDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Object object) {
    }

    @Override
    public void previewCache(Object object) {
    }

    @Override
    public void failed(@Nullable Object object, int errCode, int interErrCode, @Nullable String errMsg, @Nullable Throwable tr) {
        super.failed(object, errCode, interErrCode, errMsg, tr);
        String url = null;
        if (getTraceObject() != null) {
            url = getTraceObject().getUrl();
        }
        // The local names are kept as they are: code carries interErrCode and innerCode carries
        // errCode, the same argument order the other callbacks use.
        String errorMessage = errMsg;
        String code = String.valueOf(interErrCode);
        String innerCode = String.valueOf(errCode);
        UEECReportEvent.createEvent().reportRequestURlError(errorMessage, url, code, innerCode);
    }
}
