/*
 * Caches a play-record row's views; PlayRecordAdapter keeps it in the row tag.
 */
package com.rallerel.imgo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PlayRecordViewHolder {
	public ImageView cover;
	public TextView title;
	public TextView time;
	public View divider;
}
