package com.rallerel.imgo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one VideoRowAdapter row: two videos side by side, each with a poster, a badge, a
 * tag, a title and a subtitle.
 */
class VideoRowViewHolder {
	ImageView leftImage;
	ImageView leftBadge;
	TextView leftTag;
	TextView leftTitle;
	TextView leftSubtitle;
	ImageView rightImage;
	ImageView rightBadge;
	TextView rightTag;
	TextView rightTitle;
	TextView rightSubtitle;
}
