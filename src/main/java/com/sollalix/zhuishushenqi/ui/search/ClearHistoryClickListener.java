package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;

import com.common.lib.util.AppUtil;
import com.sollalix.zhuishushenqi.AppConstants;

/** Clears the search history, on screen and in its file. */
final class ClearHistoryClickListener implements View.OnClickListener
{
  private final NewSearchActivity activity;

  ClearHistoryClickListener(NewSearchActivity paramNewSearchActivity)
  {
    this.activity = paramNewSearchActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.historyWords.clear();
    this.activity.historyAdapter.notifyDataSetChanged();
    AppUtil.saveList(this.activity.historyWords, AppConstants.historyDir, "search_history.txt");
    this.activity.setClearHistoryEnabled(false);
  }
}
