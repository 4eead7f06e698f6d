/*
 * Holds the views of a two-card row: root, image, icon, title, info layout, subtitle and tag per
 * side, plus an overlay on the left side only.
 */
package com.rallerel.imgo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class DoubleCardViewHolder {
	View leftRoot;
	View leftOverlay;
	ImageView leftImage;
	ImageView leftIcon;
	TextView leftTitle;
	LinearLayout leftInfo;
	TextView leftSubtitle;
	TextView leftTag;
	View rightRoot;
	ImageView rightImage;
	ImageView rightIcon;
	TextView rightTitle;
	LinearLayout rightInfo;
	TextView rightSubtitle;
	TextView rightTag;
}
