/*
 * Callback for a request whose reply may carry a toast text and a duration. A non-empty toast is
 * shown and triggers a reload of the bangdan info and the upgrade info. A positive duration
 * schedules message 1 on the fragment after that delay. Failures run the base handling and report
 * the request URL error.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.entity.NetWorkToastEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.FantuanToast;

class FantuanStarHomepageFragment$6 extends ImgoHttpCallBack<NetWorkToastEntity> {
  final FantuanStarHomepageFragment this$0;

  FantuanStarHomepageFragment$6(FantuanStarHomepageFragment this$0) {
    this.this$0 = this$0;
  }

  @Override
  public void failed(@Nullable NetWorkToastEntity cache, int errNo, int statusCode, @Nullable String err, @Nullable Throwable e) {
    reportToastError(cache, errNo, statusCode, err, e);
  }

  @Override
  public void previewCache(NetWorkToastEntity cache) {
    onPreviewToast(cache);
  }

  @Override
  public void success(NetWorkToastEntity result) {
    handleToast(result);
  }
  
  public void onPreviewToast(NetWorkToastEntity cache) {}
  
  public void handleToast(NetWorkToastEntity result) {
    if ((result != null) && (result.data != null)) {
      // Both reloads depend on the toast: a null or empty text skips the toast and both requests.
      if (!TextUtils.isEmpty(result.data.toast)) {
        FantuanToast.showToastShort(result.data.toast);
     
        this.this$0.getFantuanBangdanInfo();
     
        this.this$0.requestUpgradeInfo();
     }
      // This check is independent of the toast check; a duration of 0 or below schedules nothing.
      // For example, duration 3 sends the message with a delay of 3000.
      if (result.data.duration > 0) {
        Message message = new Message();
        message.what = 1;
        this.this$0.sendMessageDelayed(message, result.data.duration * 1000);
      }
    }
  }
  
  public void reportToastError(@Nullable NetWorkToastEntity cache, int errNo, int statusCode, @Nullable String err, @Nullable Throwable e) {
    super.failed(cache, errNo, statusCode, err, e);
    String requestUrl = null;
    if (getTraceObject() != null)
      requestUrl = getTraceObject().getUrl();
    UEECReportEvent.createEvent().reportRequestURlError(err, requestUrl, String.valueOf(statusCode), String.valueOf(errNo));
  }
}
