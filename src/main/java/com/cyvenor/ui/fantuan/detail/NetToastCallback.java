/*
 * Fetches a network notice and sets the fragment's isRefreshPending from it. The flag becomes true
 * only when a non-empty toast text arrives, and that text is shown. A null response, null data,
 * empty text or a failed request all leave it false.
 */
package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.entity.NetWorkToastEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.FantuanToast;

class NetToastCallback extends ImgoHttpCallBack<NetWorkToastEntity> {
    final FantuanDetailFragment fragment;

    NetToastCallback(FantuanDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty, so cached data does not change the flag.
     */
    public void onPreviewNetToast(NetWorkToastEntity netWorkToastEntity) {
    }

    public void showNetToast(NetWorkToastEntity resultData) {
        if (resultData != null && resultData.data != null) {
            if (!TextUtils.isEmpty(resultData.data.toast)) {
                fragment.isRefreshPending = true;
                FantuanToast.showToastShort(resultData.data.toast);
            } else {
                fragment.isRefreshPending = false;
            }
        } else {
            fragment.isRefreshPending = false;
        }
    }

    @Override
    public void success(NetWorkToastEntity resultData) {
        showNetToast(resultData);
    }

    @Override
    public void previewCache(NetWorkToastEntity object) {
        onPreviewNetToast(object);
    }

    @Override
    public void failed(@Nullable NetWorkToastEntity object, int errCode, int interErrCode, @Nullable String errMsg, @Nullable Throwable tr) {
        reportNetToastError(object, errCode, interErrCode, errMsg, tr);
    }

    /**
     * 上传bigdata错误上报
     */
    public void reportNetToastError(@Nullable NetWorkToastEntity object, int errCode, int interErrCode, @Nullable String errMsg, @Nullable Throwable tr) {
        // Unlike showNetToast, this path calls the base failure handling before reporting.
        super.failed(object, errCode, interErrCode, errMsg, tr);
        String url = null;
        if (getTraceObject() != null) {
            url = getTraceObject().getUrl();
        }
        UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, String.valueOf(interErrCode), String.valueOf(errCode));
        // A failure always clears the flag, even if an earlier success had set it.
        fragment.isRefreshPending = false;
    }
}
