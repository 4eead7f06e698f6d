package com.sollalix.zhuishushenqi.ui.search;

import android.widget.ListView;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;

/** Pulling the results down searches the same words again. */
final class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
  private final SearchBookFragment fragment;

  SearchRefreshListener(SearchBookFragment paramSearchBookFragment)
  {
    this.fragment = paramSearchBookFragment;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    this.fragment.search(this.fragment.monthSearch, this.fragment.keyword);
  }
}
