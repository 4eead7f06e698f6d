/*
 * Callback for the topic feed request. On success it keeps the feed on the fragment only when the
 * list is non-empty, the feed is not yet shown and toutou is true. On failure it shows the error
 * text as a short toast. After completion, while the activity is still present and not finishing,
 * it requests homepage info when both toutou and needHomepage are true, and otherwise fetches star
 * products.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.TopicFeedEntity;

class FantuanStarHomepageFragment$8 extends ImgoHttpCallBack<TopicFeedEntity> {
  final FantuanStarHomepageFragment this$0;
  final boolean val$toutou;
  final boolean val$needHomepage;

  FantuanStarHomepageFragment$8(FantuanStarHomepageFragment this$0, boolean toutou, boolean needHomepage) {
    this.this$0 = this$0;
    this.val$toutou = toutou;
    this.val$needHomepage = needHomepage;
  }

  @Override
  public void failed(@Nullable TopicFeedEntity cache, int errNo, int statusCode, @Nullable String err, @Nullable Throwable e) {
    showFailureToast(cache, errNo, statusCode, err, e);
  }

  @Override
  public void previewCache(TopicFeedEntity cache) {
    onPreviewTopicFeed(cache);
  }

  @Override
  public void success(TopicFeedEntity result) {
    saveTopicFeed(result);
  }
  
  public void onPreviewTopicFeed(TopicFeedEntity cache) {}
  
  public void saveTopicFeed(TopicFeedEntity result) {
    // All checks must pass, toutou included. For example, an empty list or feedShown being true
    // leaves topicFeed unchanged.
    if ((result != null) && (result.data != null) && (result.data.list != null) && (result.data.list.size() > 0) && 
      (!this.this$0.feedShown))
      if (this.val$toutou)
        this.this$0.topicFeed = result;
  }
  
  public void showFailureToast(@Nullable TopicFeedEntity cache, int errNo, int statusCode, @Nullable String err, @Nullable Throwable e) {
    FantuanToast.showToastShort(err);
  }
  
  @Override
  public void onPostExecute(HttpResponseObject result, Object data, Throwable err) {
    super.onPostExecute(result, data, err);
    if ((this.this$0.getActivity() != null) && 
      (!this.this$0.getActivity().isFinishing())) {
      // Exactly one follow-up call runs: toutou being false on its own is enough to choose
      // getStarProducts.
      if ((this.val$needHomepage) && (this.val$toutou))
        this.this$0.requestHomepageInfo();
      else
        this.this$0.getStarProducts();
    }
  }
}
