package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.ChannelDetailEntity;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

/**
 * List of a channel card ("recommendapp"): each recommended app with its icon, name and
 * description; a tap opens the app's page.
 */
public class AppRecommendAdapter extends BaseAdapter {
	final Context context;
	final List<ChannelDetailEntity.TemplateData> items;

	public AppRecommendAdapter(Context context, List<ChannelDetailEntity.TemplateData> items) {
		this.context = context;
		this.items = items;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_app_recommend, parent, false);
		}
		final ChannelDetailEntity.TemplateData item = getItem(position);
		ImageLoaderHelper.displayImage(R.drawable.loading, (ImageView) convertView.findViewById(R.id.app_icon), item.icon);
		((TextView) convertView.findViewById(R.id.app_name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.app_desc)).setText(item.desc);
		convertView.setOnClickListener(v -> WebActivity.startWebActivity(context, item.webUrl));
		return convertView;
	}
}
