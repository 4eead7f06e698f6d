/*
 * Handles the reply to an unsubscribe request. The raw callbacks success, failed and previewCache
 * cast their Object to TimelineDataBean and pass it to typed handlers. A failure reports the
 * request URL error, then shows the message as a short toast. A success shows a fixed string toast
 * and sets the presenter's live subscribe state at the captured position to 0. Cache previews are
 * ignored.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.net.entity.TimelineDataBean;
import com.cyvenor.ui.fantuan.FantuanToast;

/**
 * Description:<取消订阅>
 */
class FantuanDynamicPresenter$6 extends ImgoHttpCallBack {
    final FantuanDynamicPresenter this$0;
    /**
     * Passed unchanged to updateLiveSubscribeState so that the success marks the same item that
     * was tapped.
     */
    final int val$position;

    FantuanDynamicPresenter$6(final FantuanDynamicPresenter this$0, final int val$position) {
        this.this$0 = this$0;
        this.val$position = val$position;
    }

    @Override
    public void failed(@Nullable final Object o, final int n, final int n2, @Nullable final String s, @Nullable final Throwable t) {
        // A null o casts to null, so the typed handler still runs.
        this.onRequestFailed((TimelineDataBean)o, n, n2, s, t);
    }

    public void onPreviewCache(final TimelineDataBean timelineDataBean) {
    }

    public void onRequestFailed(@Nullable final TimelineDataBean timelineDataBean, final int n, final int i, @Nullable final String original, @Nullable final Throwable t) {
        String url = null;
        if (this.getTraceObject() != null) {
            // With no trace object, url stays null and the report still goes out.
            url = this.getTraceObject().getUrl();
        }
        // The int arguments are swapped relative to the parameter order: i goes first. For
        // example, n=200 and i=-1 send "-1" and then "200".
        UEECReportEvent.createEvent().reportRequestURlError(original, url, String.valueOf(i), String.valueOf(n));
        // A null or empty message skips the toast but not the report above.
        if (!TextUtils.isEmpty(original)) {
            FantuanToast.showToastShort(original);
        }
    }

    public void onUnsubscribeSuccess(final TimelineDataBean timelineDataBean) {
        FantuanToast.showToastShort(R.string.fantuan_live_unsubscribe_success);
        this.this$0.updateLiveSubscribeState(this.val$position, 0);
    }

    @Override
    public void previewCache(final Object o) {
        this.onPreviewCache((TimelineDataBean)o);
    }

    @Override
    public void success(final Object o) {
        this.onUnsubscribeSuccess((TimelineDataBean)o);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        // Matches the TimelineDataBean casts made in success, failed and previewCache.
        return TimelineDataBean.class;
    }
}
