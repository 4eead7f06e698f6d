/*
 * Receives the first-page search transfer response and writes the outcome into the fragment's
 * fields and views. A non-empty content list becomes the fragment's resultData and is rendered
 * through setData. An empty or missing response, or a failed request, hides the list, shows the
 * empty view and reports a page-load failure with this request's trace object.
 */
package com.cyvenor.ui.search.transfer;

import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.SearchTransferResultEntity;

class SearchTransferCallback extends ImgoHttpCallBack<SearchTransferResultEntity>{
    final SearchTransferFragment fragment;

    @Override
    @WithTryCatchRuntime
    public void success(SearchTransferResultEntity response) {
        SearchTransferFragment fragment = this.fragment;
        if (response != null && response.data != null && response.data.contents != null && response.data.contents.size() != 0) {
            fragment.resultData = response.data;
            fragment.setData();

            fragment.mLlEmptyView.setVisibility(View.GONE);
            fragment.mLvSearchResults.setVisibility(View.VISIBLE);
        } else {
            fragment.mLvSearchResults.setVisibility(View.GONE);
            fragment.mLlEmptyView.setVisibility(View.VISIBLE);
            // A null response has no code of its own, so 200 and an empty message are reported. A
            // response with zero contents reports its own code and msg.
            int code = response != null ? response.code : 200;
            String msg = response != null ? response.msg : "";
            fragment.reportUeecPageLoadFailed(code, msg, this.getTraceObject());
        }
    }

    @Override
    public void failed(@Nullable SearchTransferResultEntity response, int errCode, int errType, @Nullable String errMsg, @Nullable Throwable throwable) {
        super.failed(response, errCode, errType, errMsg, throwable);
        fragment.mLvSearchResults.setVisibility(View.GONE);
        fragment.mLlEmptyView.setVisibility(View.VISIBLE);
        // The error type, not errCode, is passed on as the reported code.
        fragment.reportUeecPageLoadFailed(errType, errMsg, this.getTraceObject());
    }

    @Override
    public void previewCache(SearchTransferResultEntity entity) {
    }

    SearchTransferCallback(SearchTransferFragment fragment) {
        this.fragment = fragment;
    }

}
