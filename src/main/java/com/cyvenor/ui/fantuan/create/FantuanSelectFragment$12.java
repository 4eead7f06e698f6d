/*
 * Handles one page of topic recommendations for FantuanSelectFragment. The reset flag decides
 * whether the list is set or appended. topicPage goes up while the server reports hasNext as 1;
 * otherwise it becomes -1 and the list ends. When the list ends, the code requests the follow list
 * if the adapter is empty, or else shows the bottom view once. A failure also falls back to the
 * follow list.
 */
package com.cyvenor.ui.fantuan.create;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.entity.TopicRecommendFantuanEntity;

class FantuanSelectFragment$12 extends ImgoHttpCallBack<TopicRecommendFantuanEntity>
{
    final FantuanSelectFragment this$0;
    /**
     * Captured with the request: true replaces the recommend list and false appends to it.
     */
    final boolean reset;

    FantuanSelectFragment$12(final FantuanSelectFragment fragment, final boolean reset) {
        super();
        this.this$0 = fragment;
        this.reset = reset;
    }

    @Override
    public void failed(@Nullable TopicRecommendFantuanEntity entity, int httpCode, int statusCode, @Nullable String failMessage, @Nullable Throwable failCause) {
        handleRequestError(entity, httpCode, statusCode, failMessage, failCause);
    }

    @Override
    public void previewCache(TopicRecommendFantuanEntity entity) {
        handlePreviewData(entity);
    }

    @Override
    public void success(TopicRecommendFantuanEntity data) {
        handleSuccessData(data);
    }

    public void handlePreviewData(TopicRecommendFantuanEntity entity) {
    }

    public void handleSuccessData(TopicRecommendFantuanEntity data) {
        // A null body leaves the list and topicPage unchanged.
        if (data != null && data.data != null) {
            if (data.data.list != null && data.data.list.size() > 0) {
                if (this.reset) {
                    this.this$0.adapter.setRecommendList(this.this$0.convertToAdapterOldBean(data.data.list));
                }
                else {
                    this.this$0.adapter.appendRecommendList(this.this$0.convertToAdapterOldBean(data.data.list));
                }
            }
            // hasNext is an int; only the value 1 means more pages, and any other value ends
            // paging.
            if (data.data.hasNext == 1) {
                // Moves to the next page, for example from 2 to 3; -1 is stored once no pages
                // remain.
                ++this.this$0.topicPage;
            }
            else {
                this.this$0.topicPage = -1;
                // With nothing listed at all, the follow list is requested instead of showing an
                // empty footer.
                if (this.this$0.adapter.getItemCount() <= 0) {
                    this.this$0.requestTopicFollowFantuan(true);
                }
                else if (!this.this$0.bottomShown) {
                    this.this$0.bottomShown = true;
                    this.this$0.adapter.showBottomView();
                }
            }
        }
    }

    public void handleRequestError(@Nullable TopicRecommendFantuanEntity entity, int httpCode, int statusCode, @Nullable String failMessage, @Nullable Throwable failCause) {
        // A failed page also falls back to the follow list with reset true, even when earlier
        // pages are listed.
        this.this$0.requestTopicFollowFantuan(true);
        String traceObject = (this.getTraceObject() != null) ? this.getTraceObject().getUrl() : null;
        UEECReportEvent.createEvent().reportRequestURlError(failMessage, traceObject, String.valueOf(statusCode), String.valueOf(httpCode));
    }
}
