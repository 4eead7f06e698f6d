package com.sollalix.zhuishushenqi.ui.bookcity;

import android.view.View;
import android.widget.ImageView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityDao;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;

/** The check of a channel's row shows (checked) or hides the channel in the book city. */
class DragItemCheckListener implements View.OnClickListener
{
  private final BookCityInfo item;
  private final ImageView imgView;

  DragItemCheckListener(BaseItemAdapter adapter, BookCityInfo item, ImageView imgView)
  {
    this.item = item;
    this.imgView = imgView;
  }

  @Override
  public void onClick(View v)
  {
    boolean hide = !BookCityDao.isHidden(item.getBookCity_Id());
    BookCityDao.setHidden(item.getBookCity_Id(), hide);
    imgView.setImageResource(hide ? R.drawable.ic_check_button_false : R.drawable.ic_check_button_true);
    ((BookCityDragActivity) imgView.getContext()).channelChanged = true;
  }
}
