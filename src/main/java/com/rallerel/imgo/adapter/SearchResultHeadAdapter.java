/*
 * Shows the first few videos of one search hit, either as a grid (layoutId 1) or as a single list
 * row (layoutId 2), and sends a tap to a live page, a web page or the video player. The
 * constructor trims the hit's first video group in place. getCount, getItem and getView all read
 * that same group through getInnerList, so the trimming decides how many views exist. Each tap
 * first reports the click, then asks jump whether another destination took it, and only a false
 * answer starts VideoPlayerActivity.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.LiveBarrageActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.entity.SearchResult;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.UmengEventUtil;
import com.rallerel.imgo.vod.SourceData;
import com.rallerel.mpdt.statistics.search.SearchReportEvent;

import java.util.List;

public class SearchResultHeadAdapter extends BaseAdapter {
	/**
	 * The search hit whose first video group feeds the adapter; the constructor writes a shortened
	 * list back into this object, so anything else holding it sees the trimmed list too.
	 */
	private SearchResult.Data.HitDocs item;
	private Context context;
	/**
	 * Position of this hit among the search results, passed unchanged into every click report.
	 */
	private int itemPositioin;
	/**搜索关键字**/
	private String searchKey;
	
	public SearchResultHeadAdapter(SearchResult.Data.HitDocs item, int itempos, Context context, String searchKey) {
		this.item = item;
		this.itemPositioin = itempos;
		this.context = context;
		this.searchKey = searchKey;
		// Example: a grid hit with 8 videos gives end = min(8, 5) = 5, so the list becomes
		// subList(0, 5) and getCount later returns 5; a list hit keeps only its first video, and
		// other layout ids leave the list untouched.
		switch(item.layoutId) {
		case 1:
			List<SearchResult.Data.HitDocsVideosList> innerList = getInnerList();
			if (innerList == null || innerList.isEmpty()) {
				break;
			}
			int end=Math.min(innerList.size(), 5);
			item.videos.get(0).list = innerList.subList(0, end);
			break;
		case 2:
			innerList = getInnerList();
			if (innerList == null || innerList.isEmpty()) {
				break;
			}
			end=Math.min(innerList.size(), 1);
			item.videos.get(0).list = innerList.subList(0, end);
			break;
		}
	}

	@Override
	public int getCount() {
		List<SearchResult.Data.HitDocsVideosList> innerList = getInnerList();
		return innerList == null ? 0 : innerList.size();
	}

	@Override
	public SearchResult.Data.HitDocsVideosList getItem(int position) {
		// Returns null for an out-of-range position instead of throwing, and getView then builds
		// no view for it.
		return position >= 0 && position < getCount() ? getInnerList().get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchResult.Data.HitDocsVideosList listItem = getItem(position);
		if (listItem != null) {
			// Any recycled view is dropped and a fresh layout inflated, because the two layouts
			// differ and each row's listener captures its own item.
			convertView = null;
			final UmengEventData umengVVSourceEventData = new UmengEventData("VS4","1");
			final UmengEventData umengPVSourceEventData = new UmengEventData("PS4","1");
			UmengEventData umengSearchVVEventData = new UmengEventData("SC2", String.valueOf(3));
			final SourceData sourceData = new SourceData("search", searchKey);
			
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click is reported with result type 0 and the hit's position before any
					// navigation, whichever destination follows.
					reportSearchClick(searchKey, 0, item.qwid, itemPositioin);
					
					LogUtil.d(SearchResultHeadAdapter.class, "listItem.jumpType="+listItem.jumpType);
					if(!jump(listItem.videoId, listItem.activityId, listItem.jumpType, listItem.webUrl)) {
						VideoPlayerActivity.play(context, listItem.videoId, umengVVSourceEventData, umengPVSourceEventData, umengSearchVVEventData, sourceData);
						UmengEventUtil.searchResult(context, UmengEventUtil.SEARCH_RESULT_TO_PLAYER);
						UmengEventUtil.playView(context, UmengEventUtil.PLAYVIEW_SEARCH_RESULT);
					}
				}
			};
			switch(item.layoutId) {
			case 1:
				convertView = View.inflate(context, R.layout.item_search_result_head_grid, null);
				ImageView ivGridIcon = (ImageView) convertView.findViewById(R.id.ivGridIcon);
				String icon = listItem.icon;
				// A missing or empty icon hides the image so the cell shows only the name; an
				// OutOfMemoryError while loading is printed and the name is still set.
				if (icon == null || icon.isEmpty()) {
					ivGridIcon.setVisibility(View.GONE);
				} else {
					try {
						ivGridIcon.setVisibility(View.VISIBLE);
						ImageLoaderHelper.displayImage(R.drawable.search_result_default, ivGridIcon, icon);
					} catch (OutOfMemoryError oom) {
						oom.printStackTrace();
					}
				}
				TextView tvName = (TextView) convertView.findViewById(R.id.tvItemIndex);
				tvName.setText(listItem.name);
				// In the grid layout only the name text takes the tap, not the icon.
				tvName.setOnClickListener(listener);
				break;
			case 2:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result_head_list, parent, false);
				tvName = (TextView) convertView.findViewById(R.id.tvName);
				tvName.setText(listItem.name);
				// In the list layout the whole row takes the tap.
				convertView.setOnClickListener(listener);
				break;
			}
		}
		return convertView;
	}
	
	private void reportSearchClick(String key, int resultType, String qwid, int position) {
		SearchReportEvent.createEvent(ImgoApplication.getContext()).reportSearchClick(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, key, resultType, qwid, position, Constants.YF_OPEN, 0, 0, 0);
	}

	/**
	 * 根据json中的jumpType跳转
	 * @param jumpType
	 * @return 如果没有合适的跳转则不跳转
	 */
	public boolean jump(int videoId, int activityId, String jumpType, String webUrl) {
		LogUtil.d("SearchResultAdapter", "jumpType:"+jumpType+", url:"+webUrl);
		
		// A null jumpType, or a null url outside the live player, makes the caller play the video.
		if(jumpType==null || (webUrl==null && !jumpType.equals("concertLivePlayer"))) {
			return false;
		}
		// videoPlayer is also left to the caller, which then plays the video.
		if(jumpType.equals("videoPlayer")) {
			return false;
		}
		
		// Both branches return true even when nothing opens (activityId of 0 or less, or a blank
		// url), and so does any other jumpType with a non-null url, so in those cases the caller
		// does not fall back to the player.
		if (jumpType.equals("concertLivePlayer")) {
			if (activityId > 0) {
				LiveBarrageActivity.play(context, activityId, false, getUmengVVSourceEventData());
			}
		} else if (jumpType.equals("webView")) {
			if (webUrl != null && !webUrl.trim().isEmpty()) {
				WebActivity.startWebActivity(context, webUrl);
			}
		}
		return true;
	}
	
	/**
	 * Builds the VS4 event with value 2 for playback started through the live jump, unlike the
	 * value 1 built in getView for the player path.
	 */
	private UmengEventData getUmengVVSourceEventData() {
		return new UmengEventData("VS4","2");
	}

	/**
	 * Returns the first video group's list, or null when the hit, its videos list or that first
	 * group is missing; the returned list may itself be null.
	 */
	private List<SearchResult.Data.HitDocsVideosList> getInnerList() {
		if (item == null) return null;
		List<SearchResult.Data.HitDocsVideos> list = item.videos;
		if(list==null || list.isEmpty()) {
			return null;
		}
		SearchResult.Data.HitDocsVideos docs = list.get(0);
		return docs != null ? docs.list : null;
	}
}
