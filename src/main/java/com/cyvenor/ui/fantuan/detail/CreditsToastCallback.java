/*
 * Shows the credits task toast that comes back from the server. When the response carries no
 * toast, it only logs. When the request fails, it shows the fallback text msg instead and reports
 * the URL error.
 */
package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.widget.CreditsToastManager;
import com.cyvenor.ui.fantuan.FantuanToast;

@SuppressWarnings("WeakerAccess")
class CreditsToastCallback extends ImgoHttpCallBack<CreditsTaskToastEntity> {
    final FantuanDetailFragment fragment;
    /**
     * Fallback text shown only on failure.
     */
    final String msg;

    CreditsToastCallback(FantuanDetailFragment fragment, String msg) {
        this.fragment = fragment;
        this.msg = msg;
    }

    @Override
    public void previewCache(CreditsTaskToastEntity resultData) {

    }

    @Override
    public void success(CreditsTaskToastEntity resultData) {
        // A null result is handled the same way as one without a toast: it is logged and nothing
        // is shown.
        if (resultData != null && resultData.hasToast()) {
            CreditsToastManager.getInstance().showToast(fragment.getActivity(), resultData, 5, "");
        } else {
            MLog.e("0", "FantuanDetailFragment", "requestCreditsToast() resultData.hasToast == false");
        }
    }

    @Override
    public void failed(@Nullable CreditsTaskToastEntity object, int errCode, int interErrCode, @Nullable String errMsg, @Nullable Throwable tr) {
        // The fallback toast is shown before the error report, whatever errMsg contains.
        FantuanToast.showToastShort(msg);
        String url = null;
        if (getTraceObject() != null) {
            url = getTraceObject().getUrl();
        }
        UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, String.valueOf(interErrCode), String.valueOf(errCode));
    }

}
