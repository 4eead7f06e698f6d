/*
 * Delivers the response of SearchResultPresenter.execSearch to the SearchResultView, success
 * through onSearchResult and failure through onSearchFailure with the HTTP code and message, and
 * only while the presenter is attached.
 */
package com.ixvonor.gamecenter.ui.search.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.search.SearchResultEntity;
import com.cyvenor.task.http.HttpCallBack;

class SearchResultPresenter$1 extends HttpCallBack<SearchResultEntity> {
    final SearchResultPresenter presenter;

    @Override
    public void previewCache(SearchResultEntity response) {
    }

    @Override
    public void success(SearchResultEntity response) {
        if (this.presenter.isAttached()) {
            this.presenter.getView().onSearchResult(response);
        }
    }

    @Override
    public void failed(@Nullable SearchResultEntity response, int serviceCode, int httpCode, @Nullable String msg, @Nullable Throwable err) {
        // Base failure handling runs before the view is notified, and runs even if the presenter
        // is detached.
        super.failed(response, serviceCode, httpCode, msg, err);
        if (this.presenter.isAttached()) {
            this.presenter.getView().onSearchFailure(httpCode, msg);
        }
    }

    SearchResultPresenter$1(SearchResultPresenter presenter) {
        this.presenter = presenter;
    }
}
