package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.listener.ItemClickListener;
import com.rallerel.imgo.net.entity.ChannelDetailEntity;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

/**
 * Grid of a channel card ("normalavatortext"): a large icon with its name under it; a tap hands
 * the position to the card's listener.
 */
public class GridViewNormalAvatarTextAdapter extends BaseAdapter {
	final Context context;
	final List<ChannelDetailEntity.TemplateData> items;
	final ItemClickListener listener;

	public GridViewNormalAvatarTextAdapter(Context context, List<ChannelDetailEntity.TemplateData> items,
			ItemClickListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public ChannelDetailEntity.TemplateData getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_avatar_text, parent, false);
		}
		ChannelDetailEntity.TemplateData item = getItem(position);
		showIcon((ImageView) convertView.findViewById(R.id.grid_item_icon), item.icon != null ? item.icon : item.picUrl);
		((TextView) convertView.findViewById(R.id.grid_item_text)).setText(item.name);
		convertView.setOnClickListener(v -> listener.onClick(position));
		return convertView;
	}

	void showIcon(ImageView view, String url) {
		ImageLoaderHelper.displayImage(R.drawable.loading, view, url);
	}
}
