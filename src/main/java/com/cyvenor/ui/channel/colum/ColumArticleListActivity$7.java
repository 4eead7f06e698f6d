/*
 * Callback for one page of articles, working with mPage and hasMore on the activity. Success
 * replaces or appends rows, failure stops further paging, and onPostExecute ends a running refresh
 * spinner. Both outcomes report through checkReportUeecPageLoadFailed, passing 200 on success or
 * the error code on failure.
 */
package com.cyvenor.ui.channel.colum;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.net.entity.ColumArticleListEntity;
import com.cyvenor.task.http.HttpResponseObject;

class ColumArticleListActivity$7 extends ImgoHttpCallBack {
    final ColumArticleListActivity this$0;

    ColumArticleListActivity$7(final ColumArticleListActivity this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void failed(@Nullable final Object data, final int httpStatus, final int errorCode, @Nullable final String errorMsg, @Nullable final Throwable throwable) {
        this.handleLoadFailure((ColumArticleListEntity) data, httpStatus, errorCode, errorMsg, throwable);
    }

    @Override
    public void previewCache(final Object data) {
        this.previewArticleList((ColumArticleListEntity) data);
    }

    @Override
    public void success(final Object data) {
        this.handleArticleList((ColumArticleListEntity) data);
    }

    public void previewArticleList(final ColumArticleListEntity columArticleListEntity) {
    }

    public void handleArticleList(final ColumArticleListEntity columArticleListEntity) {
        // A null or empty list is taken as the end of the data, so hasMore becomes false and
        // load-more stops asking for pages.
        if (columArticleListEntity != null && columArticleListEntity.data != null && columArticleListEntity.data.list != null && !columArticleListEntity.data.list.isEmpty()) {
            this.this$0.hasMore = true;
            // Page 1 replaces the rows, as after a pull-to-refresh or the first load; any later
            // page is appended.
            if (this.this$0.mPage == 1) {
                this.this$0.mDataList.clear();
            }
            for (final ColumArticleListEntity.DataBean.ListBean listBean : columArticleListEntity.data.list) {
                // Praise state is set before the rows reach the adapter, so the first bind already
                // shows the right icon and colour.
                listBean.mIsPraised = this.this$0.isPraised(listBean);
            }
            this.this$0.mDataList.addAll(columArticleListEntity.data.list);
            if (this.this$0.mAdapter != null) {
                this.this$0.mAdapter.notifyDataSetChanged();
            }
        }
        else {
            this.this$0.hasMore = false;
        }
        this.this$0.checkReportUeecPageLoadFailed(200, "", this.getTraceObject());
    }

    public void handleLoadFailure(@Nullable final ColumArticleListEntity columArticleListEntity, final int httpStatus, final int errorCode, @Nullable final String errorMsg, @Nullable final Throwable throwable) {
        // The base failure handling runs first; the data argument may be null.
        super.failed(columArticleListEntity, httpStatus, errorCode, errorMsg, throwable);
        this.this$0.hasMore = false;
        this.this$0.checkReportUeecPageLoadFailed(errorCode, errorMsg, this.getTraceObject());
    }

    @Override
    public void onPostExecute(final HttpResponseObject result, final Object extra, final Throwable throwable) {
        super.onPostExecute(result, extra, throwable);
        // The spinner is turned off only when it is showing, after the base post-processing has
        // run.
        if (this.this$0.mRefreshLayout != null && this.this$0.mRefreshLayout.isRefreshing()) {
            this.this$0.mRefreshLayout.setRefreshing(false);
        }
    }

    /** The entity this raw callback hands on: the answer is parsed to it, not left as a JSON tree. */
    @Override
    public java.lang.reflect.Type getResultType() {
        return ColumArticleListEntity.class;
    }
}
