/*
 * Callback for a main-info request that only updates the shown nickname. A successful response
 * sets mTvUserInfoName from its data, failures go to the base class and are reported with the
 * request URL, and cached previews are ignored.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;

class FantuanUserHomepageFragment$16 extends ImgoHttpCallBack<FansUserHomePageMainInfoResponse> {
    final FantuanUserHomepageFragment fragment;

    FantuanUserHomepageFragment$16(FantuanUserHomepageFragment fantuanUserHomepageFragment) {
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
        showNickname(infoResponse);
    }

    /**
     * This hook is empty, so a cached response never changes the nickname.
     */
    public void onCachePreview(FansUserHomePageMainInfoResponse cacheResponse) {
    }

    public void showNickname(FansUserHomePageMainInfoResponse infoResponse) {
        // A response whose data is null leaves the current name on screen unchanged.
        if (infoResponse.data != null) {
            fragment.mTvUserInfoName.setText(infoResponse.data.nickName);
        }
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
