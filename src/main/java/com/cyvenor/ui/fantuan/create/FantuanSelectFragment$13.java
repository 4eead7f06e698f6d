/*
 * Turns a follow list response into adapter state for FantuanSelectFragment, with no topic mode.
 * It sets the exist list and derives pageInfo.hasNext by comparing the total with the adapter's
 * exist count. It shows the bottom view at most once and requests recommendations when the list is
 * short or empty. On failure it shows a toast, shows the empty view if the adapter is empty, stops
 * paging and reports the URL.
 */
package com.cyvenor.ui.fantuan.create;

import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;

class FantuanSelectFragment$13 extends ImgoHttpCallBack<FantuanFollowEntity>
{
    final FantuanSelectFragment this$0;

    FantuanSelectFragment$13(final FantuanSelectFragment fragment) {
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
     * Cached preview data is ignored; only live data changes the list.
     */
    public void handlePreviewData(FantuanFollowEntity entity) {
    }

    public void handleSuccessData(FantuanFollowEntity data) {
        // A null body or a null list changes nothing, not even hasNext.
        if (data != null && data.data != null && data.data.list != null) {
            if (data.data.list.size() > 0) {
                // hasNext below comes from the adapter's exist count after this call, not from the
                // size of this response.
                this.this$0.adapter.setExistList(data.data.list);
                // Up to 10 in total is one page: paging stops and five recommended groups end the list.
                if (data.data.total <= 10) {
                    this.this$0.requestRecommendFantuan(5);
                    this.this$0.pageInfo.hasNext = false;
                }
                else {
                    boolean hasNext;
                    // For example, a total of 30 with 20 rows held gives true. A total of 30 with
                    // 30 held gives false, and the bottom view is then shown once, guarded by
                    // bottomShown.
                    if (data.data.total > this.this$0.adapter.getExistCount()) {
                        hasNext = true;
                    }
                    else {
                        hasNext = false;
                    }
                    this.this$0.pageInfo.hasNext = hasNext;
                    if (!this.this$0.pageInfo.hasNext && !this.this$0.bottomShown) {
                        this.this$0.bottomShown = true;
                        this.this$0.adapter.showBottomView();
                    }
                }
            }
            else {
                // An empty response clears the exist list, requests recommendations and ends
                // paging.
                this.this$0.adapter.setExistList(null);
                this.this$0.requestRecommendFantuan(5);
                this.this$0.pageInfo.hasNext = false;
            }
        }
    }

    public void handleRequestError(@Nullable FantuanFollowEntity entity, int httpCode, int statusCode, @Nullable String failMessage, @Nullable Throwable failCause) {
        FantuanToast.showToastShort(failMessage);
        // The empty view shows only when nothing is listed, so rows from earlier pages stay
        // visible after a failed load.
        if (this.this$0.adapter.getItemCount() <= 0) {
            this.this$0.emptyView.setVisibility(View.VISIBLE);
        }
        this.this$0.pageInfo.hasNext = false;
        // The URL is reported as null when the callback has no trace object.
        String uRl = (this.getTraceObject() != null) ? this.getTraceObject().getUrl() : null;
        UEECReportEvent.createEvent().reportRequestURlError(failMessage, uRl, String.valueOf(statusCode), String.valueOf(httpCode));
    }
}
