package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.util.StatUtil;

/** A found book opens its page (the list's headers are no book). */
final class SearchItemClickListener implements AdapterView.OnItemClickListener
{
  private final SearchBookFragment fragment;

  SearchItemClickListener(SearchBookFragment paramSearchBookFragment)
  {
    this.fragment = paramSearchBookFragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Object localObject = paramAdapterView.getItemAtPosition(paramInt);
    if (localObject instanceof BookSummary)
    {
      this.fragment.startActivity(BookInfoActivity.newIntent(6, this.fragment.getActivity(), ((BookSummary)localObject).getId()));
      StatUtil.onEvent(this.fragment.getActivity(), "搜索结果书籍点击量");
    }
  }
}
