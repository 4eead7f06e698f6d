/*
 * Binds recommended Video items to rows with name, sndlvl description, publish time and a 160x120
 * thumbnail loaded through TImageLoader. Rows are reused through a ViewHolder tag. Tapping the
 * thumbnail builds a play address from a fixed service prefix plus the item's playUrl. It passes
 * that address, the picture and a caption to PlayUtil.playVideo as a "vod" item.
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

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.util.TImageLoader;
import com.rallerel.imgo.vo.Video;

import java.util.List;

public class RecommentAdapter extends BaseAdapter {

	private Activity activity;
	private List<Video> data;
	public TImageLoader imageLoader;
	private int sWidth;

	/**
	 * sWidth is stored, and sHeight and densityDpi are accepted but not kept.
	 */
	public RecommentAdapter(Activity a, List<Video> data, int sWidth,
			int sHeight, int densityDpi) {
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
		if (convertView == null) {
			vi = inflater.inflate(R.layout.zyyl_video_item, null);
			holder = new ViewHolder();
			holder.vname = (TextView) vi.findViewById(R.id.vname);
			holder.bpart = (TextView) vi.findViewById(R.id.bpart);
			holder.publishtime = (TextView) vi.findViewById(R.id.publishtime);
			holder.image = (ImageView) vi.findViewById(R.id.itemImage);
			holder.image.setScaleType(ScaleType.FIT_XY);
			// The 5-pixel top padding is applied once at inflation and stays with the recycled
			// view.
			holder.image.setPadding(0, 5, 0, 0);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		holder.vname.setText(data.get(position).getVname());
		holder.bpart.setText(data.get(position).getSndlvlDesc());
		holder.publishtime.setText(data.get(position).getPublishTime());
		// The placeholder is reset so a recycled row does not show the previous item's picture
		// while loading.
		holder.image.setImageResource(R.drawable.default_ht);

		// The same raw-pixel size is used for every screen width.
		holder.image.getLayoutParams().width = 160;
		holder.image.getLayoutParams().height = 120;

		holder.image.setTag(data.get(position).getPic());
		imageLoader.DisplayImage(data.get(position).getPic(), activity,
				holder.image, R.drawable.default_ht);

		// The listener reads data when clicked, so if setData swaps the list first, position
		// indexes the new list.
		holder.image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// getPlayUrl must be a path under the fixed prefix; if it is null, string
				// concatenation appends the text null.
				String playurl =  "http://m.video.example/json/phone/"
						+ data.get(position).getPlayUrl();
				String picurl = data.get(position).getPic();
				String cont = data.get(position).getVname();
				// The caption falls back to the description only when the name is null; an empty
				// name is kept.
				if(cont == null)
					cont = data.get(position).getSndlvlDesc();
				PlayUtil.playVideo(playurl, activity,"vod" , picurl, cont);
			}
		});
		return vi;
	}

	public static class ViewHolder {
		public TextView vname;
		public TextView publishtime;
		public ImageView image;
		public TextView bpart;

	}

	public List<Video> getData() {
		return data;
	}

	public void setData(List<Video> data) {
		this.data = data;
	}
}
