/*
 * Holds three image views, four text views and a container view; it has no methods.
 */
package com.rallerel.imgo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class VideoViewHolder {
	ImageView image;
	ImageView icon;
	TextView tag;
	TextView title;
	TextView subtitle;
	TextView desc;
	ImageView badge;
	View container;
	
}
