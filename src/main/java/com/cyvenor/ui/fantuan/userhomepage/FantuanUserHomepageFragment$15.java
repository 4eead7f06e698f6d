/*
 * Callback for a user main-info request. A successful response is handed to the fragment's
 * showBaseInfo. A failure goes to the base class and is then reported with the request URL, while
 * cached previews are ignored.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;

class FantuanUserHomepageFragment$15 extends ImgoHttpCallBack<FansUserHomePageMainInfoResponse> {
    final FantuanUserHomepageFragment fragment;

    FantuanUserHomepageFragment$15(FantuanUserHomepageFragment fantuanUserHomepageFragment) {
        this.fragment = fantuanUserHomepageFragment;
    }

    @Override
    public void failed(@Nullable FansUserHomePageMainInfoResponse errorResponse, int i, int i2, @Nullable String str, @Nullable Throwable th) {
        // Failures are routed through onInfoLoadFailure, so the base handling and the report
        // always happen together.
        onInfoLoadFailure(errorResponse, i, i2, str, th);
    }

    @Override
    public void previewCache(FansUserHomePageMainInfoResponse cacheResponse) {
        onCachePreview(cacheResponse);
    }

    @Override
    public void success(FansUserHomePageMainInfoResponse infoResponse) {
        onInfoLoaded(infoResponse);
    }

    /**
     * This hook is empty, so cached data never reaches showBaseInfo and only a live success fills
     * the page.
     */
    public void onCachePreview(FansUserHomePageMainInfoResponse cacheResponse) {
    }

    public void onInfoLoaded(FansUserHomePageMainInfoResponse infoResponse) {
        // The whole response object is passed on, not just its data field.
        this.fragment.showBaseInfo(infoResponse);
    }

    public void onInfoLoadFailure(@Nullable FansUserHomePageMainInfoResponse errorResponse, int httpStatus, int responseCode, @Nullable String failMsg, @Nullable Throwable throwable) {
        // Base failure handling runs first, then the error report is sent.
        super.failed(errorResponse, httpStatus, responseCode, failMsg, throwable);
        String reportUrl = null;
        if (getTraceObject() != null) {
            reportUrl = getTraceObject().getUrl();
        }
        // The URL is null when no trace object exists; the response code and HTTP status are sent
        // as strings, e.g. 404 becomes "404".
        UEECReportEvent.createEvent().reportRequestURlError(failMsg, reportUrl, String.valueOf(responseCode), String.valueOf(httpStatus));
    }
}
