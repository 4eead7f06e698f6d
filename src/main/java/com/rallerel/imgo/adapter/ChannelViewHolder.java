/*
 * Caches one channel row's views so ChannelAdapter can rebind recycled rows without looking them
 * up again.
 */
package com.rallerel.imgo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ChannelViewHolder {
	public LinearLayout container;
	public TextView name;
	public ImageView icon;
    public ImageView dislikeIcon;

}
