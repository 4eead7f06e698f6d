/*
 * Holds one image view, two text views and a container view; it has no methods.
 */
package com.rallerel.imgo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SingleCardViewHolder {
	ImageView image;
	TextView title;
	TextView subtitle;
	View container;
}
