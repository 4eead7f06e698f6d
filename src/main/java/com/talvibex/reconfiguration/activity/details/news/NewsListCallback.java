/*
 * Passes the unpaged news-list response to the presenter's view. Cached data goes to
 * onListPreviewCache, a non-null live list goes to onListSuccess, and anything else goes to
 * onListFailure. Nothing is sent once the presenter is no longer attached.
 */
package com.talvibex.reconfiguration.activity.details.news;

import android.support.annotation.Nullable;

import com.talvibex.reconfiguration.activity.details.bean.NewsBean;
import com.cyvenor.task.http.HttpCallBack;

import java.util.List;

class NewsListCallback extends HttpCallBack<List<NewsBean>> {

    final NewsPresenter presenter;

    NewsListCallback(NewsPresenter presenter) {
       this.presenter = presenter;
    }

    @Override
    public void previewCache(List<NewsBean> data) {
        if(presenter.isAttached()) {
            presenter.getView().onListPreviewCache(data);
        }
    }

    @Override
    public void success(List<NewsBean> data) {
        if(presenter.isAttached()) {
            if(null != data) {
                presenter.getView().onListSuccess(data);
            } else {
                // A null body on a successful response is reported as failure code 400 with an
                // empty message.
                presenter.getView().onListFailure(400, "");
            }
        }
    }

    @Override
    public void failed(@Nullable List<NewsBean> data, int httpStatus, int code, @Nullable String message, @Nullable Throwable t) {
        super.failed(data, httpStatus, code, message, t);
        if(presenter.isAttached()) {
            presenter.getView().onListFailure(code, message);
        }
    }
}
