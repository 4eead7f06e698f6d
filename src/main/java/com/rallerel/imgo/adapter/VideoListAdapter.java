/*
 * Shows a sectioned record list in which each ItemInfo is either a header (type 0) or a video
 * entry (type 1). The two types map to two view types, so ListView hands back recycled views of
 * the matching layout, and only entry rows are enabled for clicks. In edit mode each entry row
 * shows a checkbox whose state comes from checkedPositions, a list the caller owns and the adapter
 * only reads. setItems and setEditMode swap the data or the mode and then redraw.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.vo.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 记录列表适配器
 */

public class VideoListAdapter extends BaseAdapter {

	private List<ItemInfo> items;
	/**
	 * This initial list is replaced by the one passed to the constructor, so the caller's later
	 * changes to that list appear on the next redraw.
	 */
	private List<Integer> checkedPositions = new ArrayList<Integer>();
	private Context context;
	private boolean editMode = false;
	private LayoutInflater inflater;
	
	public VideoListAdapter(Context context, 
			List<ItemInfo> data,
			boolean isEditable, 
			List<Integer> checked) {
		this.context = context;
		inflater = (LayoutInflater) 
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items= data;
		this.editMode = isEditable;
		this.checkedPositions = checked;
	}
	
	public void setItems(List<ItemInfo> data, boolean isEditable) {
		this.items = data;
		this.editMode = isEditable;
		notifyDataSetChanged();
	}
	
	public void setEditMode(boolean enable) {
		this.editMode = enable;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// ItemInfo.type serves as the view type, so it must be 0 or 1 to fit within
		// getViewTypeCount.
		return items.get(position).type;
	}
	
	@Override
	public boolean isEnabled(int position) {
		boolean isEnable = false;
		// type 1 is a video item, type 0 a section header
		switch (items.get(position).type) {
		case 1:
			isEnable = true;
			break;
		case 0:
			isEnable = false;
			break;
		}
		return isEnable; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemInfo info = items.get(position);
		ItemViewHolder itemHolder = null;
		HeaderViewHolder headerHolder = null;
		
		// A new row is inflated for its type with its holder stored in the tag; for a recycled
		// row, the tag's class tells which holder to read.
		if (convertView == null) {
			switch (info.type) {
			case 1:
				convertView = inflater.inflate(R.layout.video_list_item, parent, false);
				// 如果holder为空，则应该新建一个holder
				itemHolder = new ItemViewHolder();
				itemHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox_VideoCatch);
				itemHolder.title = (TextView)convertView.findViewById(R.id.textView_VideoCatchtitle);
				itemHolder.watchTime = (TextView)convertView.findViewById(R.id.textView_VideoWatchTime);
				convertView.setTag(itemHolder);
				break;
				
			case 0:
				convertView = inflater.inflate(R.layout.video_list_header, parent, false);
				// 如果holder为空，则应该新建一个holder
				headerHolder = new HeaderViewHolder();
				headerHolder.header = (TextView)convertView.findViewById(R.id.contact_list_header);
				convertView.setTag(headerHolder);
				break;
			}
			
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof HeaderViewHolder)
				headerHolder = (HeaderViewHolder) tag;
			else
				itemHolder = (ItemViewHolder) tag;
		}
		
		
		// The branch follows the tag rather than info.type; the two agree because the view type
		// keeps the layout and the row type in step.
		if (convertView.getTag() instanceof HeaderViewHolder) {
			// listPosition 0, 1 and 2 select the history, favorite and download header colours;
			// any other value leaves the current text colour, which on a recycled header is the
			// previous section's.
			if (0 == info.listPosition) {
				headerHolder.header.setTextColor(context.getResources().getColor(R.color.header_history));
			}else if(1 == info.listPosition) {
				headerHolder.header.setTextColor(context.getResources().getColor(R.color.header_favorite));
			}else if(2 == info.listPosition) {
				headerHolder.header.setTextColor(context.getResources().getColor(R.color.header_download));
			}
			
			headerHolder.header.setText(info.title);
		} else {
			itemHolder.title.setText(info.title);
			itemHolder.watchTime.setText(info.watchTime);
			
			// Outside edit mode the checkbox is hidden; in edit mode it is explicitly checked or
			// unchecked so a recycled row carries no stale state.
			if (!editMode) {
				itemHolder.checkBox.setVisibility(View.GONE);
			} else {
				itemHolder.checkBox.setVisibility(View.VISIBLE);
				if (checkedPositions.contains(position)) {
					itemHolder.checkBox.setChecked(true);
				} else {
					itemHolder.checkBox.setChecked(false);
				}
			}
			
			/* 来源来源 pad phone pc */
			if (!TextUtils.isEmpty(info.from)) {

				// Uses the same source icons as CommentAdapter, drawn left of the watch time;
				// non-empty sources other than pad and phone get the pc icon.
				if (info.from.equals(CommentAdapter.FROM_PAD)) {
					CommentAdapter.setLeftIcon(context, itemHolder.watchTime, R.drawable.icon_comment_pad);
				} else if (info.from.equals(CommentAdapter.FROM_PHONE)) {
					CommentAdapter.setLeftIcon(context, itemHolder.watchTime, R.drawable.icon_comment_phone);
				} else {
					CommentAdapter.setLeftIcon(context, itemHolder.watchTime, R.drawable.icon_comment_pc);
				}

			} else {
				// An empty source clears any icon left from a recycled row.
				itemHolder.watchTime.setCompoundDrawables(null, null, null, null);
			}
		}
		return convertView;
	}
}
