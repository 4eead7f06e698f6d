/*
 * Feeds a RecyclerView with a ranked list of template items, each cell showing a rounded picture,
 * a title, a medal for the first three positions and a trend icon chosen from hotType. Every cell
 * has a fixed size of 144 by 207 dp. Clicks go to an optional listener with the cell's position.
 * That listener is attached in onBindViewHolder, so it must be set before cells are bound to reach
 * them.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.entity.ChannelDetailEntity;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.ScreenUtil;

import java.util.List;

public class SearchRankAdapter extends RecyclerView.Adapter<SearchRankAdapter.ViewHolder> {

	/**
	 * The caller's list is kept as given; null is allowed and gives zero items.
	 */
	private List<ChannelDetailEntity.TemplateData> mData;

	/**
	 * Only cells bound after this call get the listener.
	 */
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	private OnItemClickLitener mOnItemClickLitener;

	public SearchRankAdapter(Context mContext, List<ChannelDetailEntity.TemplateData> data) {
		this.mData = data;
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public void onBindViewHolder(final SearchRankAdapter.ViewHolder holder, final int position) {
		// Binding outside the list is skipped rather than throwing.
		if (mData == null || mData.size() <= position) {
			return;
		}

		final ChannelDetailEntity.TemplateData data = mData.get(position);
		// The last argument, 4, is the corner radius passed to displayRoundedImage.
		ImageLoaderHelper.displayRoundedImage(R.drawable.default_wait_image, holder.videoImage, data.picUrl, 4);

		//前三名显示排名图标
		switch (position) {
			// Positions 0, 1 and 2 get medals; the default branch hides the badge on recycled
			// holders.
			case 0:
				holder.rankImage.setVisibility(View.VISIBLE);
				holder.rankImage.setImageResource(R.drawable.paihang_1);
				break;
			case 1:
				holder.rankImage.setVisibility(View.VISIBLE);
				holder.rankImage.setImageResource(R.drawable.paihang_2);
				break;
			case 2:
				holder.rankImage.setVisibility(View.VISIBLE);
				holder.rankImage.setImageResource(R.drawable.paihang_3);
				break;
			default:
				holder.rankImage.setVisibility(View.GONE);
				break;
		}
		holder.title.setText(data.name);
		//设置上升还是下降
		if(data.hotType == 1){
			// hotType 1 shows the up icon, 2 the down icon, and any other value, including 0, the
			// balance icon.
			holder.upCount.setImageResource(R.drawable.searchrank_up);
		} else if( data.hotType == 2){
			holder.upCount.setImageResource(R.drawable.searchrank_down);
		} else {
			holder.upCount.setImageResource(R.drawable.searchrank_balance);
		}

		if (mOnItemClickLitener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured at bind time, so the callback reports the position the
					// cell had when it was bound.
					mOnItemClickLitener.onItemClick(holder.itemView, position);
				}
			});
		}

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// With a null root, layout parameters from the XML root are not applied, so they are set
		// explicitly below.
		View convertView = View.inflate(parent.getContext(), R.layout.adapter_search_rank_item, null);
		int itemWidth = ScreenUtil.dip2px(144);
		int itemHeight = ScreenUtil.dip2px(207);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		// getItemViewType is not overridden here, so viewType is always 0 and every cell gets the
		// 7 dp left margin.
		if (viewType ==0) {
			layoutParams.leftMargin = ScreenUtil.dip2px(7);
		}
		convertView.setLayoutParams(layoutParams);
		ViewHolder viewHolder = new ViewHolder(convertView);
		return viewHolder;
	}

	/**
	 * Looks up the four child views once per holder so binding does not search again.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		ImageView rankImage;
		ImageView videoImage;
		TextView title;
		ImageView upCount;

		public ViewHolder(View itemView) {
			super(itemView);
			videoImage = (ImageView) itemView.findViewById(R.id.videoImage);
			rankImage = (ImageView) itemView.findViewById(R.id.rank);
			title = (TextView) itemView.findViewById(R.id.title);
			upCount = (ImageView) itemView.findViewById(R.id.upCount);
		}
	}

	/**
	 * Implemented by the screen to react when a ranked item is tapped.
	 */
	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}
}
