/*
 * Caches a download row's views; the selected state of selectedMark shows whether that row is
 * downloaded.
 */
package com.rallerel.imgo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DownloadViewHolder2 {
    ImageView selectedMark;
    TextView name;
    TextView desc;
    ImageView image;
}
