/*
 * Callback for a request whose result is not used. Success and cache previews do nothing. Failure
 * runs base handling and then reports the request URL, error message, error code and HTTP status.
 */
package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;

class FantuanDetailFragment$2 extends ImgoHttpCallBack {
  final FantuanDetailFragment this$0;
  
  FantuanDetailFragment$2(FantuanDetailFragment this$0) {
    this.this$0 = this$0;
  }
  
  @Override
  public void failed(@Nullable Object paramObject, int paramInt1, int paramInt2, @Nullable String paramString, @Nullable Throwable paramThrowable) {
    super.failed(paramObject, paramInt1, paramInt2, paramString, paramThrowable);
    String url;
    if (getTraceObject() != null) {
      url = getTraceObject().getUrl();
    } else {
      url = null;
    } 
    // The report takes message, URL, error code and then HTTP status. paramInt2 is the error code
    // and paramInt1 the HTTP status, in the order failed receives them.
    UEECReportEvent.createEvent().reportRequestURlError(paramString, url, String.valueOf(paramInt2), String.valueOf(paramInt1));
  }
  
  @Override
  public void previewCache(Object paramObject) {}
  
  @Override
  public void success(Object paramObject) {}
}
