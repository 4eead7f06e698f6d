package com.rallerel.mglive.widget.live;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;

import java.util.List;

/**
 * Adapter that shows the text of each item in a centered TextView.
 */
public class CustomSimpleListAdpter extends BaseAdapter {
	/**
	 * A text with id and tag.
	 */
	public static class ListItemValue {
		public int getID() {
			return mID;
		}

		public ListItemValue setID(int id) {
			mID = id;
			return this;
		}

		public String getText() {
			return mText;
		}

		public ListItemValue setText(String text) {
			mText = text;
			return this;
		}

		public Object getTag() {
			return mTag;
		}

		public ListItemValue setTag(Object tag) {
			mTag = tag;
			return this;
		}

		int mID;
		String mText;
		Object mTag;
	}

	/**
	 * Default constructor
	 * 
	 * @param context
	 *            See {@link #mContext}
	 * @param items
	 *            See {@link #mContents}
	 */
	public CustomSimpleListAdpter(Context context, List<ListItemValue> items) {
		// The list is kept, not copied; callers should change it only through updateData so the
		// view gets refreshed.
		mContents = items;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mContents == null ? 0 : mContents.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws if mContents is null even though getCount reports 0 then.
		return mContents.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView us;
		// convertView is never reused; every call builds a new 40dp TextView, cheap only for short
		// lists.
		us = new TextView(mContext);
		us.setHeight(ScreenUtils.dip2px(mContext, 40));
		us.setText(((ListItemValue) getItem(position)).getText());
		us.setTextColor(ColorStateList.valueOf(Color.parseColor("#19222E")));
		us.setGravity(Gravity.CENTER);
		// Size 17 is read in scaled pixels by TextView.setTextSize.
		us.setTextSize(17);
		// The tag holds the whole ListItemValue so click handlers can read id and tag from the
		// view.
		us.setTag(getItem(position));
		return us;
	}

	/**
	 * Update data.
	 * 
	 * @param newList
	 *            The data to display.
	 */
	public void updateData(List<ListItemValue> newList) {
		mContents = newList;
		notifyDataSetChanged();
	}

	/**
	 * The list to display.
	 */
	private List<ListItemValue> mContents;

	/**
	 * Used to create the item views.
	 */
	private final Context mContext;
}
