/*
 * Shows the saved book-city channels in a drag-sortable list, where the user can reorder channels
 * and switch each one's visibility. onCreate loads every channel from BookCityDao into cityInfos
 * and binds it through DragItemAdapter, and drops are routed to DragDropListener. removeItem and
 * insertItem edit a list and then rebind the adapter so the rows redraw. When the screen is
 * destroyed, a BookCityChangedEvent carrying channelChanged is posted on the bus.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.githang.statusbar.StatusBarCompat;
import com.mobeta.android.dslv.DragSortListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityDao;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.BookCityChangedEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;

import java.util.ArrayList;

public class BookCityDragActivity extends BaseActivity
{
  ArrayList<BookCityInfo> cityInfos = new ArrayList();
  private DragSortListView dragListView;
  private DragItemAdapter adapter;
  /**
   * The listener receives this activity so its drop callbacks can act on the activity's list and
   * adapter.
   */
  private DragSortListView.DropListener dropListener = new DragDropListener(this);

  /**
   * Sent to bus subscribers as the event's flag when the screen closes; defaults to false.
   */
  boolean channelChanged;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bookcity_drag);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
    setActionBarTitle("频道排序");
    dragListView = ((DragSortListView)findViewById(R.id.dslvList));
    adapter = new DragItemAdapter(this, R.layout.book_city_drag_item);
    dragListView.setAdapter(adapter);
    dragListView.setDropListener(dropListener);
    BookCityDao.getInstance();
    // Replaces the empty initial list with the DAO's full channel list before it is handed to the
    // adapter.
    cityInfos = BookCityDao.getAllBookCities();
    adapter.setItems(cityInfos);
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // Posting here means subscribers are told once, after the user leaves the screen, rather than
    // after every drag.
    BusProvider.getInstance().post(new BookCityChangedEvent(channelChanged));
  }

  /**
   * ArrayList throws IndexOutOfBoundsException for a position outside 0..size-1, and in that case
   * the adapter is not rebound.
   */
  public final void removeItem(ArrayList<BookCityInfo> list, int position)
  {
    list.remove(position);
    adapter.setItems(list);
  }

  /**
   * Later entries shift down by one and valid positions are 0..size, so position 2 in a 3-item
   * list makes info the third entry.
   */
  public final void insertItem(ArrayList<BookCityInfo> list, BookCityInfo info, int position)
  {
    list.add(position, info);
    adapter.setItems(list);
  }

  final class DragItemAdapter extends BaseItemAdapter
  {
    public DragItemAdapter(Activity activity, int layoutId)
    {
      super(activity, layoutId);
    }

    @Override
    protected final int[] getItemViewIds()
    {
      return new int[] { R.id.iv_can_edit, R.id.drag_handle, R.id.tvTitle, R.id.iv_display };
    }

    @Override
    protected final void bindItem(int position, Object itemObject)
    {
      // A null item is skipped, so that row keeps whatever its views last showed.
      final BookCityInfo item = (BookCityInfo)itemObject;
      if (item != null)
      {
        // Indices refer to the view ids returned by getItemViewIds()
        if (item.getCan_Edit() == 0){
          // Flag 0 shows the drag handle and the visibility toggle and hides the edit icon; any
          // other flag shows only the edit icon.
          setViewVisible(1, true);
          setViewVisible(0, false);
          setViewVisible(3, true);
        }
        else
        {
            setViewVisible(1, false);
            setViewVisible(0, true);
            setViewVisible(3, false);
        }
        setText(2, item.getBookCity_Title());
        final ImageView imgView = findItemView(3, ImageView.class);
        BookCityDao.getInstance();
        // The toggle mirrors the DAO's stored state: a checked icon means the channel is not
        // hidden.
        if(!BookCityDao.isHidden(item.getBookCity_Id()))
          imgView.setImageResource(R.drawable.ic_check_button_true);
        else
        {
          imgView.setImageResource(R.drawable.ic_check_button_false);
        }
        // Rows can be rebound to other items, so a new listener is attached on each bind to target
        // the item currently shown.
        imgView.setOnClickListener(new DragItemCheckListener(this, item, imgView));
      }
    }
  }
}
