package com.sollalix.zhuishushenqi.ui.search;

import android.widget.AbsListView;

/** Scrolling the suggestions puts the keyboard away. */
final class SearchScrollListener implements AbsListView.OnScrollListener
{
  private final NewSearchActivity activity;

  SearchScrollListener(NewSearchActivity paramNewSearchActivity)
  {
    this.activity = paramNewSearchActivity;
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    if (paramInt != SCROLL_STATE_IDLE)
      this.activity.hideKeyboard();
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
