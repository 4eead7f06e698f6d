/*
 * Receives the result of the search recommendation request started by SearchEntrancePresenter and
 * passes it to that presenter's view, but only while the presenter is still attached, so a
 * response that arrives after the view is gone is dropped.
 */
package com.ixvonor.gamecenter.ui.search.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.search.SearchRecommendEntity;
import com.cyvenor.task.http.HttpCallBack;

class SearchEntrancePresenter$1 extends HttpCallBack<SearchRecommendEntity> {
    /**
     * Presenter whose view gets the outcome; set once by the constructor.
     */
    final SearchEntrancePresenter presenter;

    @Override
    public void previewCache(SearchRecommendEntity response) {
    }

    @Override
    public void success(SearchRecommendEntity response) {
        if (this.presenter.isAttached()) {
            this.presenter.getView().onRequestSearchRecommendSuccess(response);
        }
    }

    @Override
    public void failed(@Nullable SearchRecommendEntity response, int serviceCode, int httpCode, @Nullable String msg, @Nullable Throwable err) {
        // Base failure handling runs first, and it runs even when the presenter is detached.
        super.failed(response, serviceCode, httpCode, msg, err);
        if (this.presenter.isAttached()) {
            this.presenter.getView().onRequestSearchRecommendFailure(httpCode, msg);
        }
    }

    SearchEntrancePresenter$1(SearchEntrancePresenter presenter) {
        this.presenter = presenter;
    }
}
