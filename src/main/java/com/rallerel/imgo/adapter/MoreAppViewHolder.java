/*
 * Caches one more-app row's views; MoreAppAdapter.getView stores it as the row tag and reads it
 * back on reuse.
 */
package com.rallerel.imgo.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MoreAppViewHolder {
	public View container;
	public ImageView icon;
	public TextView name;
	public TextView description;
	public Button downloadButton;
}
