/*
 * Binds Video entries for HistoryPage into rows with title, publish time, series text, thumbnail
 * and a removal checkbox. Each Video holds its own checkbox visibility and selected flag, and
 * every bind restores both from it. User toggles go back through page.notifyChange(position,
 * checked), so the page owns the selection state. setData swaps in a new list that the adapter
 * then reads.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.HistoryPage;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.vo.Video;

import java.util.List;

public class LVAdapter4HistoryPage extends BaseAdapter {

	private List<Video> data;
	private LayoutInflater inflater = null;

	private HistoryPage page;
	/**
	 * Screen width taken once from the page at construction.
	 */
	private int sWidth;

	public LVAdapter4HistoryPage(HistoryPage act, List<Video> data) {

		this.page = act;
		this.data = data;

		/** 加载布局管理器 */
		inflater = (LayoutInflater) page.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 获取屏幕宽度
		sWidth = page.getsWidth();

	}

	@Override
	public int getCount() {

		return data.size();

	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// Inflates history_lv_item and caches its views in a tag only when no recycled row is
		// offered; the image is set to stretch to its bounds once here.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.history_lv_item, null);

			holder = new ViewHolder();

			holder.title = (TextView) vi.findViewById(R.id.title_favoritepage);
			holder.partdesc = (TextView) vi.findViewById(R.id.part_desc_favoritepage);
			holder.partname = (TextView) vi.findViewById(R.id.part_name_favoritepage);
			holder.iconRemove = (CheckBox) vi.findViewById(R.id.icon_remove);
			holder.publishtime = (TextView) vi.findViewById(R.id.publishtime_favoritepage);
			holder.image = (ImageView) vi.findViewById(R.id.itemImage);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

			vi.setTag(holder);

		} else {

			holder = (ViewHolder) vi.getTag();

		}

		Video video = data.get(position);

		holder.title.setText(data.get(position).getVname());
		// Clears any thumbnail left on a recycled row before the new picture loads.
		holder.image.setImageResource(R.drawable.default_ht);
		holder.publishtime.setText(data.get(position).getPublishTime());
		// Always emptied, so recycled rows never keep old text here.
		holder.partdesc.setText("");
		holder.partname.setText(data.get(position).getSndlvlDesc());

		// Checkbox visibility comes from the Video, so the page turns remove mode on or off by
		// changing these flags.
		if(video.isShowCheckBox()){
			holder.iconRemove.setVisibility(View.VISIBLE);
		}else{
			holder.iconRemove.setVisibility(View.GONE);
		}
		
		// Without detaching first, the setChecked below would fire the listener bound for the
		// row's previous position. The page would then record a toggle the user never made on the
		// wrong entry.
		holder.iconRemove.setOnCheckedChangeListener(null);
		if(video.isSelected()){
			// Checked state is restored with no listener attached, so the old row's listener
			// does not see this change.
			holder.iconRemove.setChecked(true);
		}else{
			holder.iconRemove.setChecked(false);
		}
		
		// Attached only after the state is restored. It captures this bind's position, so a tap on
		// row 4 reports notifyChange(4, true) when checked and notifyChange(4, false) when
		// cleared.
		holder.iconRemove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					page.notifyChange(position,true);
				}else{
					page.notifyChange(position,false);
				}
			}
		});

		holder.image.setTag(video.getPic());
		// default_ht stays as the placeholder until the Video's picture loads.
		ImageLoaderHelper.displayImage( R.drawable.default_ht, holder.image, video.getPic());

		return vi;

	}

	public static class ViewHolder {

		public CheckBox iconRemove;
		public TextView partdesc; //结尾倒数几集
		public ImageView image; //视频图标
		public TextView title; //视频标题
		public TextView partname; //更新到第多少集等情况
		public TextView publishtime; //发布时间;

	}

	/**
	 * Returns the live list, not a copy, so edits through it change what the adapter shows.
	 */
	public List<Video> getData() {
		return data;
	}

	/**
	 * getCount and getView read the new list at once; the list view redraws only after
	 * notifyDataSetChanged.
	 */
	public void setData(List<Video> data) {
		this.data = data;
	}

}
