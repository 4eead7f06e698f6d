package com.cyvenor.live.publisher.pic;

import android.view.View;

/**
 * A tap on a page of a picture pager, with the pager's current position.
 */
public interface OnPageClickListener {
    void onPageClickListener(View v, int position);
}
