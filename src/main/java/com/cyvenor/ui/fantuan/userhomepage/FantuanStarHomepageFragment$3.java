/*
 * Callback for the user main-info request. A successful response's data becomes the fragment's
 * userHomePageData. A failure shows the no-network view with a loading-failed message and reports
 * the request URL error. Once the request finishes, and while the host activity is still present
 * and not finishing, it requests the fans level; when toutou was true at construction, it also
 * shows the base info.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.live.R;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;

class FantuanStarHomepageFragment$3 extends ImgoHttpCallBack<FansUserHomePageMainInfoResponse> {
  final FantuanStarHomepageFragment this$0;
  /**
   * Set at construction; decides whether onPostExecute also calls showBaseInfo.
   */
  final boolean val$toutou;

  FantuanStarHomepageFragment$3(FantuanStarHomepageFragment this$0, boolean toutou) {
    this.this$0 = this$0;
    this.val$toutou = toutou;
  }

  @Override
  public void failed(@Nullable FansUserHomePageMainInfoResponse cache, int errNo, int statusCode, @Nullable String err, @Nullable Throwable e) {
    showNetworkError(cache, errNo, statusCode, err, e);
  }

  @Override
  public void previewCache(FansUserHomePageMainInfoResponse cache) {
    onPreviewMainInfo(cache);
  }

  @Override
  public void success(FansUserHomePageMainInfoResponse result) {
    saveMainInfo(result);
  }
  
  /**
   * Cached previews are ignored, so userHomePageData changes only on a successful response.
   */
  public void onPreviewMainInfo(FansUserHomePageMainInfoResponse result) {}
  
  public void saveMainInfo(FansUserHomePageMainInfoResponse result) {
    // A null result keeps the earlier userHomePageData, which the members click handler reads for
    // the nickname.
    if (result != null)
      this.this$0.userHomePageData = result.data;
  }
  
  public void showNetworkError(@Nullable FansUserHomePageMainInfoResponse cache, int errNo, int statusCode, @Nullable String err, @Nullable Throwable e) {
    // The base failure handling runs first. The trace object may be absent, in which case the
    // reported URL is null.
    super.failed(cache, errNo, statusCode, err, e);
    String requestUrl = null;
    if (getTraceObject() != null)
      requestUrl = getTraceObject().getUrl();
    this.this$0.mNoNetwork.setVisibility(View.VISIBLE);
    this.this$0.fantuanNoTxt.setText(R.string.loading_failed);
    UEECReportEvent.createEvent().reportRequestURlError(err, requestUrl, String.valueOf(statusCode), String.valueOf(errNo));
  }
  
  @Override
  public void onPostExecute(HttpResponseObject result, Object data, Throwable err) {
    super.onPostExecute(result, data, err);
    // Guarding on the activity keeps the follow-up request and UI work from running once the
    // screen is finishing or detached.
    if ((this.this$0.getActivity() != null) && 
      (!this.this$0.getActivity().isFinishing())) {
      this.this$0.getFansLevel();
      if (this.val$toutou)
        this.this$0.showBaseInfo();
    }
  }
}
