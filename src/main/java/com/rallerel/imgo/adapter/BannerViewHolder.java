/*
 * Holds two image views, three text views and a container view; it has no methods.
 */
package com.rallerel.imgo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BannerViewHolder {
	ImageView image;
	ImageView icon;
	TextView title;
	TextView subtitle;
	TextView tag;
	View container;
}
