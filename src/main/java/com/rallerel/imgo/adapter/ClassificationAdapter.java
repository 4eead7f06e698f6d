package com.rallerel.imgo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.vo.VideoType;

import java.util.List;

/**
 * Category list of the search result filter: each category's name with the number of results in
 * it. The screen size is kept for rows sized to it.
 */
public class ClassificationAdapter extends BaseAdapter {
	final Activity activity;
	final List<VideoType> types;
	final int sWidth;
	final int sHeight;
	final int densityDpi;

	public ClassificationAdapter(Activity activity, List<VideoType> types, int sWidth, int sHeight, int densityDpi) {
		this.activity = activity;
		this.types = types;
		this.sWidth = sWidth;
		this.sHeight = sHeight;
		this.densityDpi = densityDpi;
	}

	@Override
	public int getCount() {
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_classification, parent, false);
		}
		VideoType type = types.get(position);
		((TextView) convertView.findViewById(R.id.classification_name)).setText(type.getFstlvlName());
		((TextView) convertView.findViewById(R.id.classification_num)).setText(String.valueOf(type.getNum()));
		return convertView;
	}
}
