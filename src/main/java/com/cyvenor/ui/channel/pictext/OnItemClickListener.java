package com.cyvenor.ui.channel.pictext;

import android.view.View;

/** A tap on an item of a picture-and-text marquee. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
