/*
 * Shows buffering progress as text: a string resource followed by the percent and a percent sign,
 * so 37 reads as the label then "37%".
 */
package com.rallerel.imgo.activity;

import android.widget.TextView;

import com.rallerel.common.widget.ImgoPlayer.OnBufferingListener;

class BufferingPercentListener2 implements OnBufferingListener {
	final TextView text;
    final VideoPlayerActivity activity;
	BufferingPercentListener2(
            VideoPlayerActivity activity,
            TextView text) {
		this.activity = activity;
		this.text = text;
	}

	public void onBuffering(int percent) {
		text.setText(activity.getString(2131034357) + percent + "%");
	}
}
