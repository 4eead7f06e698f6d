/*
 * Handles the paged news response. It unwraps the page bean with getList and hands the list to the
 * same NewsView methods that NewsListCallback uses. Each callback is skipped while the presenter
 * is detached.
 */
package com.talvibex.reconfiguration.activity.details.news;

import android.support.annotation.Nullable;

import com.talvibex.reconfiguration.activity.details.bean.NewsPageBean;
import com.cyvenor.task.http.HttpCallBack;

class NewsPageCallback extends HttpCallBack<NewsPageBean> {

    final NewsPresenter presenter;

    NewsPageCallback(NewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void previewCache(NewsPageBean data) {
        if(presenter.isAttached()) {
            presenter.getView().onListPreviewCache(data.getList());
        }
    }

    @Override
    public void success(NewsPageBean data) {
        if(presenter.isAttached()) {
            if(null != data) {
                presenter.getView().onListSuccess(data.getList());
            } else {
                // A null page bean becomes failure code 400 with an empty message, so in success
                // getList is only called on a non-null bean.
                presenter.getView().onListFailure(400, "");
            }
        }
    }

    @Override
    public void failed(@Nullable NewsPageBean data, int httpStatus, int code, @Nullable String message, @Nullable Throwable t) {
        super.failed(data, httpStatus, code, message, t);
        if(presenter.isAttached()) {
            presenter.getView().onListFailure(code, message);
        }
    }
}
