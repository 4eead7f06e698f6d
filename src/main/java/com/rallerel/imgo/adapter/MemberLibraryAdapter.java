/*
 * Lays a flat list of member videos out as list rows of three poster cells. List position p is one
 * row, and column c of that row shows item p*3+c. getCount rounds up so a partial last row still
 * appears, and getView hides the cells that have no item. Cell size is computed once in the
 * constructor. The three cell click listener classes read context, typeId and videoDetails from
 * this adapter to log the tap and launch playback.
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
import com.rallerel.imgo.net.entity.MemberLibrariesData;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ScreenUtil;

import java.util.List;

/**
 * 会员片库
 */
public class MemberLibraryAdapter extends BaseAdapter {

	/**
	 * Package-visible, like typeId and videoDetails, because the cell click listeners read it.
	 */
	Context context;
	/**
	 * Used by the click listeners as the key into AppConfig.defaultResIds for the tracking label.
	 */
	int typeId;
	private LayoutInflater inflater;

	/** 分隔线，横竖 */
	private int gap;
	/** 格子高宽 */
	private int cellWidth;
	private int cellHeight;

	/**
	 * Flat item list, where row p covers indices p*3 to p*3+2; a null list gives zero rows.
	 */
	List<MemberLibrariesData.MemberLibrariesInfo.MemberVideoDetail> videoDetails;
	/**
	 * Reassigned at the start of every getView call, so it holds only the holder of the row
	 * currently being bound.
	 */
	private MemberLibraryViewHolder holder = null;

	/**
	 * Three gaps are subtracted from the screen width before dividing by three. For example, a
	 * 720-pixel screen with a 12-pixel gap gives cellWidth (720 - 36) / 3 = 228 and cellHeight 228
	 * / 0.71428572, truncated to 319.
	 */
	public MemberLibraryAdapter(Context context, MemberLibrariesData data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		videoDetails = data.data.videoDetailData;

		// 竖分隔
		gap = (int) context.getResources().getDimension(R.dimen.channel_gap);
		// 格子宽
		cellWidth = (ScreenUtil.getScreenWidth() - 3 * gap) / 3;
		// 格子高
		cellHeight = (int) (cellWidth / (0.5f + 0.21428572f));

		Logger.logDebug(MemberLibraryAdapter.class, "会员片库：--------"
				+ (videoDetails == null ? 0 : videoDetails.size()));
		typeId = data.data.typeId;
	}

	/**
	 * Rounds up: 7 items give (7 + 2) / 3 = 3 rows, the last holding only item 6; an empty list
	 * gives 0.
	 */
	@Override
	public int getCount() {
		// 每行三个格子
		return videoDetails == null ? 0
				: (videoDetails.size() + 2) / 3;
	}

