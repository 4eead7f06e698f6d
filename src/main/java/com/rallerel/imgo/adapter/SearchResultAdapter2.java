/*
 * List adapter for search results in SearchDetailActivity. The first row becomes a related-video
 * card when its item has a non-empty image; every other row is a one-line suggestion. Cards open
 * the video player through SearchResultClickListener, and suggestions rerun the search through
 * SearchSuggestionClickListener. convertView is ignored, and each call inflates a new row.
 */
package com.rallerel.imgo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.SearchDetailActivity;
import com.rallerel.imgo.net.entity.SearchingData;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

/**
 * 搜索结果列表适配器
 * 包括两种：相关推荐，搜索建议
 */
public class SearchResultAdapter2 extends BaseAdapter {

	/**
	 * Must not be null, because getCount and getItem use it directly.
	 */
	private List<SearchingData.Data> items;
	SearchDetailActivity activity;

	public SearchResultAdapter2(List<SearchingData.Data> items,
			SearchDetailActivity activity) {
		super();
		this.items = items;
		this.activity = activity;
	}

	public void setItems(List<SearchingData.Data> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchingData.Data data = items.get(position);
		final View layout;
		// Only position 0 can be a card, and data.image must be non-null here. The same item with
		// an image gives a card at position 0 and a suggestion at position 1.
		if (0 == position && !(data.image.equals(""))) {
			layout = View.inflate(activity, R.layout.search_related, null);
			FrameLayout relatedLayout = (FrameLayout) layout
					.findViewById(R.id.search_related_layout);
			// The three listed video types get the search_result_display height for the frame; any
			// other type gets search_result_logo.
			if ("电视剧".equals(data.videoType) || "电影".equals(data.videoType)
					|| "卡通".equals(data.videoType)) {
				relatedLayout.getLayoutParams().height = activity
						.getResources().getDimensionPixelSize(
								R.dimen.search_result_display);
			} else {
				relatedLayout.getLayoutParams().height = activity
						.getResources().getDimensionPixelSize(
								R.dimen.search_result_logo);
			}
			ImageView logo = (ImageView) layout
					.findViewById(R.id.search_related_logo);
			// An OutOfMemoryError while loading the picture is caught and printed, so the row is
			// still built and returned.
			try {
				ImageLoaderHelper.displayImage(
						R.drawable.img_search_default_vertical, logo,
						data.image);
			} catch (OutOfMemoryError oe) {
				oe.printStackTrace();
			}
			TextView title = (TextView) layout
					.findViewById(R.id.title);
			// Shows the type in brackets before the name, for example "[type] name".
			title.setText("[" + data.videoType + "] " + data.name);
			TextView time = (TextView) layout
					.findViewById(R.id.search_related_time);
			// Each label comes from a string resource and is followed by its value.
			time.setText(activity.getString(R.string.search_time) + data.time
					+ " ");
			TextView peopleCount = (TextView) layout
					.findViewById(R.id.search_related_player_count);
			peopleCount.setText(activity.getString(R.string.search_playcount)
					+ data.playCount);
			layout.setOnClickListener(new SearchResultClickListener(this, data));
		} else {
			// The row is inflated against parent without attaching it, so the list's layout params
			// apply.
			layout = LayoutInflater.from(activity).inflate(
					R.layout.search_suggestion, parent, false);
			TextView text = (TextView) layout
					.findViewById(R.id.title);
			text.setText(data.name);
			layout.setOnClickListener(new SearchSuggestionClickListener(this,
					data));
		}
		return layout;
	}
}
