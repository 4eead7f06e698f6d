package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rallerel.common.widget.barrage.entity.DanmakuItem;
import com.rallerel.imgo.view.BarrageItem;

import java.util.List;

/**
 * The rows of the live barrage list (NewBarrageView): one BarrageItem row for each barrage, laid
 * out for the host's side (orientation 0, portrait) or the fans' side (1, landscape).
 */
public class BarrageAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<DanmakuItem> mBarrageList;
	private int mOrientation = 0;

	public BarrageAdapter(Context context, List<DanmakuItem> barrageList) {
		mContext = context;
		mBarrageList = barrageList;
	}

	public void setOrientation(int orientation) {
		mOrientation = orientation;
	}

	@Override
	public int getCount() {
		return mBarrageList == null ? 0 : mBarrageList.size();
	}

	@Override
	public DanmakuItem getItem(int position) {
		return mBarrageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is built for its barrage and side each time: BarrageItem only adds rows.
		BarrageItem row = new BarrageItem(mContext);
		row.addItem(getItem(position), mOrientation);
		return row;
	}
}
