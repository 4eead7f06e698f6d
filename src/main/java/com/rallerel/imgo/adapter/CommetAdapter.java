/*
 * Shows a list of CommentData that mixes section title rows with video rows. Items of type "TITLE"
 * are inflated fresh from group_list_item_tag on every bind and carry no tag. Other items use
 * commet_videolist_items with a ViewHolder tag. isEnabled turns off any item that also appears in
 * the tags list. Tapping the image area of a video row converts the item with convert2Video and,
 * for type "V" with a publish time, asks the hosting BaseActivity to show a popup.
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

import com.rallerel.imgo.activity.BaseActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.vo.CommentData;
import com.rallerel.imgo.vo.Video;

import java.util.List;

public class CommetAdapter extends BaseAdapter {

	private Activity activity;
	private static final String TAG = "CommetAdapter";

	private List<CommentData> data;
	/**
	 * Items in this list are made non-selectable by isEnabled; the match uses List.contains, so
	 * CommentData's equals decides which items count.
	 */
	private List<CommentData> tags;

	public List<CommentData> getData() {
		return data;
	}

	public void setData(List<CommentData> data) {
		this.data = data;
	}

	private LayoutInflater inflater = null;
	private int sWidth;

	private float sDensity;

	public CommetAdapter(Activity a, List<CommentData> data, List<CommentData> tags, int sWidth, int sHeight, int sDensity) {
		activity = a;
		this.data = data;
		this.tags = tags;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.sWidth = sWidth;
		this.sDensity = sDensity;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		if (tags.contains(data.get(position))) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		final int imageWidth = sWidth * 150 / 320;
		CommentData cdt = data.get(position);
		// Title rows ignore convertView and get no tag, which is why the video branch below checks
		// for a missing tag before reusing a view. getType() must not be null here.
		if (cdt.getType().equals("TITLE")) {
			vi = inflater.inflate(R.layout.group_list_item_tag, null);

			TextView textView = (TextView) vi.findViewById(R.id.group_list_item_text);
			textView.setText(cdt.getSfName());
		} else {
			final ViewHolder holder;
			// A recycled view is reused only if it carries a holder, so a title row offered as
			// convertView causes a fresh video row to be inflated instead.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.commet_videolist_items, null);
				holder.ivHomeListDevider = (ImageView) vi.findViewById(R.id.ivHomeListDevider);
				holder.llImageClick = (LinearLayout) vi.findViewById(R.id.llImageClick);
				holder.image = (ImageView) vi.findViewById(R.id.image_zyyl_lv_items);
				holder.ivVip = (ImageView) vi.findViewById(R.id.ivVip);
				holder.vname = (TextView) vi.findViewById(R.id.video_name_zyyl_lv_items);
				holder.bpart = (TextView) vi.findViewById(R.id.video_partname_zyyl_lv_items);
				holder.publishtime = (TextView) vi.findViewById(R.id.video_publish_time_zyyl_lv_items);
				holder.videoDuration = (TextView) vi.findViewById(R.id.video_duration_zyyl_lv_items);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			holder.vname.setText(data.get(position).getSfName());
			holder.bpart.setText(data.get(position).getSndlvlDesc());
			// For type "P", the subtitle set on the line above is replaced by the localized
			// video-count label followed by getSeriesCount().
			if (data.get(position).getType().equals("P")) {
				holder.bpart.setText(activity.getString(R.string.common_des_videocount) + data.get(position).getSeriesCount());
			}
			// The VIP badge is shown only for fstlvl id 89 and hidden otherwise, which clears it
			// on recycled rows.
			if (data.get(position).getFstlvlId() == 89) {
				holder.ivVip.setVisibility(View.VISIBLE);
			} else {
				holder.ivVip.setVisibility(View.GONE);
			}
			holder.publishtime.setText(data.get(position).getPublishTime());
			holder.videoDuration.setText(data.get(position).getDur());
			// Only the picture reference is stored, as the image view's tag; this method loads no
			// image.
			holder.image.setTag(data.get(position).getPic());

			holder.llImageClick.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Any exception is caught and printed, so a tap does nothing if the conversion
					// fails, vtype is null, or the activity is not a BaseActivity.
					try {
						Video video = convert2Video(data.get(position));
						if (video.getVtype().trim().equals("V") && video.getPublishTime() != null) {
							((BaseActivity)activity).initPopWindow3(v, video);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			holder.ivHomeListDevider.setVisibility(View.VISIBLE);
		}

		return vi;
	}

	/**
	 * Copies only the play URL, picture, name, second-level description, publish time and type (as
	 * vtype) into a new Video; every other Video field keeps its default.
	 */
	public Video convert2Video(CommentData cdt) {
		Video video = new Video();
		video.setPlayUrl(cdt.getPlayUrl());
		video.setPic(cdt.getPic());
		video.setVname(cdt.getSfName());
		video.setSndlvlDesc(cdt.getSndlvlDesc());
		video.setPublishTime(cdt.getPublishTime());
		video.setVtype(cdt.getType());
		return video;
	}

	public static class ViewHolder {
		public ImageView ivHomeListDevider;
		public ImageView image;
		public ImageView ivVip;
		public TextView vname;
		public TextView bpart;
		public TextView publishtime;
		public TextView videoDuration;
		public LinearLayout llImageClick;
	}

}
