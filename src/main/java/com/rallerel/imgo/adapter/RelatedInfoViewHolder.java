/*
 * Caches a related-info row's views; RelatedInfoAdapter keeps it in the row tag.
 */
package com.rallerel.imgo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RelatedInfoViewHolder {

	public TextView title;
	public TextView subtitle;
	public TextView time;
	public ImageView statusIcon;

}
