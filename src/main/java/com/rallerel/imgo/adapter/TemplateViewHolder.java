/*
 * Holds two image views and three text views; it has no methods.
 */
package com.rallerel.imgo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TemplateViewHolder {
	ImageView posterImage;
	ImageView iconImage;
	TextView titleText;
	TextView subtitleText;
	TextView extraText;
}
