/*
 * Shows a list of videos two per row, so row p holds items 2p and 2p+1 and the last row may have
 * only its left card. The constructor fixes the layout, the card aspect ratio and the pixel sizes
 * from the screen width once; getView applies those sizes to newly inflated rows and binds both
 * cards, hiding the right one when its item is missing. The card click listeners read the context,
 * video list and type fields directly, so those fields stay package-visible.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.ChannelVideoEntity;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.ScreenUtil;

import java.util.List;

public class VideoRowAdapter extends BaseAdapter {
	/**
	 * Gap in pixels between cards and around each row, read from a dimension resource.
	 */
	private int itemMargin;
	private int itemWidth;
	private int itemHeight;

	Context context;
	List<ChannelVideoEntity.VideoItem> videos;
	private LayoutInflater inflater;
	private int layoutRes;
	/**
	 * Picks layout and aspect in the constructor and the stats label in the click listeners.
	 */
	int type;
	private boolean isLandscape;
	
	/**
	 * Reassigned at the start of every getView call; only the current call's value is meaningful.
	 */
	private VideoRowViewHolder viewHolder = null;
	public List<ChannelVideoEntity.VideoItem> getVideos() {
		return videos;
	}
	
	/**
	 * landscape only matters for type 7, where any value but 1 gives portrait cards; types 2 and 3
	 * are always portrait and every other type is landscape. Only type 3 uses the
	 * channel_common_positive layout. entity must be non-null, though a null data list gives an
	 * empty adapter.
	 */
	public VideoRowAdapter(Context context, ChannelVideoEntity entity, int landscape, int type) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.videos = entity.data;
		this.isLandscape = true;
		this.type = type;
		
		if (type == 3 || type == 2) {
			isLandscape = false;
		}
		else if (type == 7) {
			if (landscape != 1) {
				isLandscape = false;
			}
		}
		
		if (type == 3) {
			layoutRes = R.layout.channel_common_positive;
		}
		else {
			layoutRes = R.layout.channel_common;
		}
		itemMargin = (int)context.getResources().getDimension(R.dimen.detail_padding_width);
		// Two cards share the width left after three gaps; e.g. 1080 px and a 30 px gap give (1080
		// - 90) / 2 = 495.
		itemWidth = (ScreenUtil.getScreenWidth() - 3 * itemMargin) / 2;
		// Height from width and aspect: 495 / (16/9) gives 278 for landscape, 495 / (5/7) gives
		// 693 for portrait.
		itemHeight = (int) (itemWidth / (isLandscape ? 16f/9 : 5f/7));
	}

	@Override
	public int getCount() {
		if (videos == null) {
			return (0);
		}
		
		// Rounds up: 5 videos give 2 + 1 = 3 rows, 4 give 2.
		return (int)(videos.size() / 2 + videos.size() % 2);
	}

	@Override
	public Object getItem(int position) {
		// A row has no single item, so callers get null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Sizes are set only on inflation; recycled rows keep them, which holds because this
		// adapter's sizes never change.
		if (convertView == null) {
			viewHolder = new VideoRowViewHolder();
			convertView = inflater.inflate(layoutRes, null);
			// calculate margin
			View leftMargin = convertView.findViewById(R.id.left_margin);
			leftMargin.setLayoutParams(new LinearLayout.LayoutParams(itemMargin, LinearLayout.LayoutParams.MATCH_PARENT));
			
			// Both cards reuse the same child ids, so each lookup is scoped to its card root.
			View leftVideo = convertView.findViewById(R.id.vdetail_left);
			viewHolder.leftImage=(ImageView) leftVideo.findViewById(R.id.poster_image);
			viewHolder.leftBadge=(ImageView) leftVideo.findViewById(R.id.badge);
			viewHolder.leftTag=(TextView) leftVideo.findViewById(R.id.tag);
			viewHolder.leftTitle=(TextView) leftVideo.findViewById(R.id.title_txt);
			viewHolder.leftSubtitle=(TextView) leftVideo.findViewById(R.id.subtitle_txt);
			viewHolder.leftImage.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
			
			View rightVideo = convertView.findViewById(R.id.vdetail_right);
			viewHolder.rightImage=(ImageView) rightVideo.findViewById(R.id.poster_image);
			viewHolder.rightBadge=(ImageView) rightVideo.findViewById(R.id.badge);
			viewHolder.rightTag=(TextView) rightVideo.findViewById(R.id.tag);
			viewHolder.rightTitle=(TextView) rightVideo.findViewById(R.id.title_txt);
			viewHolder.rightSubtitle=(TextView) rightVideo.findViewById(R.id.subtitle_txt);
			viewHolder.rightImage.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VideoRowViewHolder) convertView.getTag();
		}
		
		// Listeners are replaced on every bind so a recycled row never opens the videos of its
		// earlier position.
		convertView.findViewById(R.id.vdetail_left).setOnClickListener(new LeftItemClickListener(this, position));
		ChannelVideoEntity.VideoItem video = videos.get(position * 2);
		ImageLoaderHelper.displayImage(R.drawable.loading, viewHolder.leftImage, video.image);
		viewHolder.leftTitle.setText(video.name);
		viewHolder.leftSubtitle.setText(video.desc);
		
		// The tag label shows the item's tag in channel_common rows but the item's name in the
		// other layout; null or blank text hides it.
		String info = (layoutRes == R.layout.channel_common) ? video.tag : video.name;
		if (info == null || info.trim().isEmpty()) {
			viewHolder.leftTag.setVisibility(View.GONE);
		}
		else {
			viewHolder.leftTag.setVisibility(View.VISIBLE);
			viewHolder.leftTag.setText(info);
		}
		
		info = video.icon;
		if (info == null || info.trim().isEmpty()) {
			viewHolder.leftBadge.setVisibility(View.GONE);
		}
		else {
			viewHolder.leftBadge.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(0, viewHolder.leftBadge, info);
		}
		
		// The right card shows only when item 2p+1 exists; e.g. with 5 videos row 2 has item 4,
		// and item 5 is out of range so the right card is hidden.
		if (position * 2 + 1 < videos.size()) {
			convertView.findViewById(R.id.vdetail_right).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.vdetail_right).setOnClickListener(new RightItemClickListener(this, position));
			video = videos.get(position * 2 + 1);
			ImageLoaderHelper.displayImage(R.drawable.loading, viewHolder.rightImage, video.image);
			viewHolder.rightTitle.setText(video.name);
			viewHolder.rightSubtitle.setText(video.desc);
			
			info = (layoutRes == R.layout.channel_common) ? video.tag : video.name;
			if (info == null || info.trim().isEmpty()) {
				viewHolder.rightTag.setVisibility(View.GONE);
			}
			else {
				viewHolder.rightTag.setVisibility(View.VISIBLE);
				viewHolder.rightTag.setText(info);
			}
			
			info = video.icon;
			if (info == null || info.trim().isEmpty()) {
				viewHolder.rightBadge.setVisibility(View.GONE);
			}
			else {
				viewHolder.rightBadge.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImage(0,viewHolder.rightBadge, info);
			}
		}
		else {
			convertView.findViewById(R.id.vdetail_right).setVisibility(View.GONE);
			// Drops the listener left from this row's earlier use while the card is hidden.
			convertView.findViewById(R.id.vdetail_right).setOnClickListener(null);
		}
		
		// Only the last row gets bottom padding, so rows are one gap apart and the list also ends
		// with a gap.
		if (position == getCount() - 1) {
			convertView.setPadding(itemMargin, itemMargin, itemMargin, itemMargin);
		}
		else {
			convertView.setPadding(itemMargin, itemMargin, itemMargin, 0);
		}
		
		return convertView;
	}
}
