/*
 * Callback for the dabang info request. A response carrying data replaces the fragment's
 * dabangInfo and refreshes the dabang UI. Failures run the base handling and report the request
 * URL error.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.fantuan.entity.FantuanDabangInfo;

class FantuanStarHomepageFragment$5 extends ImgoHttpCallBack<FantuanDabangInfo> {
  final FantuanStarHomepageFragment this$0;

  FantuanStarHomepageFragment$5(FantuanStarHomepageFragment this$0) {
    this.this$0 = this$0;
  }

  @Override
  public void failed(@Nullable FantuanDabangInfo cache, int errNo, int statusCode, @Nullable String err, @Nullable Throwable e) {
    reportDabangError(cache, errNo, statusCode, err, e);
  }

  @Override
  public void previewCache(FantuanDabangInfo cache) {
    onPreviewDabangInfo(cache);
  }

  @Override
  public void success(FantuanDabangInfo result) {
    saveDabangInfo(result);
  }
  
  public void onPreviewDabangInfo(FantuanDabangInfo fantuanDabangInfo) {}
  
  public void saveDabangInfo(FantuanDabangInfo fantuanDabangInfo) {
    // A null response, or one whose data is null, keeps the previous dabangInfo and skips the UI
    // refresh.
    if ((fantuanDabangInfo != null) && (fantuanDabangInfo.data != null)) {
      // The field already holds the new response when updateDabangInfoUI is called.
      this.this$0.dabangInfo = fantuanDabangInfo;
      this.this$0.updateDabangInfoUI();
    }
  }
  
  public void reportDabangError(@Nullable FantuanDabangInfo cache, int errNo, int statusCode, @Nullable String err, @Nullable Throwable e) {
    super.failed(cache, errNo, statusCode, err, e);
    String requestUrl = null;
    // getTraceObject can return null, in which case the reported URL is null.
    if (getTraceObject() != null)
      requestUrl = getTraceObject().getUrl();
    UEECReportEvent.createEvent().reportRequestURlError(err, requestUrl, String.valueOf(statusCode), String.valueOf(errNo));
  }
  
  @Override
  public void onPostExecute(HttpResponseObject result, Object data, Throwable err) {
    super.onPostExecute(result, data, err);
  }
}
