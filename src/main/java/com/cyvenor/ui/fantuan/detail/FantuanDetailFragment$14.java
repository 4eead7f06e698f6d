/*
 * Loads the list of report options. Success stores the entity's data in the fragment's
 * reportOptions, and a null entity leaves the earlier value in place. Failure runs base handling
 * and reports the URL, error code and HTTP status.
 */
package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.entity.FantuanReportOptionEntity;

class FantuanDetailFragment$14 extends ImgoHttpCallBack<FantuanReportOptionEntity> {
  final FantuanDetailFragment this$0;
  
  FantuanDetailFragment$14(FantuanDetailFragment this$0) {
    this.this$0 = this$0;
  }
  
  @Override
  public void failed(@Nullable FantuanReportOptionEntity data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
    reportFailure(data, httpStatus, errorCode, errorMsg, throwable);
  }
  
  @Override
  public void previewCache(FantuanReportOptionEntity data) {
    previewCacheData(data);
  }
  
  public void previewCacheData(FantuanReportOptionEntity data) {}
  
  public void reportFailure(@Nullable FantuanReportOptionEntity data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
    // Base failure handling runs before the URL report, and no toast is shown on this path.
    super.failed(data, httpStatus, errorCode, errorMsg, throwable);
    String url;
    if (getTraceObject() != null) {
      url = getTraceObject().getUrl();
    } else {
      url = null;
    } 
    UEECReportEvent.createEvent().reportRequestURlError(errorMsg, url, String.valueOf(errorCode), String.valueOf(httpStatus));
  }
  
  public void saveReportOptions(FantuanReportOptionEntity entity) {
    // entity.data is assigned as it is, even when that value is null or empty.
    if (entity != null)
      this.this$0.reportOptions = entity.data; 
  }
  
  @Override
  public void success(FantuanReportOptionEntity data) {
    saveReportOptions(data);
  }
}
