/*
 * Shows every row of a comment adapter directly as children of a LinearLayout, without recycling,
 * and handles taps on them. setAdapter rebuilds the rows at once and tags each one with its
 * position. The click listener reads that tag to find the item, then either plays a video or opens
 * an album through the activity given to setActivity, which must be set before any tap.
 */
package com.rallerel.imgo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.AlbumDetailActivity;
import com.rallerel.imgo.adapter.CommetAdapter;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.vo.CommentData;

import java.util.List;

public class FlashListView extends LinearLayout {

	private String TAG = "FlashListView";
	private CommetAdapter adapter;
	private Activity activity;

	public FlashListView(Context context) {
		super(context);
	}

	public FlashListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindLinearLayout() {
		// Old rows are removed first, so rebinding replaces them instead of appending. Each row
		// keeps the listener held at bind time, so setOnclickLinstener affects only later binds.
		removeAllViews();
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

			// The tag is the row's position in the adapter data; a stale or invalid index fails
			// inside the try block and is only printed.
			int cc = (Integer) v.getTag();

			try {
				List<CommentData> vList = (List<CommentData>) adapter.getData();
				CommentData temp = vList.get(cc);
				// Type V plays the item's relative play URL under the portal's JSON path, titled
				// by sfName or by the description when that is null. Type P opens the album screen
				// with the item's id. Any other type does nothing.
				if(temp.getType().equals("V")) {
					String playurl = "http://m.tvportal.example/json/phone/" + vList.get(cc).getPlayUrl();
					String picurl = vList.get(cc).getPic();
					String cont = vList.get(cc).getSfName();
					if (cont == null)
						cont = vList.get(cc).getSndlvlDesc();
					PlayUtil.playVideo(playurl, activity, "vod", picurl, cont);
				} else if(temp.getType().equals("P")){
					Intent intent = new Intent(activity, AlbumDetailActivity.class);
					intent.putExtra("specialId", Integer.valueOf(temp.getFstlvlId()));
					activity.startActivity(intent);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};

	public CommetAdapter getAdpater() {
		return adapter;
	}

	public void setAdapter(CommetAdapter adpater) {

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
