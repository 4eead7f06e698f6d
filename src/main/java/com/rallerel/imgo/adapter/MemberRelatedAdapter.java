/*
 * Lists member-related entries from one response, choosing the row style from the response's type
 * field. The constructor keeps the whole response for that type and its inner list for rows, and
 * getCount, getItem and getItemId treat a null list as empty. Rows are reused through a ViewHolder
 * tag, and every call resets the title, date and status icon so recycled rows show the right
 * state.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.entity.MemberRelatedInfoData;

import java.util.List;

/**
 * @Description 会员相关 列表适配器
 */
public class MemberRelatedAdapter extends BaseAdapter {

	/**
	 * Kept so getView can read data.type for every row.
	 */
	private MemberRelatedInfoData entity;
	private List<MemberRelatedInfoData.MemberRelatedInfo.RelatedInfoDetail> preferentialDetailList;
	private Context mContext;

	public MemberRelatedAdapter(Context mContext,
			MemberRelatedInfoData entity) {
		super();
		this.mContext = mContext;
		this.entity = entity;
		this.preferentialDetailList = entity.data.list;
	}

	@Override
	public int getCount() {
		return preferentialDetailList == null ? 0
				: preferentialDetailList.size();
	}

	@Override
	public Object getItem(int position) {

		return preferentialDetailList == null ? null
				: preferentialDetailList.get(position);

	}

	@Override
	public long getItemId(int position) {
		return preferentialDetailList == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_menberrelatedinfo_view, null);
			mViewHolder = new ViewHolder();
			mViewHolder.txtTypeTitle = (TextView) convertView
					.findViewById(R.id.txtTypeTitle);
			mViewHolder.txtSubTitle = (TextView) convertView
					.findViewById(R.id.txtSubTitle);
			mViewHolder.txtCouponsEffectiveDate = (TextView) convertView
					.findViewById(R.id.txtCouponsEffectiveDate);
			mViewHolder.ivCouponsStatus = (ImageView) convertView
					.findViewById(R.id.ivCouponsStatus);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		MemberRelatedInfoData.MemberRelatedInfo.RelatedInfoDetail infoItem = preferentialDetailList.get(position);
		// Type 1 shows the rows as viewing coupons with a fixed title and a date prefixed with a
		// valid-until label, and the status icon shows only for status 0. Any other type uses each
		// entry's own main title and raw time, and always hides the icon.
		if (1 == entity.data.type) {
			if (infoItem.status == 0) {
				mViewHolder.ivCouponsStatus.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.ivCouponsStatus.setVisibility(View.GONE);
			}
			mViewHolder.txtTypeTitle.setText("观影券");
			mViewHolder.txtCouponsEffectiveDate.setText("有效期至："
					+ infoItem.time);
		} else {
			mViewHolder.txtTypeTitle.setText(infoItem.mainTitle);
			mViewHolder.ivCouponsStatus.setVisibility(View.GONE);
			mViewHolder.txtCouponsEffectiveDate.setText(infoItem.time);
		}
		mViewHolder.txtSubTitle.setText(infoItem.subTitle);

		return convertView;
	}

	static class ViewHolder {
		public TextView txtTypeTitle;
		public TextView txtSubTitle;
		public TextView txtCouponsEffectiveDate;
		public ImageView ivCouponsStatus;
	}

}
