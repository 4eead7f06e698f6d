/*
 * Shows a member video library as a grid of three videos per list row, each video opening the
 * player when tapped. The constructor takes the flat video list and channel type from the response
 * and sizes every thumbnail once from the screen width, and getView maps list row n to videos 3n,
 * 3n+1 and 3n+2. Slots past the end of the list are made invisible and lose their click handler,
 * so a short last row keeps its layout. Each tap flags a MemberCenterActivity host to refresh,
 * logs a play event named from the channel type, and starts playback of that video.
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

import com.rallerel.imgo.activity.MemberCenterActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.net.entity.MemberLibrariesData;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UmengEventUtil;

import java.util.List;

/**
 * 会员图书馆 适配器
 */
public class MemberLibrariesAdapter extends BaseAdapter {
	/** 上下文 **/
	private Context mContext;
	/** LayoutInflater **/
	private LayoutInflater mInflater;
	/** size **/
	private int mImageWidth;
	private int mImageHeight;
	/**
	 * Used as the gap between the three columns, the row's side and top padding, and the bottom
	 * padding of the last row.
	 */
	private int mCardViewPadding;
	/** holder init **/
	private ViewHolder mHolder = null;
	/** 视频列表 **/
	private List<MemberLibrariesData.MemberLibrariesInfo.MemberVideoDetail> mMemberVideoDetailsList;
	/** layout id*/
	private int mLayoutResId;
	/** 频道type id**/
	private int mTypeId;

	private static class ViewHolder {
		public ImageView leftVideoImage;
		public ImageView leftIconImage;
		public TextView leftTag;
		public ImageView middleVideoImage;
		public ImageView middleIconImage;
		public TextView middleTag;
		public ImageView rightVideoImage;
		public ImageView rightIconImage;
		public TextView rightTag;
	}

