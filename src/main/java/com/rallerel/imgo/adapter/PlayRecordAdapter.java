/*
 * Binds recently watched records to rows showing cover, title and time, reusing row views through
 * PlayRecordViewHolder. On each bind, the divider's left alignment and the time view's left icon
 * are reset, because a recycled row keeps whatever its previous position set.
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

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.LastestPlayRecordData;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

/**
 * 我看过的
 */
public class PlayRecordAdapter extends BaseAdapter {

	private Context context;
	private List<LastestPlayRecordData.LastestPlayRecordInfo> records;
	private LayoutInflater inflater;

	public PlayRecordAdapter(Context context,
			List<LastestPlayRecordData.LastestPlayRecordInfo> records) {
		this.records = records;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return records==null?0:records.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of failing when no list was given.
		return records==null?null:records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayRecordViewHolder holder;
		if (convertView == null) {
			// Inflating against parent without attaching gives the row layout params generated by
			// the list.
			convertView = inflater.inflate(R.layout.item_play_record, parent,
					false);
			holder = new PlayRecordViewHolder();
			holder.cover = (ImageView) convertView
					.findViewById(R.id.item_play_record_cover);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_play_record_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_play_record_time);
			holder.divider = convertView
					.findViewById(R.id.item_play_record_divider);
			convertView.setTag(holder);
		} else {
			holder = (PlayRecordViewHolder) convertView.getTag();
		}

		holder.title.setText(records.get(position).title);
		holder.time.setText(records.get(position).time);
		ImageLoaderHelper.displayImage(R.drawable.default_cover,
				holder.cover, records.get(position).image);

		// The params object is edited in place on every bind, since a recycled row carries the
		// rule from its last position.
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) holder.divider
				.getLayoutParams();
		if (position != records.size() - 1) {
			para.addRule(RelativeLayout.ALIGN_LEFT, R.id.item_record_time);
		} else {
			// An anchor of 0 removes the ALIGN_LEFT rule, so only the last row's divider stops
			// aligning to R.id.item_record_time.
			para.addRule(RelativeLayout.ALIGN_LEFT, 0);
		}
		holder.divider.setLayoutParams(para);

		// Pad and phone values get their own icons through CommentAdapter.setLeftIcon; any other
		// non-empty value gets the PC icon.
		if(!TextUtils.isEmpty(records.get(position).from)){
			if(records.get(position).from.equals(CommentAdapter.FROM_PAD)){
				CommentAdapter.setLeftIcon(context, holder.time, R.drawable.comment_pad_icon);
			}else if(records.get(position).from.equals(CommentAdapter.FROM_PHONE)){
				CommentAdapter.setLeftIcon(context, holder.time, R.drawable.comment_phone_icon);
			}else{
				CommentAdapter.setLeftIcon(context, holder.time, R.drawable.comment_pc_icon);
			}
		}else{
			// getCompoundDrawables returns left, top, right and bottom; passing null first clears
			// only the left icon, which a recycled row may still show.
			holder.time.setCompoundDrawables(null, holder.time.getCompoundDrawables()[1],
					holder.time.getCompoundDrawables()[2], holder.time.getCompoundDrawables()[3]);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