	@Override
	public Object getItem(int position) {
		// A row stands for up to three items, so there is no single item to return.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Spacers and cell sizes are set only when a row is first inflated; a recycled row keeps
		// them and is just rebound below.
		if (convertView == null) {
			holder = new MemberLibraryViewHolder();
			convertView = inflater.inflate(R.layout.item_member_library, null);

			// 设置间隙
			View gap1 = convertView.findViewById(R.id.member_gap1);
			// One params object of gap width is shared by both spacer views between the cells.
			LinearLayout.LayoutParams lpGap = new LinearLayout.LayoutParams(gap, LinearLayout.LayoutParams.MATCH_PARENT);
			gap1.setLayoutParams(lpGap);
			convertView.findViewById(R.id.member_gap2).setLayoutParams(lpGap);

			// 格子一
			View container = convertView.findViewById(R.id.member_first);
			holder.firstCover = (ImageView) container
					.findViewById(R.id.member_library_poster);
			holder.firstBadge = (ImageView) container
					.findViewById(R.id.member_library_badge);
			holder.firstTitle = (TextView) container
					.findViewById(R.id.member_library_title);
			holder.firstCover.setLayoutParams(new RelativeLayout.LayoutParams(
					cellWidth, cellHeight));
			// 格子二
			container = convertView.findViewById(R.id.member_second);
			holder.secondCover = (ImageView) container
					.findViewById(R.id.member_library_poster);
			holder.secondBadge = (ImageView) container
					.findViewById(R.id.member_library_badge);
			holder.secondTitle = (TextView) container
					.findViewById(R.id.member_library_title);
			holder.secondCover.setLayoutParams(new RelativeLayout.LayoutParams(
					cellWidth, cellHeight));
			// 格子三
			container = convertView.findViewById(R.id.member_third);
			holder.thirdCover = (ImageView) container
					.findViewById(R.id.member_library_poster);
			holder.thirdBadge = (ImageView) container
					.findViewById(R.id.member_library_badge);
			holder.thirdTitle = (TextView) container
					.findViewById(R.id.member_library_title);
			holder.thirdCover.setLayoutParams(new RelativeLayout.LayoutParams(
					cellWidth, cellHeight));

			// The holder rides on the row's tag so the branch below can recover it when the row is
			// recycled.
			convertView.setTag(holder);
		} else {
			holder = (MemberLibraryViewHolder) convertView.getTag();
		}

		//初始化数据
		convertView.findViewById(R.id.member_first).setOnClickListener(
				new FirstItemClickListener(this, position));
		// The first cell always has an item: any row index below getCount satisfies p*3 < size.
		// Its listener is rebuilt on each bind, so a recycled row never launches the video of the
		// row it showed before.
		MemberLibrariesData.MemberLibrariesInfo.MemberVideoDetail data = videoDetails.get(position * 3);
		ImageLoaderHelper.displayImage(R.drawable.default_cover,
				holder.firstCover, data.image);
		holder.firstTitle.setText(data.name);
		String badgeUrl = data.icon;
		// A null or blank icon hides the badge; otherwise the badge is made visible again, because
		// a recycled row may have hidden it.
		if (badgeUrl == null || badgeUrl.trim().isEmpty()) {
			holder.firstBadge.setVisibility(View.GONE);
		} else {
			holder.firstBadge.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(0, holder.firstBadge, badgeUrl);
		}

		// The second cell exists only when p*3+1 is in range. With 7 items, row 2 gives 7, so that
		// cell is hidden and its listener removed.
		if (position * 3 + 1 < videoDetails.size()) {
			convertView.findViewById(R.id.member_second).setVisibility(
					View.VISIBLE);
			convertView.findViewById(R.id.member_second).setOnClickListener(
					new SecondItemClickListener(this, position));
			MemberLibrariesData.MemberLibrariesInfo.MemberVideoDetail data1 = videoDetails.get(position * 3 + 1);
			ImageLoaderHelper.displayImage(R.drawable.default_cover,
					holder.secondCover, data1.image);
			holder.secondTitle.setText(data1.name);
			String badgeUrl1 = data1.icon;
			if (badgeUrl1 == null || badgeUrl1.trim().isEmpty()) {
				holder.secondBadge.setVisibility(View.GONE);
			} else {
				holder.secondBadge.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImage(0, holder.secondBadge, badgeUrl1);
			}
		} else {
			// INVISIBLE keeps the cell's space in the layout, unlike GONE.
			convertView.findViewById(R.id.member_second).setVisibility(
					View.INVISIBLE);
			convertView.findViewById(R.id.member_second).setOnClickListener(
					null);
		}

		// Same rule for the third cell with index p*3+2. With 8 items, row 2 shows its second cell
		// but hides its third.
		if (position * 3 + 2 < videoDetails.size()) {
			convertView.findViewById(R.id.member_third).setVisibility(
					View.VISIBLE);
			convertView.findViewById(R.id.member_third).setOnClickListener(
					new ThirdItemClickListener(this, position));
			MemberLibrariesData.MemberLibrariesInfo.MemberVideoDetail data2 = videoDetails.get(position * 3 + 2);
			ImageLoaderHelper.displayImage(R.drawable.default_cover,
					holder.thirdCover, data2.image);
			holder.thirdTitle.setText(data2.name);
			String badgeUrl2 = data2.icon;
			if (badgeUrl2 == null || badgeUrl2.trim().isEmpty()) {
				holder.thirdBadge.setVisibility(View.GONE);
			} else {
				holder.thirdBadge.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImage(0, holder.thirdBadge, badgeUrl2);
			}
		} else {
			convertView.findViewById(R.id.member_third).setVisibility(
					View.INVISIBLE);
			convertView.findViewById(R.id.member_third).setOnClickListener(null);
		}

		// Only the last row gets bottom padding, so rows are separated by one top gap each and the
		// list ends with a gap below.
		if (position == this.getCount() - 1) {
			convertView.setPadding(gap, gap, gap, gap);
		} else {
			convertView.setPadding(gap, gap, gap, 0);
		}

		return convertView;
	}

}
