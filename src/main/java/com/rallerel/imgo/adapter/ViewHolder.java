/*
 * A plain holder for a row's views: its root, an avatar, title and subtitle texts, and a button.
 */
package com.rallerel.imgo.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public View view;
    public ImageView avatar;
    public TextView titleText;
    public TextView subtitleText;
    public Button button;
}
