/*
 * Binds a list of recent play records to list rows, each showing a thumbnail, title, time, a
 * divider and a source icon before the time. The constructor keeps the caller's list by reference,
 * and getCount, getItem and getView read it directly, with getCount and getItem treating a null
 * list as empty. getView reuses rows through a ViewHolder stored as the row's tag, and sets the
 * divider rule and time icon on every call so a recycled row never keeps another record's
 * settings.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.entity.LastestPlayRecordData;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

public class LastedRecordAdapter extends BaseAdapter {

	/**
	 * Assigned by reference, so later changes the caller makes to this list appear once
	 * notifyDataSetChanged is called.
	 */
	private List<LastestPlayRecordData.LastestPlayRecordInfo> records;
	private Context mContext;
	private LayoutInflater inflater;

	public LastedRecordAdapter(Context mContext, List<LastestPlayRecordData.LastestPlayRecordInfo> lastestPlayRecord) {
		super();
		this.records = lastestPlayRecord;
		this.mContext = mContext;
		// The inflater is fetched once here and reused for every new row.
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records == null ? null : records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with attachToRoot false lets the row use the layout params from its
			// XML while the list itself adds the row.
			convertView = inflater.inflate(R.layout.item_lastestrecord_view, parent, false);
			holder = new ViewHolder();
			holder.imgVideoPic = (ImageView) convertView.findViewById(R.id.imgVideoPic);
			holder.txtVideoName = (TextView) convertView.findViewById(R.id.txtVideoName);
			holder.txtVideoTime = (TextView) convertView.findViewById(R.id.txtVideoTime);
			holder.viewLine = convertView.findViewById(R.id.viewLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtVideoName.setText(records.get(position).title);
		holder.txtVideoTime.setText(records.get(position).time);
		ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.imgVideoPic, records.get(position).image);

		//分割线显示
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) holder.viewLine.getLayoutParams();
		// Every row but the last aligns its divider to the left edge of the title block, giving an
		// indented line; the last row passes anchor 0, which clears the rule. Both branches set
		// the rule because a recycled row may carry either setting.
		if (position != (records.size() - 1)) {
			mLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.llRecordTitleView);
		} else {
			mLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
		}
		holder.viewLine.setLayoutParams(mLayoutParams);
		
		//from  pad 或 phone 时间前显示一个小图标，文案不变
		if(!TextUtils.isEmpty(records.get(position).from)){
			// Only a non-empty source shows a time icon; an empty or null source clears any
			// icon a recycled row already had.
			if(records.get(position).from.equals(MyCommentListAdapter.FROM_PAD)){
				// Sources equal to the pad or phone constants get their own icons; any other
				// non-empty value falls through to the pc icon.
				MyCommentListAdapter.setTxtLeftDrawable(mContext, holder.txtVideoTime, R.drawable.ic_from_pad);
			}else if(records.get(position).from.equals(MyCommentListAdapter.FROM_PHONE)){
				MyCommentListAdapter.setTxtLeftDrawable(mContext, holder.txtVideoTime, R.drawable.ic_from_phone);
			}else{
				//其他来源显示pc
				MyCommentListAdapter.setTxtLeftDrawable(mContext, holder.txtVideoTime, R.drawable.ic_from_pc);
			}
		}else{
			holder.txtVideoTime.setCompoundDrawables(null, null, null, null);
		}
		
		return convertView;
	}

	static class ViewHolder {
		public ImageView imgVideoPic;
		public TextView txtVideoName;
		public TextView txtVideoTime;
		public View viewLine;
	}
}
