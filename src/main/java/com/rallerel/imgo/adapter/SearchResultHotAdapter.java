/*
 * Shows search results as list rows, one per entry of the supplied result data, reusing recycled
 * row views through a holder cached in each view's tag. Each row shows an image, a name and a play
 * count prefixed by a localized string. Tapping a row logs analytics events, including the row's
 * one-based position, then opens the video player with the video's id and the search key as its
 * source.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.SearchResult;
import com.rallerel.imgo.net.entity.SearchResultTopData;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.UmengEventUtil;
import com.rallerel.imgo.vod.SourceData;

/*
 * 最热列表
 */
public class SearchResultHotAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Must be non-null with a non-null inner list, since the count and every bind read it without
	 * a check.
	 */
	private SearchResultTopData data;
	private String searchKey;

	public SearchResultHotAdapter(Context context, SearchResultTopData data,
			String searchKey) {
		this.context = context;
		this.data = data;
		this.searchKey = searchKey;
	}

	@Override
	public int getCount() {
		return data.data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when the list is empty; otherwise an out-of-range position still
		// reaches the list's get and throws.
		return data.data.size() == 0 ? null : data.data
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Copied into a final local so the anonymous click listener can capture it.
		final int clickposition = position;
		ViewHolder holder = null;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// child views are looked up once and stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_search_result_normal, parent, false);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.ivImage = (ImageView) convertView
					.findViewById(R.id.ivImage);
			holder.tvPlayCount = (TextView) convertView.findViewById(R.id.tvPlayCount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchResult.OtherVideo item = data.data.get(position);
		ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.ivImage, item.image);
		holder.tvName.setText(item.name);
		holder.tvPlayCount.setText(context.getString(R.string.play)+item.playCount);
		// The listener is replaced on every bind, so a recycled row never opens the video it
		// showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UmengEventData umengVVSourceEventData = null;
				UmengEventData umengPVSourceEventData = null;
				UmengEventData umengSearchVVEventData = null;
				umengVVSourceEventData = new UmengEventData("VS4", "1");
				umengPVSourceEventData = new UmengEventData("PS4", "1");
				umengSearchVVEventData = new UmengEventData("SC2", String.valueOf(5));
				umengClickPosition(clickposition);
				SourceData sourceData = new SourceData("search", searchKey);
				VideoPlayerActivity.play(context, item.videoId,umengVVSourceEventData,umengPVSourceEventData,umengSearchVVEventData,sourceData);
	            UmengEventUtil.searchResult(context,UmengEventUtil.SEARCH_RESULT_TO_PLAYER);
				UmengEventUtil.playView(context, UmengEventUtil.PLAYVIEW_SEARCH_RESULT);
			}
		});
		return convertView;
	}
	
	static class ViewHolder {
		public TextView tvName;
		public ImageView ivImage;
		public TextView tvPlayCount;
	}
	
	private void umengClickPosition(int position){
		// Converts the zero-based position to one-based, so the first row reports "1".
		UmengEventData umengEventData = new UmengEventData("SC5", String.valueOf(position+1));
        UmengEventUtil.event(context,"SEARCHNEW",umengEventData);
	}
}
