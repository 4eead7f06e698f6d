package com.sollalix.zhuishushenqi.ui.bookcity;

import com.mobeta.android.dslv.DragSortListView;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;

import java.util.ArrayList;

/** A channel dropped at another place moves there, and the book city is told that its channels changed. */
class DragDropListener implements DragSortListView.DropListener
{
  private final BookCityDragActivity activity;

  DragDropListener(BookCityDragActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void drop(int from, int to)
  {
    if (from == to)
      return;
    ArrayList<BookCityInfo> list = activity.cityInfos;
    BookCityInfo info = list.get(from);
    activity.removeItem(list, from);
    activity.insertItem(list, info, to);
    activity.channelChanged = true;
  }
}
