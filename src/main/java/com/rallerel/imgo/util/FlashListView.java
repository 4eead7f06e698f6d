/*
 * Shows comment items from a CommetAdapter as child views of a LinearLayout and opens the one a
 * user taps. setAdapter stores the adapter and at once builds one view per item, tagging each with
 * its index and attaching the current click listener. A click uses the tag to look up the item in
 * the adapter's data: type "V" plays it through PlayUtil, and type "P" opens AlbumDetailActivity.
 * setActivity must be called before any click.
 */
package com.rallerel.imgo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.AlbumDetailActivity;
import com.rallerel.imgo.adapter.CommetAdapter;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.vo.CommentData;

import java.util.List;

public class FlashListView extends LinearLayout {
	private String TAG = "FlashListView";
	private CommetAdapter adapter;
	private Activity activity;
	 public FlashListView(Context context) { 
			super(context);	
	    }  
		 public FlashListView(Context context,AttributeSet attrs) { 
			 super(context, attrs);
		} 
	/**
	 * New views are inserted at indices 0 to count-1, ahead of any existing children; nothing is
	 * removed first.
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
	public CommetAdapter getAdpater() {
		return adapter;
	}
	public void setAdapter(CommetAdapter adpater) {
		this.adapter = adpater;
		bindLinearLayout();
	}

	private OnClickListener onClickListener = new OnClickListener() {
		public void onClick(View v) {	
				int cc = (Integer) v.getTag();					
				try {
					List<CommentData> vList = adapter.getData();
					CommentData temp = vList.get(cc);
					if (temp.getType().equals("V"))//直接播放
					{
						String playurl ="http://m.video.example/json/phone/"+vList.get(cc).getPlayUrl();
						String picurl = vList.get(cc).getPic();
						String cont = vList.get(cc).getSfName();// 为视频名称
						if (cont == null) {
							cont = vList.get(cc).getSndlvlDesc();// 副标题
						}
					PlayUtil.playVideo(playurl,activity,"vod",picurl,cont);
				}
					else if(temp.getType().equals("P"))
					{
					Intent intent=new Intent(activity,AlbumDetailActivity.class);
					intent.putExtra("specialId", Integer.valueOf(temp.getSfId()));
					activity.startActivity(intent);
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
		}
	};

	public OnClickListener getOnclickListner() {
		return onClickListener;
	}

	/**
	 * The listener is attached to views only inside bindLinearLayout, so replacing it afterwards
	 * does not affect views already added.
	 */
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
