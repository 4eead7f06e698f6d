/*
 * A RecyclerView adapter that binds a list of recommended videos into rows and marks at most one
 * row as selected. Each holder it creates reports clicks back to the adapter, which passes them on
 * to the listener set through setOnItemClickListener. setSelected and setDataList only store
 * values, so the caller must notify the adapter before visible rows redraw.
 */
package com.rallerel.player.vod.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.player.R;
import com.rallerel.player.bean.VodVideoRecommendDataBean;

import java.util.List;

public class HorizonSelectAdapter extends RecyclerView.Adapter<HorizonSelectViewHolder> implements HorizonSelectView.OnItemClickListener {
	private Context mContext;
	List<VodVideoRecommendDataBean> mDataList;
	private HorizonSelectView.OnItemClickListener mOnItemClickListener;
	/**
	 * A value of -1 means no row is selected. Any negative value acts the same, because
	 * onBindViewHolder requires mSelectedPos >= 0.
	 */
	private int mSelectedPos = -1;
	
	public HorizonSelectAdapter(Context context, List<VodVideoRecommendDataBean> dataList) {
		this.mContext = context;
		this.mDataList = dataList;
	}
	
	@Override
	public HorizonSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_player_fullscreen_selection_view,
				parent, false);
		HorizonSelectViewHolder holder = new HorizonSelectViewHolder(view);
		holder.setOnItemClickListener(this);
		return holder;
	}

	@Override
	public void onBindViewHolder(HorizonSelectViewHolder holder, int position) {
		// This skips binding when the list is null, or when the position lies past the end of a
		// list that was swapped in by setDataList.
		if (holder != null && mDataList != null && position < mDataList.size()) {
			boolean isSelected = (mSelectedPos >= 0 && mSelectedPos == position);
			holder.bind(mDataList.get(position), position, isSelected);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so no rows are shown.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public void onItemClick(HorizonSelectViewHolder holder, VodVideoRecommendDataBean data, int pos) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(holder, data, pos);
		}
	}

	public void setOnItemClickListener(HorizonSelectView.OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}
	
	public void setSelected(int position) {
		this.mSelectedPos = position;
	}

	public List<VodVideoRecommendDataBean> getDataList() {
		return mDataList;
	}

	public void setDataList(List<VodVideoRecommendDataBean> dataList) {
		this.mDataList = dataList;
	}
	
}
