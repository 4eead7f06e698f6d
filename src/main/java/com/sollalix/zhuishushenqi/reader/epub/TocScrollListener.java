package com.sollalix.zhuishushenqi.reader.epub;

import android.widget.AbsListView;

/**
 * While the user scrolls the table of contents, its seek bar follows the first row shown (the bar's
 * top is the list's first row).
 */
class TocScrollListener implements AbsListView.OnScrollListener
{
  private final EpubReaderTocDialog dialog;

  TocScrollListener(EpubReaderTocDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    this.dialog.scrollFlag = scrollState != SCROLL_STATE_IDLE;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if (this.dialog.scrollFlag && this.dialog.book != null)
      this.dialog.progressSeek.setProgress(Math.max(this.dialog.book.getChapterCount() - 1 - firstVisibleItem, 0));
  }
}
