/*
 * Handles the reply to a request that deletes a feed. Success shows a deletion toast and then
 * finishes the host activity, unless that activity is a MainActivity. Failure only runs base
 * handling and reports the URL and codes.
 */
package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;

import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.ui.fantuan.FantuanToast;

class FantuanDetailFragment$16 extends ImgoHttpCallBack<EmptyEntity> {
  final FantuanDetailFragment this$0;
  
  FantuanDetailFragment$16(FantuanDetailFragment this$0) {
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
  }
  
  @Override
  public void previewCache(EmptyEntity data) {
    previewCacheData(data);
  }
  
  public void previewCacheData(EmptyEntity data) {}
  
  @Override
  public void success(EmptyEntity data) {
    FantuanToast.showToastShort(R.string.fantuan_more_delete_success);
    // A MainActivity host is left open, and any other host activity is finished. A detached
    // fragment, whose activity is null, only gets the toast.
    if (this.this$0.getActivity() instanceof MainActivity)
      return; 
    if (this.this$0.getActivity() != null)
      this.this$0.getActivity().finish();
  }
}
