/*
 * Callback for a timeline request tied to one list position. Success posts message 7 to the
 * fragment with that position. Failure shows any server error text and reports the request URL,
 * error code and HTTP status. Cache previews are ignored.
 */
package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.net.entity.TimelineDataBean;
import com.cyvenor.ui.fantuan.FantuanToast;

class FantuanDetailFragment$13 extends ImgoHttpCallBack<TimelineDataBean> {
  final FantuanDetailFragment this$0;
  
  final int val$position;
  
  FantuanDetailFragment$13(FantuanDetailFragment this$0, int position) {
    this.this$0 = this$0;
    this.val$position = position;
  }
  
  @Override
  public void failed(@Nullable TimelineDataBean data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
    // Failure skips super.failed and goes straight to the toast and the report.
    reportFailure(data, httpStatus, errorCode, errorMsg, throwable);
  }
  
  @Override
  public void previewCache(TimelineDataBean data) {
    previewCacheData(data);
  }
  
  public void previewCacheData(TimelineDataBean data) {}
  
  public void reportFailure(@Nullable TimelineDataBean data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
    if (!TextUtils.isEmpty(errorMsg))
      FantuanToast.showToastShort(errorMsg); 
    String url;
    if (getTraceObject() != null) {
      url = getTraceObject().getUrl();
    } else {
      url = null;
    } 
    UEECReportEvent.createEvent().reportRequestURlError(errorMsg, url, String.valueOf(errorCode), String.valueOf(httpStatus));
  }
  
  public void sendUpdateMessage(TimelineDataBean data) {
    // The returned data is dropped; only the boxed position travels with message 7.
    this.this$0.sendMessage(7, Integer.valueOf(this.val$position));
  }
  
  @Override
  public void success(TimelineDataBean data) {
    sendUpdateMessage(data);
  }
}
