/*
 * Views of one TopVideoAdapter card, kept as the row's tag for reuse.
 */
package com.rallerel.imgo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TopVideoViewHolder {
    public ImageView cover;
    public TextView title;
    public TextView subtitle;
}
