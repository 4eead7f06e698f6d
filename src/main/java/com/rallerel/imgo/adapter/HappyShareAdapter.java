/*
 * Binds a list of Data entries into list rows that show the entry name and an image loaded through
 * ImageLoaderHelper. Rows are recycled: child views found once are cached in a ViewHolder stored
 * as the row's tag. Tapping a row's image reads the entry at click time. A nonzero special id
 * opens HappyShareDetailActivity with the entry's ids, name, picture and memo as extras. A zero
 * special id shows a short toast instead.
 */
package com.rallerel.imgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.activity.HappyShareDetailActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.TLog;

import java.util.List;

public class HappyShareAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Same list reference the caller passed in; getCount and getView read it on every call, so the
	 * list view only sees caller changes after notifyDataSetChanged.
	 */
	List<Data> dataList;
	private LayoutInflater inflater = null;
	
	private int cw,ch;
	
	public HappyShareAdapter(Activity activity, 
			List<Data> dataList, int w, int h) {
		this.activity = activity;
		this.dataList = dataList;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cw = w;
		ch = h;
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	/**
	 * Returns the position itself, not the Data entry, so getItemAtPosition yields an Integer.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// A null convertView means no recycled row is available, so one is inflated and its views
		// cached; a recycled row must carry the ViewHolder tag set here.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.happy_share_list_item, null);
			holder = new ViewHolder();

			holder.ivHappyShare = (ImageView)vi.findViewById(R.id.iv_happy_share);
			holder.tvHappyShareName = (TextView) vi.findViewById(R.id.tv_happy_share_name);		
			holder.itemContainer = (LinearLayout) vi.findViewById(R.id.itemContainer);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		
		final int pos = position;

		holder.tvHappyShareName.setText(dataList.get(position).getSname());
		
		TLog.d("ywb", "w = " + cw + ", h = " + ch);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemContainer.getLayoutParams();
		
		TLog.d("ywb", "lp = " + holder.itemContainer);
		
		// A new listener is attached on every bind, so a recycled row opens the entry it now
		// shows, not the one it first displayed.
		holder.ivHappyShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int result = dataList.get(pos).getSpecialId();
				// Zero marks an entry with nothing to open: an entry with SpecialId 0 shows the
				// common_no_show_channel toast, while SpecialId 12 starts the detail screen.
				if(result!=0){
					Intent intent = new Intent();
					intent.setClass(activity, HappyShareDetailActivity.class);
					// The detail activity must read these exact keys: "specialId", "voteId",
					// "activityName", "pic" and "Memo".
					intent.putExtra("specialId",result);
					intent.putExtra("voteId", dataList.get(pos).getVoteId());
					intent.putExtra("activityName", dataList.get(pos).getSname());
					intent.putExtra("pic", dataList.get(pos).getPic());
					intent.putExtra("Memo", dataList.get(pos).getMemo());
					activity.startActivity(intent);
				}else{
					Toast.makeText(activity, activity.getString(R.string.common_no_show_channel), Toast.LENGTH_SHORT).show();
				}
			}
		});

		TLog.d("ywb", "pos = " + position + ",pic = " + dataList.get(position).getPic());
		// The commet_flash drawable stands in until the picture for this position loads.
		ImageLoaderHelper.displayImage( R.drawable.commet_flash, holder.ivHappyShare, dataList.get(position).getPic());
		
		return vi;
		
	}

	/**
	 * Caches one inflated row's image, name text and container so rebinding skips findViewById.
	 */
	public static class ViewHolder {
		
		public ImageView ivHappyShare;
		public TextView tvHappyShareName;
		public LinearLayout itemContainer;
		
	}
	
	/**
	 * Plain bean holding one entry; getView reads the name and picture, and the click handler
	 * reads the special id, vote id, picture and memo.
	 */
	public static class Data {
		
		private String Memo;
		private int SpecialId;
		private String Sname;
		private String Pic;
		private int VoteId;
		private int SeriesCount;
		
		public String getMemo() {
			return Memo;
		}
		public void setMemo(String memo) {
			Memo = memo;
		}
		public int getSpecialId() {
			return SpecialId;
		}
		public void setSpecialId(int specialId) {
			SpecialId = specialId;
		}
		public String getSname() {
			return Sname;
		}
		public void setSname(String sname) {
			Sname = sname;
		}
		public String getPic() {
			return Pic;
		}
		public void setPic(String pic) {
			Pic = pic;
		}
		public int getVoteId() {
			return VoteId;
		}
		public void setVoteId(int voteId) {
			VoteId = voteId;
		}
		public int getSeriesCount() {
			return SeriesCount;
		}
		public void setSeriesCount(int seriesCount) {
			SeriesCount = seriesCount;
		}
		
	}
	
}
