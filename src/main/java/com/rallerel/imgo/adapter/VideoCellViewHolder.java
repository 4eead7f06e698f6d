/*
 * Views of one VideoSelectAdapter cell, stored as the row's tag so a recycled row skips
 * findViewById.
 */
package com.rallerel.imgo.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressWarnings("unused")
class VideoCellViewHolder {
    ImageView cover;
    TextView title;
    TextView desc;
    RelativeLayout container;
}
