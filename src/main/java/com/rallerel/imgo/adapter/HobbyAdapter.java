/*
 * Binds Video items to favorite-list rows for HobbyActivity, reusing rows through a ViewHolder
 * kept in the view tag. Rows are filled by item type. "V" items show the publish time and sndlvl
 * description, and "P" items show a shortened description plus a count label built from getPos.
 * The thumbnail is sized by screen width and loaded through TImageLoader. The remove icon calls
 * HobbyActivity.removeFavoritesItem with the row position, so the activity passed in must be a
 * HobbyActivity.
 */
package com.rallerel.imgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.rallerel.imgo.activity.HobbyActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.TImageLoader;
import com.rallerel.imgo.vo.Video;

import java.util.List;

public class HobbyAdapter extends BaseAdapter {

	private Activity activity;
	private List<Video> data;
	public TImageLoader imageLoader;
	private int sWidth;
	private boolean isEdit;

	/**
	 * Only sWidth is kept; sHeight and densityDpi are accepted but not stored.
	 */
	public HobbyAdapter(Activity a, List<Video> data, int sWidth, int sHeight,
			int densityDpi) {
		activity = a;
		this.data = data;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new TImageLoader(activity.getApplicationContext());
		this.sWidth = sWidth;
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position, not the Video; use getData() to reach the item itself.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The null initializer runs before the constructor body, so the inflater assigned in the
	 * constructor is kept.
	 */
	private LayoutInflater inflater = null;

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// Only a fresh row inflates and looks up its views; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.favorite_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) vi.findViewById(R.id.title_favoritepage);
			holder.partdesc = (TextView) vi
					.findViewById(R.id.part_desc_favoritepage);
			holder.partname = (TextView) vi
					.findViewById(R.id.part_name_favoritepage);
			holder.iconRemove = (ImageView) vi.findViewById(R.id.icon_remove);
			holder.publishtime = (TextView) vi
					.findViewById(R.id.publishtime_favoritepage);
			holder.image = (ImageView) vi.findViewById(R.id.itemImage);
			holder.image.setScaleType(ScaleType.FIT_XY);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// A recycled holder keeps the text from its old row, so the other fields are cleared
		// before each type sets its own values.
		holder.title.setText(data.get(position).getVname());
		holder.publishtime.setText("");
		holder.partdesc.setText("");
		holder.partname.setText("");

		// The placeholder is set first so a recycled row does not show the previous item's picture
		// while the new one loads.
		holder.image.setImageResource(R.drawable.default_ht);

		// Items of any other type keep isVideo false and show only the title.
		boolean isVideo = false;
		if ("V".equals(data.get(position).getVtype())) {
			isVideo = true;
			holder.publishtime.setText(data.get(position).getPublishTime());
			holder.partname.setText(data.get(position).getSndlvlDesc());
		} else if ("P".equals(data.get(position).getVtype())) {
			isVideo = false;
			holder.title.setText(data.get(position).getVname());
			String desc = data.get(position).getSndlvlDesc();
			// Example: a 40-character description becomes its first 31 characters plus " ...", and
			// one of 32 characters or fewer is kept whole; a null description throws here.
			if (desc.length() > 32) {
				desc = desc.substring(0, 31) + " ...";
			}
			holder.partdesc.setText(desc);
			holder.partname.setText(activity
					.getString(R.string.common_video_count)
					+ data.get(position).getPos());
		}

		// Width tiers: 600 and above and 321 to 599 both use 160x120 for videos and 130x180
		// otherwise, while 320 and below use 100x75 and 90x120, all in raw pixels.
		if (sWidth >= 600) {
			if (isVideo) {
				holder.image.getLayoutParams().width = 160;
				holder.image.getLayoutParams().height = 120;
			} else {
				holder.image.getLayoutParams().width = 130;
				holder.image.getLayoutParams().height = 180;
			}
		} else if (sWidth > 320 && sWidth < 600) {

			if (isVideo) {
				holder.image.getLayoutParams().width = 160;
				holder.image.getLayoutParams().height = 120;
			} else {
				holder.image.getLayoutParams().width = 130;
				holder.image.getLayoutParams().height = 180;
			}
		} else if (sWidth <= 320) {
			if (isVideo) {
				holder.image.getLayoutParams().width = 100;
				holder.image.getLayoutParams().height = 75;
			} else {
				holder.image.getLayoutParams().width = 90;
				holder.image.getLayoutParams().height = 120;
			}
		}

		// A new listener on each bind captures this call's final position, so a recycled row's
		// icon removes the item it now shows.
		holder.iconRemove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HobbyActivity ha = (HobbyActivity) activity;
				ha.removeFavoritesItem(position);
			}
		});

		holder.image.setTag(data.get(position).getPic());
		imageLoader.DisplayImage(data.get(position).getPic(), activity,
				holder.image, R.drawable.default_ht);
		return vi;
	}

	public static class ViewHolder {
		public TextView title;
		public TextView publishtime;
		public ImageView image;
		public TextView partname;
		public TextView partdesc;
		public ImageView iconRemove;

	}

	public List<Video> getData() {
		return data;
	}

	/**
	 * Only replaces the list reference; the caller must call notifyDataSetChanged for the rows to
	 * redraw.
	 */
	public void setData(List<Video> data) {
		this.data = data;
	}
}
