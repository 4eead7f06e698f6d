package com.sollalix.zhuishushenqi.ui.search;

/** New results show from their top. */
final class SearchResultRunnable implements Runnable
{
  private final SearchBookFragment.BookSearchTask task;

  SearchResultRunnable(SearchBookFragment.BookSearchTask paramBookSearchTask)
  {
    this.task = paramBookSearchTask;
  }

  @Override
  public final void run()
  {
    this.task.owner.listView.setSelection(0);
  }
}
