/*
 * Shows videos from a ZyylVideoAdapter as child views of a LinearLayout and plays the one a user
 * taps. setAdapter builds one view per item, each tagged with its index and given the current
 * click listener; a click fetches that index from the adapter's data and plays it through
 * PlayUtil, with the play URL appended to a fixed base address.
 */
package com.rallerel.imgo.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.adapter.ZyylVideoAdapter;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.vo.Video;

import java.util.List;

public class SeriesListView extends LinearLayout {
	private String TAG = "SeriesListView";
	private ZyylVideoAdapter adapter;
	private Activity activity;
	 public SeriesListView(Context context) { 
			super(context);	
	    }  
		 public SeriesListView(Context context,AttributeSet attrs) { 
			 super(context, attrs);
		} 
	/**
	 * Inserts the views at indices 0 to count-1, ahead of any existing children, without removing
	 * those children first.
	 */
	public void bindLinearLayout(){
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = adapter.getView(i, null, null);
			v.setOnClickListener(onClickListener);
			v.setTag(i);
			addView(v, i);
		}
		Log.v("countTAG", "" + count);
	}
	public ZyylVideoAdapter getAdpater() {
		return adapter;
	}
	public void setAdapter(ZyylVideoAdapter adpater) {
		this.adapter = adpater;
		bindLinearLayout();
	}

	private OnClickListener onClickListener = new OnClickListener() {
		public void onClick(View v) {	
				int cc = (Integer) v.getTag();					
				try {
					List<Video> vList = adapter.getData();
					Video temp = vList.get(cc);
					String playurl ="http://m.video.example/json/phone/"+temp.getPlayUrl();
					String cont = temp.getVname();
					// Uses the subtitle as the title when the video name is null.
					if (cont == null) {
						cont = temp.getSndlvlDesc();// 副标题
					}
					PlayUtil.playVideo(playurl,activity,"vod",temp.getPic(),cont);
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
