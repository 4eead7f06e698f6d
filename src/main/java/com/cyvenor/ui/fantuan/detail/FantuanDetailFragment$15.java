/*
 * Handles the reply to a request that reports a feed. Success shows the report-success toast.
 * Failure runs base handling, reports the URL and codes, and then shows a generic network-failure
 * toast.
 */
package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.ui.fantuan.FantuanToast;

class FantuanDetailFragment$15 extends ImgoHttpCallBack<EmptyEntity> {
  final FantuanDetailFragment this$0;
  
  FantuanDetailFragment$15(FantuanDetailFragment this$0) {
    this.this$0 = this$0;
  }
  
  @Override
  public void failed(@Nullable EmptyEntity data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
    super.failed(data, httpStatus, errorCode, errorMsg, throwable);
    String url;
    if (getTraceObject() != null) {
      url = getTraceObject().getUrl();
    } else {
      url = null;
    } 
    UEECReportEvent.createEvent().reportRequestURlError(errorMsg, url, String.valueOf(errorCode), String.valueOf(httpStatus));
    // A fixed string resource is shown here, so any errorMsg from the server never reaches the
    // user.
    FantuanToast.showToastShort(R.string.network_request_failed);
  }
  
  @Override
  public void previewCache(EmptyEntity data) {
    previewCacheData(data);
  }
  
  public void previewCacheData(EmptyEntity data) {}
  
  @Override
  public void success(EmptyEntity data) {
    FantuanToast.showToastShort(R.string.fantuan_report_success);
  }
}
