/*
 * Callback for the star products request that ends in showStarInfo on success and on failure. It
 * passes the works list when that list has entries, and null when the list is missing or empty or
 * when the request fails. Failures also run the base handling and report the request URL error.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.fantuan.userhomepage.entity.FantuanUserHomePageStarProductsResponse;

class FantuanStarHomepageFragment$4 extends ImgoHttpCallBack<FantuanUserHomePageStarProductsResponse> {
  final FantuanStarHomepageFragment this$0;

  FantuanStarHomepageFragment$4(FantuanStarHomepageFragment this$0) {
    this.this$0 = this$0;
  }

  @Override
  public void failed(@Nullable FantuanUserHomePageStarProductsResponse cache, int errNo, int statusCode, @Nullable String err, @Nullable Throwable e) {
    showStarProductsError(cache, errNo, statusCode, err, e);
  }

  @Override
  public void previewCache(FantuanUserHomePageStarProductsResponse cache) {
    onPreviewStarProducts(cache);
  }

  @Override
  public void success(FantuanUserHomePageStarProductsResponse result) {
    handleStarProducts(result);
  }
  
  public void onPreviewStarProducts(FantuanUserHomePageStarProductsResponse cache) {}
  
  public void handleStarProducts(FantuanUserHomePageStarProductsResponse result) {
    // Three cases map to null: no data, no works list, or a list of size 0. Only a non-empty list
    // is passed on.
    if ((result.data == null) || (result.data.works == null) || (result.data.works.size() == 0)){
      this.this$0.showStarInfo(null);
    }else
      this.this$0.showStarInfo(result.data.works);
  }
  
  public void showStarProductsError(@Nullable FantuanUserHomePageStarProductsResponse cache, int errNo, int statusCode, @Nullable String err, @Nullable Throwable e) {
    super.failed(cache, errNo, statusCode, err, e);
    String requestUrl = null;
    if (getTraceObject() != null)
      requestUrl = getTraceObject().getUrl();
    UEECReportEvent.createEvent().reportRequestURlError(err, requestUrl, String.valueOf(statusCode), String.valueOf(errNo));
    // Showing null after reporting puts a failed request into the same state as an empty response.
    this.this$0.showStarInfo(null);
  }
  
  @Override
  public void onPostExecute(HttpResponseObject result, Object data, Throwable err) {
    // Nothing follows the base post-execute handling, unlike the main-info and topic feed
    // callbacks, which chain further calls.
    super.onPostExecute(result, data, err);
  }
}
