/*
 * Shows play history as one list that mixes two row kinds. Type 0 items are section labels; type 1
 * items are played videos with a title, a watch time and a platform icon. In edit mode each video
 * row shows a check box, ticked when its position is in toEditList, a list of positions shared
 * with the caller by reference. The caller switches edit mode and swaps data through the
 * notifyDataSetChanged overloads. Label rows are disabled for clicks.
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

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.vo.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放历史适配器
 */ 
public class PlayHistoryListAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Must match the number of distinct item.type values. getItemViewType returns item.type
	 * directly, and the list view needs that value to be in the range 0 to TYPE_COUNT-1.
	 */
	private static final int TYPE_COUNT = 2;  //几种类型
	
	private List<ItemInfo> items;
	private boolean isEdit = false;
	/**
	 * Positions of the rows selected for editing. These are adapter positions, so label rows are
	 * counted too.
	 */
	private List<Integer> toEditList = new ArrayList<Integer>();
	
	public PlayHistoryListAdapter(Context mContext, List<ItemInfo> items, boolean isEdit, List<Integer> toEditList) {
		this.mContext = mContext;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.isEdit = isEdit;
		this.toEditList = toEditList;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null: items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
	
	@Override
	public int getItemViewType(int position) {
		return items.get(position).type;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only video rows (type 1) can be clicked; label rows are disabled.
		return 1 == items.get(position).type;
	}
	
	public void notifyDataSetChanged(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}
	
	public void notifyDataSetChanged(List<ItemInfo> items, boolean isEdit) {
		this.items = items;
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}
	
	/**
	 * 为选择按钮的状态赋值
	 */
	public void notifyDataSetChanged(List<Integer> toEditList) {
		// Unlike the other overloads, this one does not refresh, so the check boxes change only on
		// the next redraw.
		this.toEditList = toEditList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemInfo item = items.get(position);
		SectionViewHolder sectionHolder = null;
		ItemViewHolder itemHolder = null;
		if(convertView == null) {
			// Picks the layout by item.type. Inflating with the parent and false applies the
			// parent's layout params without attaching the row.
			switch (item.type) {
			case 0:
				convertView = inflater.inflate(R.layout.item_playlist_label, parent, false);
				sectionHolder = new SectionViewHolder();
				sectionHolder.txtLableTitle = (TextView) convertView.findViewById(R.id.txtLableTitle);
				convertView.setTag(sectionHolder);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.item_playlist_detail, parent, false);
				itemHolder = new ItemViewHolder();
				itemHolder.ckbSelectedBtn = (CheckBox) convertView.findViewById(R.id.ckbSelectedBtn);
				itemHolder.txtItemTitle = (TextView) convertView.findViewById(R.id.txtItemTitle);
				itemHolder.txtwatchTime = (TextView) convertView.findViewById(R.id.txtwatchTime);
				convertView.setTag(itemHolder);
				break;
			}
		} else {
			// The list view recycles a row only for the same view type, so the tag's class shows
			// which holder the row carries.
			if(convertView.getTag() instanceof SectionViewHolder) {
				sectionHolder = (SectionViewHolder) convertView.getTag();
			} else {
				itemHolder = (ItemViewHolder) convertView.getTag();
			}
		}
		if(convertView.getTag() instanceof SectionViewHolder) {
			// The label color follows listPosition: 0 is orange, 1 green and 2 blue.
			if(item.listPosition == 0) {
				sectionHolder.txtLableTitle.setTextColor(mContext.getResources().getColor(R.color.main_orange));
			} else if(1 == item.listPosition) {
				sectionHolder.txtLableTitle.setTextColor(mContext.getResources().getColor(R.color.label_green));
			} else if(2 == item.listPosition) {
				sectionHolder.txtLableTitle.setTextColor(mContext.getResources().getColor(R.color.label_blue));
			}
			sectionHolder.txtLableTitle.setText(item.title);
		} else {
			itemHolder.txtItemTitle.setText(item.title);
			itemHolder.txtwatchTime.setText(item.watchTime);
			/**为复选框赋值*/
			if(!isEdit) {
				itemHolder.ckbSelectedBtn.setVisibility(View.GONE);
			} else {
				itemHolder.ckbSelectedBtn.setVisibility(View.VISIBLE);
				// With isEdit true, the row at position 4 is checked only if toEditList contains
				// 4. Setting the state on every bind clears ticks left over on a recycled row.
				if(toEditList.contains(position)) {
					itemHolder.ckbSelectedBtn.setChecked(true);
				} else {
					itemHolder.ckbSelectedBtn.setChecked(false);
				}
			}
			// Uses the same platform icon rule as the comment list: pad, phone, otherwise pc, and
			// no icon when from is empty.
			if(!TextUtils.isEmpty(item.from)) {
				if(item.from.equals(MyCommentListAdapter.FROM_PAD)) {
					MyCommentListAdapter.setTxtLeftDrawable(mContext,itemHolder.txtwatchTime, R.drawable.ic_from_pad);
				} else if(item.from.equals(MyCommentListAdapter.FROM_PHONE)) {
					MyCommentListAdapter.setTxtLeftDrawable(mContext,itemHolder.txtwatchTime, R.drawable.ic_from_phone);
				} else {
					MyCommentListAdapter.setTxtLeftDrawable(mContext,itemHolder.txtwatchTime, R.drawable.ic_from_pc);
				}
			} else {
				itemHolder.txtwatchTime.setCompoundDrawables(null, null, null, null);
			}
		}
		return convertView;
	}
	
	static class SectionViewHolder {
		public TextView txtLableTitle;
	}
	
	static class ItemViewHolder {
		public CheckBox ckbSelectedBtn;
		public TextView txtItemTitle;
		public TextView txtwatchTime;
	}
}
