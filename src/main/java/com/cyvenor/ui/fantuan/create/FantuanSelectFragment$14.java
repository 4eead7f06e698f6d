/*
 * Receives a recommended list for FantuanSelectFragment, sets it in the adapter and ends the list
 * with the bottom view. It then sends a show event: type 1, posted to the recycler view, the first
 * time, and type 3 after that. onPostExecute only defers to super and starts no further request. A
 * failure is reported, and the empty view is shown when nothing is listed.
 */
package com.cyvenor.ui.fantuan.create;

import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.fantuan.entity.RecommendFantuanEntity;

class FantuanSelectFragment$14 extends ImgoHttpCallBack<RecommendFantuanEntity>
{
    final FantuanSelectFragment this$0;

    FantuanSelectFragment$14(final FantuanSelectFragment fragment) {
        super();
        this.this$0 = fragment;
    }

    @Override
    public void failed(@Nullable RecommendFantuanEntity entity, int httpCode, int statusCode, @Nullable String failMessage, @Nullable Throwable failCause) {
        handleRequestError(entity, httpCode, statusCode, failMessage, failCause);
    }

    @Override
    public void previewCache(RecommendFantuanEntity entity) {
        handlePreviewData(entity);
    }

    @Override
    public void success(RecommendFantuanEntity data) {
        handleSuccessData(data);
    }

    public void handlePreviewData(RecommendFantuanEntity entity) {
    }

    public void handleSuccessData(RecommendFantuanEntity data) {
        if (data != null && data.data != null) {
            // An empty list keeps the adapter's earlier recommend list, but the bottom view and
            // the show event still follow.
            if (data.data.size() > 0) {
                this.this$0.adapter.setRecommendList(this.this$0.convertToAdapterBean(data.data));
            }
            // Any non-null response ends the list with the bottom view, guarded by bottomShown so
            // the view is added once.
            if (!this.this$0.bottomShown) {
                this.this$0.bottomShown = true;
                this.this$0.adapter.showBottomView();
            }
            // hasReportShow lives on the fragment and is shared with its other callbacks, so a
            // first event sent elsewhere makes this one type 3.
            if (!this.this$0.hasReportShow) {
                this.this$0.hasReportShow = true;
                this.this$0.recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        FantuanSelectFragment$14.this.this$0.sendShowEvent(1);
                    }
                });
            }
            else {
                this.this$0.sendShowEvent(3);
            }
        }
    }

    @Override
    public void onPostExecute(HttpResponseObject response, Object result, Throwable failCause) {
        // Only calls super; no follow-up request starts here.
        super.onPostExecute(response, result, failCause);
    }

    public void handleRequestError(@Nullable RecommendFantuanEntity entity, int httpCode, int statusCode, @Nullable String failMessage, @Nullable Throwable failCause) {
        String uRl = (this.getTraceObject() != null) ? this.getTraceObject().getUrl() : null;
        UEECReportEvent.createEvent().reportRequestURlError(failMessage, uRl, String.valueOf(statusCode), String.valueOf(httpCode));
        // Reports first, then shows the empty view only when the adapter holds no item.
        if (this.this$0.adapter.getItemCount() <= 0) {
            this.this$0.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
