/*
 * Supplies hot search word rows to a list, each showing a root icon, the word and an optional hot
 * icon. Inflation uses the fragment's activity as its context. setData swaps in a new list and
 * redraws. getView builds a fresh row on every call instead of reusing convertView.
 */
package com.rallerel.imgo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.fragment.SearchFragment;
import com.rallerel.imgo.net.entity.SearchHotWords;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

/**
 * 搜索热词适配器 
 */
public class SearchHotWordsAdapter extends BaseAdapter{
	
	/**
	 * There are no null checks, so getCount and getItem need a non-null list.
	 */
	private List<SearchHotWords.Data> list;
	private SearchFragment fragment;

	public SearchHotWordsAdapter(List<SearchHotWords.Data> list, SearchFragment activity) {
		super();
		this.list = list;
		this.fragment = activity;
	}

	public void setData(List<SearchHotWords.Data> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHotWords.Data data = list.get(position);
		// convertView is replaced, so each call inflates anew and no state carries over from
		// recycled rows.
		convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_search_hotwords, parent, false);
		// Setting a listener makes the row clickable, so a tap reaches this empty listener and
		// does nothing.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ImageView icon = (ImageView) convertView.findViewById(R.id.ivIcon);
		// An OutOfMemoryError while loading is only printed, so the row still shows its name.
		try {
			ImageLoaderHelper.displayImage(R.drawable.default_wait_image,
					icon, data.rootIcon);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		TextView name = (TextView) convertView.findViewById(R.id.tvName);
		name.setText(data.name);
		ImageView hot = (ImageView) convertView.findViewById(R.id.ivHot);
		//热词图标
		if (data.hotIcon != null && !data.hotIcon.isEmpty()) {
			// The hot icon is shown only for a non-null, non-empty hotIcon; otherwise it is
			// hidden.
			hot.setVisibility(View.VISIBLE);
			try {
				ImageLoaderHelper.displayImage(R.drawable.default_wait_image,
						hot, data.hotIcon);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		} else {
			hot.setVisibility(View.GONE);
		}
		return convertView;
	}

}
