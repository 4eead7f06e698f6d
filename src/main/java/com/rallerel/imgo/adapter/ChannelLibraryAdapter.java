/*
 * Lays out a flat list of video items as rows of two cards side by side: row p shows item 2p on
 * the left and item 2p+1 on the right. The constructor picks a row layout and computes one image
 * size from the screen width, the card padding and whether images are horizontal. getView applies
 * that size when a row is first inflated, and rebinds titles, descriptions, tags, icons and click
 * handlers on every call. Tapping a card calls UmengEventUtil.playView with the channel name and
 * launches VideoPlayerActivity with that item's videoId.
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

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.ChannelVideoEntity;
import com.rallerel.imgo.net.entity.ChannelVideoEntity.VideoItem;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UmengEventUtil;

import java.util.List;

public class ChannelLibraryAdapter extends BaseAdapter {
	/**
	 * Mode values for the constructor; mode only changes the image style, and only when typeId is
	 * 7.
	 */
	public static final int RECOMMEND_MODE = 1;
	public static final int FILM_LIBRARY_MODE = 2;
	private Context mContext;
	private LayoutInflater mInflater;
	private int mImageWidth; // 图片宽度，单位:px
	private int mImageHeight; // 图片高度，单位:px
	private int mLayoutResId; // 布局文件id
	private int mCardViewPadding; // padding，单位：px
	private List<VideoItem> mChannelVideoList;
	/**
	 * Holds the views of the row bound by the current getView call; it is reassigned on every
	 * call, so it carries nothing from one call to the next.
	 */
	private ViewHolder mHolder = null;
	private boolean mHorzontalImageStyle;
	private int mTypeId;
	private String mChannelName;
	
	private static class ViewHolder {

		public ImageView leftVideoImage;
		public ImageView leftIconImage;
		public TextView leftTag;
		public TextView leftTitle;
		public TextView leftDesc;

		public ImageView rightVideoImage;
		public ImageView rightIconImage;
		public TextView rightTag;
		public TextView rightTitle;
		public TextView rightDesc;
	}

	/**
	 * 
	 * @param context
	 * @param channelVideoList
	 * @param mode 
	 * 			<br/>1：推荐播放库展示
	 * 			<br/>2：电影库展示
	 * @param typeId 视频类型id
	 */
	public ChannelLibraryAdapter(Context context, ChannelVideoEntity channelVideoList, int mode, int typeId, String channelName) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mChannelVideoList = channelVideoList.data;
		mHorzontalImageStyle = true;
		mTypeId = typeId;
		mChannelName = channelName;
		// Images stay horizontal unless typeId is 3 or 2, or typeId is 7 outside RECOMMEND_MODE.
		if (typeId == 3 || typeId == 2 || (typeId == 7 && mode != RECOMMEND_MODE)) {
			mHorzontalImageStyle = false;
		}
		// Only typeId 3 uses the vertical row layout. The layout also decides in getView whether
		// the tag view shows the item's tag or its name.
		if (typeId == 3) {
			mLayoutResId = R.layout.adapter_vertical_two_video_item;
		} else {
			mLayoutResId = R.layout.adapter_horizontal_two_video_item;
		}
		mCardViewPadding = (int) context.getResources().getDimension(R.dimen.cardview_padding);
		// Three paddings are taken off the screen width: the left edge, the divider between the
		// cards and the right edge. Example: a 1080 px screen with 20 px padding gives (1080 - 60)
		// / 2 = 510 px per card.
		mImageWidth = (ScreenUtil.getScreenWidth() - mCardViewPadding * 3) / 2;
		// Height is the width divided by the style's ratio, truncated to an int; 510 px in
		// horizontal style gives 510 / 1.7777778 = 286 px.
		mImageHeight = (int) (mImageWidth / (mHorzontalImageStyle ? 1.7777778f : 0.71428573f));
	}

	public List<VideoItem> getChannelVideoList() {
		return mChannelVideoList;
	}

	@Override
	public int getCount() {
		// Two items per row, rounding up: 5 items give 2 + 1 = 3 rows, 4 items give 2, and a null
		// list gives none.
		return (mChannelVideoList == null ? 0 : mChannelVideoList.size() / 2 + mChannelVideoList.size() % 2);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final UmengEventData umengVVSourceEventData = new UmengEventData("VS3", String.valueOf(mTypeId));
		final UmengEventData umengPVSourceEventData = new UmengEventData("PS3", String.valueOf(mTypeId));
		
		if (convertView == null) {
			mHolder = new ViewHolder();
			
			// The holder is stored as the view's tag below, so recycled rows skip these lookups
			// and the sizing.
			convertView = mInflater.inflate(mLayoutResId, null);
			View divider = convertView.findViewById(R.id.divider);
			// The divider is exactly one padding wide, which is the middle gap counted in the
			// width formula.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mCardViewPadding, ViewGroup.LayoutParams.MATCH_PARENT);
			divider.setLayoutParams(lp);
			
			View leftView = convertView.findViewById(R.id.left_video);
			mHolder.leftVideoImage = (ImageView) leftView.findViewById(R.id.videoImage);
			mHolder.leftIconImage = (ImageView) leftView.findViewById(R.id.icon);
			mHolder.leftTag = (TextView) leftView.findViewById(R.id.tag);
			mHolder.leftTitle = (TextView) leftView.findViewById(R.id.title);
			mHolder.leftDesc = (TextView) leftView.findViewById(R.id.desc);
			mHolder.leftVideoImage.setLayoutParams(new RelativeLayout.LayoutParams(mImageWidth, mImageHeight));

			View rightView = convertView.findViewById(R.id.right_video);
			mHolder.rightVideoImage = (ImageView) rightView.findViewById(R.id.videoImage);
			mHolder.rightIconImage = (ImageView) rightView.findViewById(R.id.icon);
			mHolder.rightTag = (TextView) rightView.findViewById(R.id.tag);
			mHolder.rightTitle = (TextView) rightView.findViewById(R.id.title);
			mHolder.rightDesc = (TextView) rightView.findViewById(R.id.desc);
			mHolder.rightVideoImage.setLayoutParams(new RelativeLayout.LayoutParams(mImageWidth, mImageHeight));

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Listeners are set on every bind, not only at inflation, so a recycled row captures its
		// new position.
		convertView.findViewById(R.id.left_video).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmengEventUtil.playView(mContext, mChannelName);
				VideoPlayerActivity.launch(mContext, mChannelVideoList.get(position * 2).videoId);
			}
		});
		
		// Row p's left item 2p always exists, because getCount adds an extra row only for a lone
		// last item.
		VideoItem item = mChannelVideoList.get(position * 2);
		ImageLoaderHelper.displayImage(R.drawable.default_wait_image, mHolder.leftVideoImage, item.image);
		mHolder.leftTitle.setText(item.name);
		mHolder.leftDesc.setText(item.desc);
		
		// The horizontal layout shows the item's tag here; the vertical layout shows the item's
		// name in the tag view instead.
		String tagText = (mLayoutResId == R.layout.adapter_horizontal_two_video_item ? item.tag : item.name);
		// Visibility is set in both branches because a recycled row may have hidden this view for
		// an earlier item.
		if (tagText == null || tagText.trim().isEmpty()) {
			mHolder.leftTag.setVisibility(View.GONE);
		} else {
			mHolder.leftTag.setVisibility(View.VISIBLE);
			mHolder.leftTag.setText(tagText);
		}
		
		String iconUrl = item.icon;
		if (iconUrl == null || iconUrl.trim().isEmpty()) {
			mHolder.leftIconImage.setVisibility(View.GONE);
		} else {
			mHolder.leftIconImage.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(0, mHolder.leftIconImage, iconUrl);
		}
		
		int rightIndex = position * 2 + 1;
		
		// With an odd item count the last row has no partner: 5 items give row 2 a rightIndex of
		// 5, which fails this test.
		if (rightIndex < mChannelVideoList.size()) {
			convertView.findViewById(R.id.right_video).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.right_video).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UmengEventUtil.playView(mContext, mChannelName);
					VideoPlayerActivity.launch(mContext, mChannelVideoList.get(position * 2 + 1).videoId);
				}
			});
			
			item = mChannelVideoList.get(position * 2 + 1);
			ImageLoaderHelper.displayImage(R.drawable.default_wait_image, mHolder.rightVideoImage, item.image);
			mHolder.rightTitle.setText(item.name);
			mHolder.rightDesc.setText(item.desc);
			
			tagText = (mLayoutResId == R.layout.adapter_horizontal_two_video_item ? item.tag : item.name);
			if (tagText == null || tagText.trim().isEmpty()) {
				mHolder.rightTag.setVisibility(View.GONE);
			} else {
				mHolder.rightTag.setVisibility(View.VISIBLE);
				mHolder.rightTag.setText(tagText);
			}
			
			iconUrl = item.icon;
			if (iconUrl == null || iconUrl.trim().isEmpty()) {
				mHolder.rightIconImage.setVisibility(View.GONE);
			} else {
				mHolder.rightIconImage.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImage(0, mHolder.rightIconImage, iconUrl);
			}
		} else {
			// The right card is hidden and its listener removed, so a recycled row cannot launch
			// an earlier row's video.
			convertView.findViewById(R.id.right_video).setVisibility(View.GONE);
			convertView.findViewById(R.id.right_video).setOnClickListener(null);
		}
		
		// Only the last row gets bottom padding. Each gap between rows therefore comes from the
		// next row's top padding alone.
		if (position == getCount() - 1) {
			convertView.setPadding(mCardViewPadding, mCardViewPadding, mCardViewPadding, mCardViewPadding);
		} else {
			convertView.setPadding(mCardViewPadding, mCardViewPadding, mCardViewPadding, 0);
		}

		return convertView;
	}
}
