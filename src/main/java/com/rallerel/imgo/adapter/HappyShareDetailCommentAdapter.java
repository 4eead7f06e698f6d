/*
 * Binds HappyShareComment.Data entries into comment rows. Each row shows "name:comment" text and a
 * time string over alternating grey backgrounds. Rows are recycled through a ViewHolder kept in
 * the view tag.
 */
package com.rallerel.imgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.vo.HappyShareComment;

import java.util.List;

public class HappyShareDetailCommentAdapter extends BaseAdapter {

	private Activity activity;
	List<HappyShareComment.Data> dataList;
	private LayoutInflater inflater = null;
	
	public HappyShareDetailCommentAdapter(Activity activity, 
			List<HappyShareComment.Data> dataList) {
		this.activity = activity;
		this.dataList = dataList;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// Inflates a row and caches its child views only when no recycled view is offered;
		// recycled rows reuse the tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.happy_share_comment_list_item, null);
			holder = new ViewHolder();

			holder.llContainer = (LinearLayout) vi.findViewById(R.id.ll_container);
			holder.ivPhoto = (ImageView)vi.findViewById(R.id.iv_happy_share);
			holder.tvContent = (TextView) vi.findViewById(R.id.tv_content);
			holder.tvTimeAfter = (TextView) vi.findViewById(R.id.tv_time_after);
					
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		
		// getUserName must not be null here, since equals is called on it. An empty name swaps in
		// a fixed visitor label: a name "" with comment "hi" shows the label then "hi", while name
		// "u1" shows "u1:hi".
		if (dataList.get(position).getUserName().equals("")) {
			holder.tvContent.setText("游客:" + dataList.get(position).getComment());
		} else {
			holder.tvContent.setText(dataList.get(position).getUserName() + ":" +  dataList.get(position).getComment());
		}
		
		holder.tvTimeAfter.setText(dataList.get(position).getTime());

		// The background is set on every bind because a recycled row keeps its old colour:
		// position 0 or 2 gets grey_1, position 3 gets grey_2.
		if (position % 2 == 0) {
			holder.llContainer.setBackgroundColor(activity.getResources().getColor(R.color.happy_share_list_grey_1));
		} else {
			holder.llContainer.setBackgroundColor(activity.getResources().getColor(R.color.happy_share_list_grey_2));
		}
		
		return vi;
		
	}

	/**
	 * Holds the child views found once per inflated comment row.
	 */
	public static class ViewHolder {
		
		public ImageView ivPhoto;
		public TextView tvContent;
		public TextView tvTimeAfter;
		public LinearLayout llContainer;
		
	}
	
}
