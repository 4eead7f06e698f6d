/*
 * Caches the four views of a favorite row; FavoriteAdapter stores it as the row's tag so recycled
 * rows skip findViewById.
 */
package com.rallerel.imgo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FavoriteViewHolder {
	
	public TextView nameText;

    public TextView timeText;

    public ImageView cover;

    public CheckBox checkBox;

    
}
