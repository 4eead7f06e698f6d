/*
 * Appends a further page of search transfer results to the fragment's adapter and updates the
 * fragment's moreUrl for the next load.
 */
package com.cyvenor.ui.search.transfer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.SearchTransferResultEntity;

class SearchTransferMoreCallback extends ImgoHttpCallBack<SearchTransferResultEntity>{
    final SearchTransferFragment fragment;

    @Override
    @WithTryCatchRuntime
    public void success(SearchTransferResultEntity entity) {
        SearchTransferFragment fragment = this.fragment;
        // The adapter must already exist from the first page. An empty page or a missing adapter
        // clears moreUrl, which ends further loading.
        if (fragment.adapter != null && entity != null && entity.data != null && entity.data.contents != null && entity.data.contents.size() > 0) {
            String moreUrl = null;
            // When hasMore is false, moreUrl is set to null even if the response carries one.
            fragment.moreUrl = entity.data.hasMore ? entity.data.moreUrl : moreUrl;
            fragment.adapter.setMoreData(entity.data.contents);
        } else {
            fragment.moreUrl = null;
        }
    }

    @Override
    public void previewCache(SearchTransferResultEntity entity) {
    }

    @Override
    public void failed(@Nullable SearchTransferResultEntity response, int errCode, int errType, @Nullable String errMsg, @Nullable Throwable throwable) {
        // A failure leaves moreUrl as it was, so the next load-more call requests the same URL
        // again.
        super.failed(response, errCode, errType, errMsg, throwable);
    }

    SearchTransferMoreCallback(SearchTransferFragment fragment) {
        this.fragment = fragment;
    }

}