	public MemberLibrariesAdapter(Context context, MemberLibrariesData entity) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mMemberVideoDetailsList = entity.data.videoDetailData;
		mCardViewPadding = (int) context.getResources().getDimension(R.dimen.padding_30);
		/*
		 * 设置图片尺寸
		 */
		mImageWidth = (int) ((ScreenUtil.getScreenWidth() - mCardViewPadding * 3) / 3);
		// Thumbnails take the screen width minus three paddings, split three ways, and the height
		// is the width divided by 0.71428571, so images are taller than wide. For example, a 1080
		// px screen with 30 px padding gives width (1080 - 90) / 3 = 330 and height about 462.
		mImageHeight = (int) (mImageWidth / 0.71428571f);
		LogUtil.d(MemberLibrariesAdapter.class, "会员片库：--------" + mMemberVideoDetailsList.size());
		// Channel type read on every tap to look up the string resource that names the play event.
		mTypeId = entity.data.typeId;
	}

	/**
	 * 获取视频列表
	 */
	public List<MemberLibrariesData.MemberLibrariesInfo.MemberVideoDetail> getMemberVideoList() {
		return mMemberVideoDetailsList;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_vertical_three_video_item, null);
			View divider1 = convertView.findViewById(R.id.divider1);
			// Both dividers share one params object sized to the padding, giving equal gaps
			// between the three columns.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mCardViewPadding, LinearLayout.LayoutParams.MATCH_PARENT);
			divider1.setLayoutParams(lp);
			View divider2 = convertView.findViewById(R.id.divider2);
			divider2.setLayoutParams(lp);
			// first
			View view1 = convertView.findViewById(R.id.left_video);
			mHolder.leftVideoImage = (ImageView) view1.findViewById(R.id.videoImage);
			mHolder.leftIconImage = (ImageView) view1.findViewById(R.id.icon);
			mHolder.leftTag = (TextView) view1.findViewById(R.id.tag);
			// Each thumbnail gets the size computed in the constructor; setting it only on inflate
			// is enough because recycled rows keep it.
			mHolder.leftVideoImage.setLayoutParams(new RelativeLayout.LayoutParams(mImageWidth, mImageHeight));
			// second
			View view2 = convertView.findViewById(R.id.middle_video);
			mHolder.middleVideoImage = (ImageView) view2.findViewById(R.id.videoImage);
			mHolder.middleIconImage = (ImageView) view2.findViewById(R.id.icon);
			mHolder.middleTag = (TextView) view2.findViewById(R.id.tag);
			mHolder.middleVideoImage.setLayoutParams(new RelativeLayout.LayoutParams(mImageWidth, mImageHeight));
			// third
			View view3 = convertView.findViewById(R.id.right_video);
			mHolder.rightVideoImage = (ImageView) view3.findViewById(R.id.videoImage);
			mHolder.rightIconImage = (ImageView) view3.findViewById(R.id.icon);
			mHolder.rightTag = (TextView) view3.findViewById(R.id.tag);
			mHolder.rightVideoImage.setLayoutParams(new RelativeLayout.LayoutParams(mImageWidth, mImageHeight));
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Listeners are set again on every bind because they capture this call's position; a
		// recycled row would otherwise open a video from the row it last showed.
		convertView.findViewById(R.id.left_video).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mContext instanceof MemberCenterActivity) {
					((MemberCenterActivity) mContext).setNeedRefresh(true);
				}
				UmengEventUtil.playView(mContext, mContext.getResources().getString(Constants.CHANNEL_TYPE_MAP.get(mTypeId)));
				VideoPlayerActivity.play(mContext, mMemberVideoDetailsList.get(position * 3).videoId,
						new UmengEventData("VS7", String.valueOf(6)), new UmengEventData("PS7", String.valueOf(6)));
			}
		});
		// 第一部分
		MemberLibrariesData.MemberLibrariesInfo.MemberVideoDetail entity1 = mMemberVideoDetailsList.get(position * 3);
		ImageLoaderHelper.displayImage(R.drawable.default_wait_image, mHolder.leftVideoImage, entity1.image);
		mHolder.leftTag.setText(entity1.name);
		String iconUrl = entity1.icon;
		// Icons that are null or only whitespace are hidden; others are loaded with no placeholder
		// (0).
		if (iconUrl == null || iconUrl.trim().isEmpty()) {
			mHolder.leftIconImage.setVisibility(View.GONE);
		} else {
			mHolder.leftIconImage.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(0, mHolder.leftIconImage, iconUrl);
		}
		// 第二部分
		int middlePosition = position * 3 + 1;
		// The middle and right slots are filled only when their index is inside the list; with 7
		// videos, row 2 shows video 6 and hides the others with INVISIBLE, so the left video keeps
		// its width.
		if (middlePosition < mMemberVideoDetailsList.size()) {
			convertView.findViewById(R.id.middle_video).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.middle_video).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mContext instanceof MemberCenterActivity) {
						((MemberCenterActivity) mContext).setNeedRefresh(true);
					}
					UmengEventUtil.playView(mContext, mContext.getResources().getString(Constants.CHANNEL_TYPE_MAP.get(mTypeId)));
					VideoPlayerActivity.play(mContext, mMemberVideoDetailsList.get(position * 3 + 1).videoId,
							new UmengEventData("VS7", String.valueOf(6)), new UmengEventData("PS7", String.valueOf(6)));
				}
			});
			MemberLibrariesData.MemberLibrariesInfo.MemberVideoDetail entity2 = mMemberVideoDetailsList.get(position * 3 + 1);
			ImageLoaderHelper.displayImage(R.drawable.default_wait_image, mHolder.middleVideoImage, entity2.image);
			mHolder.middleTag.setText(entity2.name);
			String iconUrl2 = entity2.icon;
			if (iconUrl2 == null || iconUrl2.trim().isEmpty()) {
				mHolder.middleIconImage.setVisibility(View.GONE);
			} else {
				mHolder.middleIconImage.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImage(0, mHolder.middleIconImage, iconUrl2);
			}
		} else {
			convertView.findViewById(R.id.middle_video).setVisibility(View.INVISIBLE);
			// Clears any listener a recycled row carried over from a fuller row.
			convertView.findViewById(R.id.middle_video).setOnClickListener(null);
		}

		// 第三部分
		int rightPosition = position * 3 + 2;
		if (rightPosition < mMemberVideoDetailsList.size()) {
			convertView.findViewById(R.id.right_video).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.right_video).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mContext instanceof MemberCenterActivity) {
						((MemberCenterActivity) mContext).setNeedRefresh(true);
					}
					UmengEventUtil.playView(mContext, mContext.getResources().getString(Constants.CHANNEL_TYPE_MAP.get(mTypeId)));
					VideoPlayerActivity.play(mContext, mMemberVideoDetailsList.get(position * 3 + 2).videoId,
							new UmengEventData("VS7", String.valueOf(6)), new UmengEventData("PS7", String.valueOf(6)));
				}
			});
			MemberLibrariesData.MemberLibrariesInfo.MemberVideoDetail entity3 = mMemberVideoDetailsList.get(position * 3 + 2);
			ImageLoaderHelper.displayImage(R.drawable.default_wait_image, mHolder.rightVideoImage, entity3.image);
			mHolder.rightTag.setText(entity3.name);
			String iconUrl3 = entity3.icon;
			if (iconUrl3 == null || iconUrl3.trim().isEmpty()) {
				mHolder.rightIconImage.setVisibility(View.GONE);
			} else {
				mHolder.rightIconImage.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImage(0, mHolder.rightIconImage, iconUrl3);
			}
		} else {
			convertView.findViewById(R.id.right_video).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.right_video).setOnClickListener(null);
		}

		// Only the last row adds bottom padding; rows above are spaced by the next row's top
		// padding.
		if (position == getCount() - 1) {
			convertView.setPadding(mCardViewPadding, mCardViewPadding, mCardViewPadding, mCardViewPadding);
		} else {
			convertView.setPadding(mCardViewPadding, mCardViewPadding, mCardViewPadding, 0);
		}

		return convertView;
	}

	/**
	 * Adding 2 before dividing rounds up: 7 videos give 9 / 3 = 3 rows, and 6 give 8 / 3 = 2.
	 */
	@Override
	public int getCount() {
		// 每行三个，不足一行也占一行
		return mMemberVideoDetailsList == null ? 0 : (mMemberVideoDetailsList.size() + 2) / 3;
	}

	@Override
	public Object getItem(int position) {
		// A row stands for up to three videos; this method and getItemId return null and 0 rather
		// than row data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
