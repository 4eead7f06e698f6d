package com.sollalix.zhuishushenqi.reader.epub;

import android.view.View;

import com.common.lib.util.AppUtil;
import com.sollalix.zhuishushenqi.R;

/**
 * Turns the table of contents' order around (kept for the next time) and shows the chapter read in
 * the new order.
 */
class SortButtonClickListener implements View.OnClickListener
{
  private final EpubReaderTocDialog dialog;

  SortButtonClickListener(EpubReaderTocDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    if (this.dialog.book == null)
      return;
    this.dialog.isSortDown = !this.dialog.isSortDown;
    AppUtil.put(this.dialog.getActivity(), "IsTocSortDown", this.dialog.isSortDown);
    this.dialog.sortButton.setImageResource(this.dialog.isSortDown ? R.drawable.toc_sort_down : R.drawable.toc_sort_up);
    this.dialog.adapter.setItems(this.dialog.isSortDown ? this.dialog.getSortedChapterLinks() : this.dialog.getChapterLinks());
    int index = this.dialog.book.getCurrentChapterIndex();
    int row = this.dialog.isSortDown ? this.dialog.book.getChapterCount() - 1 - index : index;
    this.dialog.listView.setSelection(Math.max(row - 4, 0));
  }
}
