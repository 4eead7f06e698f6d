/*
 * Turns a FantuanFollowEntity list response into adapter state for FantuanSelectFragment. It fills
 * the exist list, sets pageInfo.hasNext, and either shows the bottom view once or requests
 * recommendations. The fromTopic flag chooses between two paging rules. A failure shows a toast,
 * shows the empty view when the adapter is empty, stops paging and reports the URL error.
 */
package com.cyvenor.ui.fantuan.create;

import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;

class FantuanSelectFragment$10 extends ImgoHttpCallBack<FantuanFollowEntity>
{
    final FantuanSelectFragment this$0;

    FantuanSelectFragment$10(final FantuanSelectFragment fragment) {
        super();
        this.this$0 = fragment;
    }

    @Override
    public void failed(@Nullable FantuanFollowEntity entity, int httpCode, int statusCode, @Nullable String failMessage, @Nullable Throwable failCause) {
        handleRequestError(entity, httpCode, statusCode, failMessage, failCause);
    }

    @Override
    public void previewCache(FantuanFollowEntity entity) {
        handlePreviewData(entity);
    }

    @Override
    public void success(FantuanFollowEntity data) {
        handleSuccessData(data);
    }

    /**
     * Empty: cached preview data never reaches the adapter, so only a live response changes the
     * list.
     */
    public void handlePreviewData(FantuanFollowEntity entity) {
    }

    public void handleSuccessData(FantuanFollowEntity data) {
        // A null body or a null list changes nothing, not even hasNext.
        if (data != null && data.data != null && data.data.list != null) {
            if (data.data.list.size() > 0) {
                if (!this.this$0.fromTopic) {
                    this.this$0.adapter.setExistList(data.data.list);
                    // Outside topic mode, a total of 10 or less ends paging at once and calls
                    // requestRecommendFantuan(5). For example, a total of 8 with 8 rows sets
                    // hasNext to false.
                    if (data.data.total <= 10) {
                        this.this$0.requestRecommendFantuan(5);
                        this.this$0.pageInfo.hasNext = false;
                    }
                    else {
                        boolean hasNext;
                        // Compares the total with the adapter's exist count. A total of 25 with 20
                        // rows held keeps hasNext true. A total of 25 with 25 rows held sets it
                        // false and shows the bottom view.
                        if (data.data.total > this.this$0.adapter.getExistCount()) {
                            hasNext = true;
                        }
                        else {
                            hasNext = false;
                        }
                        this.this$0.pageInfo.hasNext = hasNext;
                        // bottomShown guards showBottomView, so the footer is added at most once.
                        if (!this.this$0.pageInfo.hasNext && !this.this$0.bottomShown) {
                            this.this$0.bottomShown = true;
                            this.this$0.adapter.showBottomView();
                        }
                    }
                }
                else {
                    this.this$0.adapter.setExistList(data.data.list);
                    // In topic mode, paging ends when this one response already holds the whole
                    // total, for example a total of 3 with 3 rows. No recommendations are
                    // requested in topic mode.
                    if (data.data.total == data.data.list.size()) {
                        if (!this.this$0.bottomShown) {
                            this.this$0.adapter.showBottomView();
                            this.this$0.bottomShown = true;
                        }
                        this.this$0.pageInfo.hasNext = false;
                    }
                    else if (this.this$0.adapter.getExistCount() >= data.data.total) {
                        if (!this.this$0.bottomShown) {
                            this.this$0.adapter.showBottomView();
                            this.this$0.pageInfo.hasNext = false;
                            this.this$0.bottomShown = true;
                        }
                    }
                    else {
                        this.this$0.pageInfo.hasNext = true;
                    }
                }
            }
            else {
                // An empty list clears the exist list; recommendations are requested only outside
                // topic mode.
                this.this$0.adapter.setExistList(null);
                if (!this.this$0.fromTopic) {
                    this.this$0.requestRecommendFantuan(5);
                }
                this.this$0.pageInfo.hasNext = false;
            }
        }
    }

    public void handleRequestError(@Nullable FantuanFollowEntity entity, int httpCode, int statusCode, @Nullable String failMessage, @Nullable Throwable failCause) {
        FantuanToast.showToastShort(failMessage);
        // The empty view shows only when nothing is listed, so rows from earlier pages stay after
        // a failed load.
        if (this.this$0.adapter.getItemCount() <= 0) {
            this.this$0.emptyView.setVisibility(View.VISIBLE);
        }
        this.this$0.pageInfo.hasNext = false;
        // The URL is reported as null when the callback has no trace object.
        String uRl = (this.getTraceObject() != null) ? this.getTraceObject().getUrl() : null;
        UEECReportEvent.createEvent().reportRequestURlError(failMessage, uRl, String.valueOf(statusCode), String.valueOf(httpCode));
    }
}
