/*
 * Backs an adapter view of channels, showing each channel's round icon and name. The adapter edits
 * its channel list in place. addItems appends a channel marked isDislike. Removal takes two steps:
 * setRemove records a position, then remove deletes it and resets the marker to -1. Every list
 * edit except setListDate calls notifyDataSetChanged so the view redraws.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.entity.ChannelListEntity;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

public class NewChannelsAdapter extends BaseAdapter {

	private Context mContext;
	private List<ChannelListEntity.Channel> mChannealList;

	boolean isVisible = true;

	/** 要删除的position */
	public int remove_position = -1;
	public NewChannelsAdapter(Context context, List<ChannelListEntity.Channel> mChannealList) {
		this.mContext = context;
		this.mChannealList = mChannealList;
	}

	/**
	 * 添加频道项
	 * 
	 * @param mChannel
	 */
	public void addItems(ChannelListEntity.Channel mChannel) {
		// Sets isDislike before adding, so every channel added here carries the flag. The caller's
		// object is changed too.
		mChannel.isDislike = true;
		mChannealList.add(mChannel);
		notifyDataSetChanged();

	}

	/**
	 * 设置删除
	 * 
	 * @param position
	 */
	public void setRemove(int position) {
		// Only stores the index and redraws; nothing is removed until remove() is called.
		remove_position = position;
		notifyDataSetChanged();
	}

	/**
	 * 取出删除项
	 */
	public void remove() {
		// Precondition: setRemove must have stored a valid index first, because remove_position is
		// -1 otherwise and List.remove rejects that index. Resetting to -1 afterwards marks that
		// no removal is pending.
		mChannealList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	/**
	 * 动态修改数据
	 * 
	 * @param list
	 */
	public void setListDate(List<ChannelListEntity.Channel> list) {
		// Replaces the list without notifying, so the view shows the new data only after a later
		// notifyDataSetChanged.
		mChannealList = list;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return mChannealList == null ? 0 : mChannealList.size();
	}

	@Override
	public long getItemId(int position) {
		return mChannealList == null ? 0 : position;
	}

	public List<ChannelListEntity.Channel> getChannelList() {
		return mChannealList;
	}

	@Override
	public ChannelListEntity.Channel getItem(int position) {
		return (mChannealList == null || mChannealList.size() == 0) ? null : mChannealList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ChannelListEntity.Channel mChannel = mChannealList.get(position);
		final ViewHolder mViewHolder;
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.item_channel, null);
			mViewHolder = new ViewHolder();
			mViewHolder.llChannelItem = (LinearLayout) convertView.findViewById(R.id.llChannelItem);
			mViewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
			mViewHolder.ivChannelLockIcon = (ImageView) convertView.findViewById(R.id.ivChannelLockIcon);
			mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the icon, so a recycled row never keeps the previous channel's image.
		// An empty URL shows the default icon directly, without the loader.
		if (!TextUtils.isEmpty(mChannel.iconUrl)) {
			ImageLoaderHelper.displayCircleImage(R.drawable.ic_channel_default, mViewHolder.ivIcon, mChannel.iconUrl);
		} else {
			mViewHolder.ivIcon.setImageResource(R.drawable.ic_channel_default);
		}

		// A null or empty name is set as an empty string, so recycled rows drop their old text.
		if (!TextUtils.isEmpty(mChannel.channelName)) {
			mViewHolder.tvName.setText(mChannel.channelName);
		} else {
			mViewHolder.tvName.setText("");
		}

		return convertView;
	}

	/**
	 * 频道视图对象
	 */
	static class ViewHolder {
		/**
		 * 各点击区域的外层布局
		 */
		public LinearLayout llChannelItem;

		/**
		 * 栏目图标
		 */
		public ImageView ivIcon;

		/**
		 * 栏目锁定图标
		 */
		public ImageView ivChannelLockIcon;

		/**
		 * 栏目名称
		 */
		public TextView tvName;

	}
}
