/*
 * Binds HappyShareClips.Data clips into rows showing name, duration, description, publish time and
 * a thumbnail. Rows are recycled through a ViewHolder stored in the view tag. Tapping a row builds
 * a play address from a fixed base plus the clip's play path. It hands that address to
 * PlayUtil.playVideo as a "vod" item, together with the clip's picture and name.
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
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.vo.HappyShareClips;

import java.util.List;

public class HappyShareDetailVideoAdapter extends BaseAdapter {

	private Activity activity;
	List<HappyShareClips.Data> dataList;
	private LayoutInflater inflater = null;

	public HappyShareDetailVideoAdapter(Activity activity, List<HappyShareClips.Data> dataList) {
		this.activity = activity;
		this.dataList = dataList;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// A fresh row is inflated and its six child views cached only when nothing is offered for
		// reuse.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.happy_share_video_list_item, null);
			holder = new ViewHolder();

			holder.llContainer = (LinearLayout) vi.findViewById(R.id.ll_container);
			holder.ivPhoto = (ImageView) vi.findViewById(R.id.iv_photo);
			holder.tvContent = (TextView) vi.findViewById(R.id.tv_content);
			holder.tvDesc = (TextView) vi.findViewById(R.id.tv_desc);
			holder.tvTimeAfter = (TextView) vi.findViewById(R.id.tv_time_after);
			holder.tvDuration = (TextView) vi.findViewById(R.id.tv_duration);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.tvContent.setText(dataList.get(position).getVname());
		holder.tvDuration.setText(dataList.get(position).getDur());
		holder.tvDesc.setText(dataList.get(position).getSndlvlDesc());
		holder.tvTimeAfter.setText(dataList.get(position).getPublishTime());

		// Reset to white on every bind so a recycled row never keeps another background.
		holder.llContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));
		final int pos = position;
		// Replaced on each bind and reads the list at click time, so the clip played is the one at
		// this position when tapped.
		holder.llContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getPlayUrl is appended as a relative path: a play path "x/y" becomes the fixed
				// base followed by "x/y".
				String playurl = "http://m.media.example/json/phone/"+dataList.get(pos).getPlayUrl();
				String picurl = dataList.get(pos).getPic();
				String cont = dataList.get(pos).getVname();
				PlayUtil.playVideo(playurl, activity,  "vod", picurl, cont);
			}
		});
		// default_ht shows until the clip's picture finishes loading.
		ImageLoaderHelper.displayImage( R.drawable.default_ht, holder.ivPhoto, dataList.get(position).getPic());

		return vi;

	}

	/**
	 * Caches the views of one inflated clip row.
	 */
	public static class ViewHolder {

		public ImageView ivPhoto;
		public TextView tvContent;
		public TextView tvDesc;
		public TextView tvTimeAfter;
		public TextView tvDuration;
		public LinearLayout llContainer;

	}

}
