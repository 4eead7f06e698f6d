package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;

/** The clear button shows only while the search box has focus (setClearButtonVisible reads it). */
final class FocusChangeListener implements View.OnFocusChangeListener
{
  private final NewSearchActivity activity;

  FocusChangeListener(NewSearchActivity paramNewSearchActivity)
  {
    this.activity = paramNewSearchActivity;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    this.activity.setClearButtonVisible(this.activity.searchInput.length() > 0);
  }
}
