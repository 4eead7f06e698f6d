/*
 * Receives a recommended list for FantuanSelectFragment, sets it in the adapter and sends a show
 * event. The hasReportShow flag makes the first event type 1, posted to the recycler view, and
 * every later event type 3. onPostExecute then requests the follow list with reset true. A failure
 * is only reported.
 */
package com.cyvenor.ui.fantuan.create;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.fantuan.entity.RecommendFantuanEntity;

class FantuanSelectFragment$11 extends ImgoHttpCallBack<RecommendFantuanEntity>
{
    final FantuanSelectFragment this$0;

    FantuanSelectFragment$11(final FantuanSelectFragment fragment) {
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
        // A non-empty list replaces the recommend list. An empty one keeps the old list but still
        // sends a show event.
        if (data != null && data.data != null) {
            if (data.data.size() > 0) {
                this.this$0.adapter.setRecommendList(this.this$0.convertToAdapterBean(data.data));
            }
            // The first event is posted to the recycler view and runs later. Repeat events of type
            // 3 are sent at once.
            if (!this.this$0.hasReportShow) {
                this.this$0.hasReportShow = true;
                this.this$0.recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        FantuanSelectFragment$11.this.this$0.sendShowEvent(1);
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
        // Calls super first and then requestFollowFantuan(true), so the follow list is requested
        // only after this request completes.
        super.onPostExecute(response, result, failCause);
        this.this$0.requestFollowFantuan(true);
    }

    public void handleRequestError(@Nullable RecommendFantuanEntity entity, int httpCode, int statusCode, @Nullable String failMessage, @Nullable Throwable failCause) {
        // Errors are only reported; the adapter and the empty view stay as they are.
        String uRl = (this.getTraceObject() != null) ? this.getTraceObject().getUrl() : null;
        UEECReportEvent.createEvent().reportRequestURlError(failMessage, uRl, String.valueOf(statusCode), String.valueOf(httpCode));
    }
}
