/*
 * Shows videos from an LVAdapter4HistoryPage as child views of a LinearLayout and plays the one a
 * user taps. setAdapter stores the adapter and builds one view per item, each tagged with its
 * index and given the current click listener; a click looks that index up in the adapter's data
 * and passes the video's play URL, picture and title to PlayUtil.
 */
package com.rallerel.imgo.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.adapter.LVAdapter4HistoryPage;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.vo.Video;

import java.util.List;

public class HistoryListView extends LinearLayout {
	private String TAG = "HistoryListView";
	private LVAdapter4HistoryPage adapter;
	private Activity activity;

	public HistoryListView(Context context) {
		super(context);
	}

	public HistoryListView(Context context, AttributeSet attrs) {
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
		Log.v(TAG, "view count=" + count);
	}

	public LVAdapter4HistoryPage getAdpater() {
		return adapter;
	}

	public void setAdapter(LVAdapter4HistoryPage adpater) {
		this.adapter = adpater;
		bindLinearLayout();
	}

	private OnClickListener onClickListener = new OnClickListener() {
		public void onClick(View v) {
			List<Video> vList = adapter.getData();
			int cc = (Integer) v.getTag();
			try {
				Video temp = vList.get(cc);
				
					// Unlike the other lists, this one passes the play URL unchanged, with no base
					// prefix; the title falls back to the subtitle when the name is null.
					String playurl = temp.getPlayUrl();
					String picurl = temp.getPic();
					String cont = temp.getVname();
					if (cont == null) {
						cont = temp.getSndlvlDesc();// 副标题
					}
				PlayUtil.playVideo(playurl,activity,"vod",picurl,cont);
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
