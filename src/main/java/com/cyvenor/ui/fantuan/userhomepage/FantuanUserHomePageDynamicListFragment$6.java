/*
 * Pull-to-refresh handler that resets paging to 1, re-enables load-more and clears the stored hot
 * topic. It then requests the topic and the dynamic list again, in that order.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.v4.widget.SwipeRefreshLayout;

class FantuanUserHomePageDynamicListFragment$6
  implements SwipeRefreshLayout.OnRefreshListener
{
  final FantuanUserHomePageDynamicListFragment fragment;
  
  FantuanUserHomePageDynamicListFragment$6(FantuanUserHomePageDynamicListFragment paramFantuanUserHomePageDynamicListFragment)
  {
    this.fragment = paramFantuanUserHomePageDynamicListFragment;
  }
  
  @Override
  public void onRefresh()
  {
    this.fragment.pageCount = 1;
    this.fragment.canLoadMore = true;
    // The hot topic is cleared before both fetches start, so neither sees the earlier hot topic.
    this.fragment.hotTopicFeed = null;
    this.fragment.getFantuanTopic(true, null);
    this.fragment.getUserDynamicList(true);
  }
}
