package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.net.entity.TimelineDataBean;
import com.cyvenor.ui.fantuan.FantuanToast;

/**
 * Same shape as the message-6 callback but posts message 7. The response body is never read.
 */
class FantuanDetailFragment$13 extends ImgoHttpCallBack<TimelineDataBean> {
  final FantuanDetailFragment this$0;
  
  final int val$position;
  
  FantuanDetailFragment$13(FantuanDetailFragment this$0, int param1Int) {
    this.this$0 = this$0;
    this.val$position = param1Int;
  }
  
  @Override
  public void failed(@Nullable TimelineDataBean paramTimelineDataBean, int paramInt1, int paramInt2, @Nullable String paramString, @Nullable Throwable paramThrowable) {
    reportFailure(paramTimelineDataBean, paramInt1, paramInt2, paramString, paramThrowable);
  }
  
  @Override
  public void previewCache(TimelineDataBean paramTimelineDataBean) {
    previewCacheData(paramTimelineDataBean);
  }
  
  public void previewCacheData(TimelineDataBean paramTimelineDataBean) {}
  
  /**
   * A non-empty message is toasted. The report lists the second int first and uses a null URL when
   * there is no trace object.
   */
  public void reportFailure(@Nullable TimelineDataBean paramTimelineDataBean, int paramInt1, int paramInt2, @Nullable String paramString, @Nullable Throwable paramThrowable) {
    if (!TextUtils.isEmpty(paramString))
      FantuanToast.showToastShort(paramString); 
    String url;
    if (getTraceObject() != null) {
      url = getTraceObject().getUrl();
    } else {
      url = null;
    } 
    UEECReportEvent.createEvent().reportRequestURlError(paramString, url, String.valueOf(paramInt2), String.valueOf(paramInt1));
  }
  
  /**
   * Posts only the boxed position. The bean argument is unused.
   */
  public void sendUpdateMessage(TimelineDataBean paramTimelineDataBean) {
    this.this$0.sendMessage(7, Integer.valueOf(this.val$position));
  }
  
  @Override
  public void success(TimelineDataBean paramTimelineDataBean) {
    sendUpdateMessage(paramTimelineDataBean);
  }
}
