package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.listener.ItemClickListener;
import com.rallerel.imgo.net.entity.ChannelDetailEntity;

import java.util.List;

/**
 * Grid of a channel card ("splitlabel"): one text label per category; a tap hands the position to
 * the card's listener.
 */
public class GridViewSplitLabelAdapter extends GridViewNormalAvatarTextAdapter {

	public GridViewSplitLabelAdapter(Context context, List<ChannelDetailEntity.TemplateData> items,
			ItemClickListener listener) {
		super(context, items, listener);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_label, parent, false);
		}
		((TextView) convertView.findViewById(R.id.grid_item_text)).setText(getItem(position).name);
		convertView.setOnClickListener(v -> listener.onClick(position));
		return convertView;
	}
}
