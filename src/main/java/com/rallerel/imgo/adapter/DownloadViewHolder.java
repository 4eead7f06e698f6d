/*
 * Holds the views of one download row so DownloadListAdapter can fill them after a single round of
 * findViewById calls; the adapter sets the public fields directly.
 */
package com.rallerel.imgo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 离线下载ViewHolder
 */
public class DownloadViewHolder {

    public TextView nameText;

    public TextView sizeText;

    public TextView progressText;

    public ImageView cover;

    public CheckBox checkBox;

    public LinearLayout statusLayout;
    
    public RelativeLayout progressLayout;
    
    public TextView statusText;
    
    public ImageView loadingIcon;
    
    public ImageView statusIcon;
    
    /**
     * Its max is set to 100, so its value is a percentage.
     */
    public ProgressBar progressBar;
    
    /**
     * Visible only in the expanded row.
     */
    public View container;

}
