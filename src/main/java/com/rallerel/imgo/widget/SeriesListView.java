/*
 * Lays out each video from a ZyylVideoAdapter as a child row and plays the tapped video through
 * PlayUtil. setAdapter binds the rows immediately, and the activity given to setActivity is used
 * when a row is tapped.
 */
package com.rallerel.imgo.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.adapter.ZyylVideoAdapter;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.vo.Video;

import java.util.List;

public class SeriesListView extends LinearLayout {

	private String TAG = "SeriesListView";
	private ZyylVideoAdapter adapter;
	private Activity activity;
	
	public SeriesListView(Context context) {
		super(context);
	}

	public SeriesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindLinearLayout() {

		// Existing children are kept: a second bind inserts the new rows at positions 0 to
		// count-1, in front of the old ones, whose tags still hold their former indices.
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = adapter.getView(i, null, null);
			v.setOnClickListener(onClickListener);
			v.setTag(i);
			this.addView(v, i);
		}
		TLog.v("countTAG", count + "");
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View v) {

			// The position tag selects the video; the title falls back to the description when the
			// name is null, and any failure is only printed.
			int cc = (Integer) v.getTag();

			try {
				List<Video> vList = (List<Video>) adapter.getData();
				Video temp = vList.get(cc);
				String playurl = "http://m.tvportal.example/json/phone/" + temp.getPlayUrl();
				String cont = temp.getVname();
				if (cont == null)
					cont = temp.getSndlvlDesc();
				
				PlayUtil.playVideo(playurl, activity, "vod", temp.getPic(), cont);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	public ZyylVideoAdapter getAdpater() {
		return adapter;
	}

	public void setAdapter(ZyylVideoAdapter adpater) {
		this.adapter = adpater;
		bindLinearLayout();
	}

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
