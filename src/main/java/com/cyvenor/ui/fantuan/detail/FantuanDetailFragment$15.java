package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.ui.fantuan.FantuanToast;

/**
 * Submits a feed report. The empty response body is never read; only a toast shows the outcome.
 */
class FantuanDetailFragment$15 extends ImgoHttpCallBack<EmptyEntity> {
  final FantuanDetailFragment this$0;
  
  FantuanDetailFragment$15(FantuanDetailFragment this$0) {
    this.this$0 = this$0;
  }
  
  @Override
  public void failed(@Nullable EmptyEntity paramEmptyEntity, int paramInt1, int paramInt2, @Nullable String paramString, @Nullable Throwable paramThrowable) {
    super.failed(paramEmptyEntity, paramInt1, paramInt2, paramString, paramThrowable);
    String url;
    if (getTraceObject() != null) {
      url = getTraceObject().getUrl();
    } else {
      url = null;
    } 
    UEECReportEvent.createEvent().reportRequestURlError(paramString, url, String.valueOf(paramInt2), String.valueOf(paramInt1));
    // The fixed network-failure text is shown whatever message the server sent, after the error
    // report.
    FantuanToast.showToastShort(R.string.network_request_failed);
  }
  
  @Override
  public void previewCache(EmptyEntity paramEmptyEntity) {
    previewCacheData(paramEmptyEntity);
  }
  
  public void previewCacheData(EmptyEntity paramEmptyEntity) {}
  
  @Override
  public void success(EmptyEntity paramEmptyEntity) {
    FantuanToast.showToastShort(R.string.fantuan_report_success);
  }
}
