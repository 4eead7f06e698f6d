/*
 * Load-more listener for the fragment's MGRecyclerView that fetches the next page of dynamics only
 * while the fragment's canLoadMore flag is set.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.cyvenor.widget.recyclerview.MGRecyclerView;

class FantuanUserHomePageDynamicListFragment$10
  extends MGRecyclerView.LoadMoreListener
{
  final FantuanUserHomePageDynamicListFragment fragment;
  
  FantuanUserHomePageDynamicListFragment$10(FantuanUserHomePageDynamicListFragment paramFantuanUserHomePageDynamicListFragment)
  {
    this.fragment = paramFantuanUserHomePageDynamicListFragment;
  }
  
  @Override
  public void onLoadMore()
  {
    if (this.fragment.canLoadMore) {
      this.fragment.getMoreDynamicList();
    }
  }
  
  @Override
  public void onLoadMoreAntepenultimate()
  {
    // This uses the same guard and the same call as onLoadMore, so either trigger starts the same
    // fetch.
    if (this.fragment.canLoadMore) {
      this.fragment.getMoreDynamicList();
    }
  }
}
