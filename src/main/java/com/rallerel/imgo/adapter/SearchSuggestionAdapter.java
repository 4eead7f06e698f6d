/*
 * Fills the search suggestion dropdown from a list of suggestion entries and picks a layout for
 * each entry by its type. An imgStyle entry shows an image card, and a tap saves the name to
 * history and plays the video at once. A titStyle entry is a text row, and a tap runs a new search
 * for that name through the owning fragment. Both kinds report the tap with a 1-based position.
 */
package com.rallerel.imgo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.fragment.SearchFragment;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.entity.SearchingData;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.UmengEventUtil;
import com.rallerel.imgo.vod.SourceData;
import com.rallerel.mpdt.statistics.bigdata.SearchEvent;

import java.util.List;

public class SearchSuggestionAdapter extends BaseAdapter {
	/**
	 * Must not be null, since getCount calls size on it with no check; setData swaps it and
	 * refreshes the list view.
	 */
	private List<SearchingData.Data> list;
	private SearchFragment fragment;
	/**
	 * Created once in the constructor and reused by every text-row tap to store extra search
	 * fields.
	 */
	private SearchEvent mSearchEvent;
	
	public SearchSuggestionAdapter(List<SearchingData.Data> list, SearchFragment activity) {
		this.list = list;
		this.fragment = activity;
		mSearchEvent = SearchEvent.createEvent(ImgoApplication.getContext());
	}
	
	public void setData(List<SearchingData.Data> data) {
		list = data;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SearchingData.Data data = list.get(position);
		// Taps report position + 1, so the first suggestion is reported as 1.
		final int clickPosition=position;
		// Recycled views are never reused: each call inflates the layout that matches the entry
		// type.
		if (data.type.equals("imgStyle")) {
			convertView = View.inflate(fragment.getActivity(), R.layout.item_search_suggestion_title, null);
			try {
				ImageLoaderHelper.displayImage(R.drawable.default_wait_image, (ImageView) convertView.findViewById(R.id.ivImage), data.image);
			} catch (OutOfMemoryError oom) {
				oom.printStackTrace();
			}
			((TextView) convertView.findViewById(R.id.tvName)).setText(data.name);
			((TextView) convertView.findViewById(R.id.tvVideoType)).setText(data.videoType);
			((TextView) convertView.findViewById(R.id.tvDescription)).setText(data.descStr);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Image cards go straight to the player with VS4/PS4 value 4, and their
					// SourceData carries an empty key rather than the suggestion name.
					fragment.reportSuggestionClicked(data.name, clickPosition + 1);
					fragment.putToHistory(data.name);
					UmengEventData umengEventData = new UmengEventData("SC4", String.valueOf(clickPosition + 1));
					UmengEventUtil.event(fragment.getActivity(), "SEARCHNEW", umengEventData);
					SourceData sourceData = new SourceData("search", "");
					VideoPlayerActivity.play(fragment.getActivity(), data.videoId,
							new UmengEventData("VS4","4"),
							new UmengEventData("PS4","4"),
							umengEventData, sourceData);
					UmengEventUtil.search(fragment.getActivity(), UmengEventUtil.SEARCH_SEARCH_SUGGEST);
					UmengEventUtil.playView(fragment.getActivity(), UmengEventUtil.PLAYVIEW_SEARCH_SUGGEST);
				}
			});
		} else if (data.type.equals("titStyle")) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_search_suggestion, parent, false);
			((TextView) convertView.findViewById(R.id.tvName)).setText(data.name);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores "3" and the 1-based position as extra search fields before doSearch
					// runs; unlike image cards, text rows are not put into history here.
					mSearchEvent.saveSearchExt("search_key_ext3", "3");
					mSearchEvent.saveSearchExt("search_key_ext7", String.valueOf(clickPosition+1));
					UmengEventData umengEventData = new UmengEventData("SC4", String.valueOf(clickPosition + 1));
					UmengEventUtil.event(fragment.getActivity(), "SEARCHNEW", umengEventData);
					fragment.reportSuggestionClicked(data.name, clickPosition + 1);
					fragment.doSearch(data.name);
					UmengEventUtil.search(fragment.getActivity(), UmengEventUtil.SEARCH_SEARCH_SUGGEST);
				}
			});
		} else {
			convertView = null;
		}
		return convertView;
	}
}
