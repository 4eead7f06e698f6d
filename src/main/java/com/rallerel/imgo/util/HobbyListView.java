/*
 * Shows videos from a HobbyAdapter as child views of a LinearLayout and acts on the one a user
 * taps. setAdapter builds one view per item, each tagged with its index and given the current
 * click listener. A click reads the item's type: "V" plays it through PlayUtil from a fixed base
 * address, and "P" opens a detail screen whose extras are parsed from the item's dur and play URL
 * fields.
 */
package com.rallerel.imgo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.PartDetailActivity;
import com.rallerel.imgo.activity.SeriesDetailActivity;
import com.rallerel.imgo.adapter.HobbyAdapter;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.vo.Video;

import java.util.List;

public class HobbyListView extends LinearLayout {
	private String TAG = "HobbyListView";
	private HobbyAdapter adapter;
	private Activity activity;

	public HobbyListView(Context context) {
		super(context);
	}

	public HobbyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindLinearLayout() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View view = adapter.getView(i, null, null);
			view.setOnClickListener(onClickListener);
			view.setTag(i);
			addView(view, i);
		}
		Log.v(TAG, "count::::" + count);
	}

	public HobbyAdapter getAdpater() {
		return adapter;
	}

	public void setAdapter(HobbyAdapter adpater) {
		this.adapter = adpater;
		bindLinearLayout();
	}

	private OnClickListener onClickListener = new OnClickListener() {
		public void onClick(View v) {
			List<Video> vList = adapter.getData();
			int cc = (Integer) v.getTag();
			try {
				Video temp = vList.get(cc);
				String vtype = temp.getVtype();
				// Putting the literal first means a null type matches neither branch and the click
				// does nothing.
				if ("V".equals(vtype)) {
					String playurl ="http://m.video.example/json/phone/"+temp.getPlayUrl();
					String picurl = temp.getPic();
					String cont = temp.getVname();
					if (cont == null) {
						cont = temp.getSndlvlDesc();// 副标题
					}

					PlayUtil.playVideo(playurl,activity,"vod",picurl,cont);
				} else if ("P".equals(vtype)) {
					Intent intent;
					// For "P" items dur is parsed as a number: 16 or 17 opens PartDetailActivity
					// and any other value opens SeriesDetailActivity, so "17" gives
					// PartDetailActivity with FstlvlId 17. A non-numeric dur or play URL throws
					// NumberFormatException, which is caught below, and nothing opens.
					int fstId = Integer.valueOf(temp.getDur());
					if(fstId==16||fstId==17)
					{
					intent=new Intent(activity,PartDetailActivity.class);					
					}
					else
					{
					intent=new Intent(activity,SeriesDetailActivity.class);	
					}	
					intent.putExtra("FstlvlId", fstId);
					intent.putExtra("TypeId", Integer.valueOf(temp.getPlayUrl()));
					activity.startActivity(intent);	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public OnClickListener getOnclickListner() {
		return onClickListener;
	}

	public void setOnclickLinstener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
