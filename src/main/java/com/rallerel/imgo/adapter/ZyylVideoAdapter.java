/*
 * Binds Video records to rows that show a name, a section description, the publish time, the
 * duration, a picture and a VIP badge, and opens a popup for the video whose image area is tapped.
 * getView inflates commet_videolist_items only when no recycled row is passed in, and caches the
 * children in a ViewHolder kept in the view's tag. A click hands the video to initPopWindow3 on
 * the hosting activity, so the popup appears only when that activity is a BaseActivity.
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
import com.rallerel.imgo.sys.ImgoApp;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.vo.Video;

import java.util.List;

public class ZyylVideoAdapter extends BaseAdapter {
	private static final String TAG = "ZyylVideoAdapter";
	private LayoutInflater inflater = null;

	private Activity activity;
	private List<Video> data;
	private float sDensity;// 屏幕密度
	private int sWidth;// 屏幕宽度

	public ZyylVideoAdapter(Activity activity, List<Video> data, int sWidth,
			int sHeight, int sDensityDpi, float density) {
		this.activity = activity;
		this.data = data;

		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ImgoApp application = (ImgoApp) activity.getApplication();
		this.sWidth = sWidth;
		this.sDensity = density;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Video; use getData() to reach the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public ImageView image;// 图片区域
		public ImageView ivVip; // vip引导图
		public TextView vname; // 视频名称
		public TextView bpart; // 视频切割片段
		public TextView publishtime; // 视频时间
		public LinearLayout llImageClick;
		public TextView videoDuration;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi;
		ViewHolder holder;
		// Inflation and the findViewById lookups happen only for a new row; a recycled row gets
		// its holder back from the tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.commet_videolist_items, null);
			holder = new ViewHolder();
			holder.llImageClick = (LinearLayout) vi
					.findViewById(R.id.llImageClick);
			holder.image = (ImageView) vi.findViewById(R.id.image_zyyl_lv_items);
			holder.ivVip = (ImageView) vi.findViewById(R.id.ivVip);

			holder.vname = (TextView) vi
					.findViewById(R.id.video_name_zyyl_lv_items);
			holder.bpart = (TextView) vi
					.findViewById(R.id.video_partname_zyyl_lv_items);
			holder.publishtime = (TextView) vi
					.findViewById(R.id.video_publish_time_zyyl_lv_items);
			holder.videoDuration = (TextView) vi
					.findViewById(R.id.video_duration_zyyl_lv_items);
			vi.setTag(holder);
		} else {
			vi = convertView;
			holder = (ViewHolder) vi.getTag();
		}
		holder.vname.setText(data.get(position).getVname());
		holder.bpart.setText(data.get(position).getSndlvlDesc());
		holder.publishtime.setText(data.get(position).getPublishTime());
		holder.videoDuration.setText(data.get(position).getDur());
		// The VIP badge is shown only for fstlvlId 89 and hidden otherwise.
		if (data.get(position).getFstlvlId() == 89) {
			holder.ivVip.setVisibility(View.VISIBLE);
		} else {
			// Hiding the badge explicitly resets a recycled row that showed it for an earlier
			// video.
			holder.ivVip.setVisibility(View.GONE);
		}
		holder.image.setTag(data.get(position).getPic());
		ImageLoaderHelper.displayImage(R.drawable.default_ht, holder.image,
				data.get(position).getPic());

		// Replaced on every bind, so the listener always refers to the position this row currently
		// shows.
		holder.llImageClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The cast throws ClassCastException when the activity is not a BaseActivity;
					// that exception and any error from the popup are caught and printed, so the
					// tap has no effect instead of crashing.
					Video video = data.get(position);
					((BaseActivity) activity).initPopWindow3(v, video);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		return vi;
	}

	public List<Video> getData() {
		return data;
	}

	/**
	 * Only replaces the list; this class adds no refreshing overload, so call notifyDataSetChanged
	 * afterwards to redraw the rows.
	 */
	public void setData(List<Video> data) {
		this.data = data;
	}
}
