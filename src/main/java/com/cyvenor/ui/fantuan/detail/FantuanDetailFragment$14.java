package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.entity.FantuanReportOptionEntity;

/**
 * Fetches options into the fragment's reportOptions field. A failure shows no toast from this
 * class.
 */
class FantuanDetailFragment$14 extends ImgoHttpCallBack<FantuanReportOptionEntity> {
  final FantuanDetailFragment this$0;
  
  FantuanDetailFragment$14(FantuanDetailFragment this$0) {
    this.this$0 = this$0;
  }
  
  @Override
  public void failed(@Nullable FantuanReportOptionEntity paramFantuanReportOptionEntity, int paramInt1, int paramInt2, @Nullable String paramString, @Nullable Throwable paramThrowable) {
    reportFailure(paramFantuanReportOptionEntity, paramInt1, paramInt2, paramString, paramThrowable);
  }
  
  /**
   * Cached options are not used. Only a live success stores them.
   */
  @Override
  public void previewCache(FantuanReportOptionEntity paramFantuanReportOptionEntity) {
    previewCacheData(paramFantuanReportOptionEntity);
  }
  
  public void previewCacheData(FantuanReportOptionEntity paramFantuanReportOptionEntity) {}
  
  /**
   * Unlike the timeline callbacks, this calls super.failed. It then reports the second int first,
   * with a null URL when there is no trace object.
   */
  public void reportFailure(@Nullable FantuanReportOptionEntity paramFantuanReportOptionEntity, int paramInt1, int paramInt2, @Nullable String paramString, @Nullable Throwable paramThrowable) {
    super.failed(paramFantuanReportOptionEntity, paramInt1, paramInt2, paramString, paramThrowable);
    String url;
    if (getTraceObject() != null) {
      url = getTraceObject().getUrl();
    } else {
      url = null;
    } 
    UEECReportEvent.createEvent().reportRequestURlError(paramString, url, String.valueOf(paramInt2), String.valueOf(paramInt1));
  }
  
  /**
   * A null entity keeps the previous options. A non-null entity whose data is null clears them.
   */
  public void saveReportOptions(FantuanReportOptionEntity paramFantuanReportOptionEntity) {
    if (paramFantuanReportOptionEntity != null)
      this.this$0.reportOptions = paramFantuanReportOptionEntity.data; 
  }
  
  @Override
  public void success(FantuanReportOptionEntity paramFantuanReportOptionEntity) {
    saveReportOptions(paramFantuanReportOptionEntity);
  }
}
