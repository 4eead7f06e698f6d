/*
 * Shows a related-info list whose row format depends on one type for the whole response. Type 1
 * rows get a fixed title, an expiry-prefixed time, and a status icon shown only for status 0.
 * Other types use each item's main title and plain time with the icon hidden. Rows are inflated
 * once and reused through RelatedInfoViewHolder.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.MemberRelatedInfoData;

import java.util.List;

public class RelatedInfoAdapter extends BaseAdapter {

	private Context context;
	private List<MemberRelatedInfoData.MemberRelatedInfo.RelatedInfoDetail> items;
	/**
	 * Kept whole because the row format depends on data.type, not only on the list.
	 */
	private MemberRelatedInfoData relatedData;

	public RelatedInfoAdapter(Context context, MemberRelatedInfoData data) {
		this.context = context;
		this.relatedData = data;
		items = data.data.list;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, or 0 when there is no list.
		return items == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelatedInfoViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_related_info,
					null);
			holder = new RelatedInfoViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.item_related_info_title);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.item_related_info_subtitle);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_related_info_time);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.item_related_info_status);
			convertView.setTag(holder);
		} else {
			holder = (RelatedInfoViewHolder) convertView.getTag();
		}

		MemberRelatedInfoData.MemberRelatedInfo.RelatedInfoDetail data = items.get(position);
		// Icon visibility is set on every path, so a reused row never keeps the icon from an
		// earlier item.
		if (1 == relatedData.data.type) {
			// 观影券
			if (data.status == 0) {
				holder.statusIcon.setVisibility(View.VISIBLE);
			} else {
				holder.statusIcon.setVisibility(View.GONE);
			}

			holder.title.setText("观影券");
			holder.time.setText("有效期至：" + data.time);
		} else {
			holder.title.setText(data.mainTitle);
			holder.statusIcon.setVisibility(View.GONE);
			holder.time.setText(data.time);
		}
		// The subtitle is set the same way for every type.
		holder.subtitle.setText(data.subTitle);
		return convertView;
	}

}
