package com.cyvenor.ui.channel.pictext;

import android.view.View;

/** A tap on an item of a marquee. */
public interface ItemClickListener {
    void onClick(View view, int position);
}
