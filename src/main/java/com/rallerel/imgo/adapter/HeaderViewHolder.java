/*
 * Holds the title view of a section header row built by VideoListAdapter.
 */
package com.rallerel.imgo.adapter;

import android.widget.TextView;

/**
 * listview的标题ViewHolder
 */
class HeaderViewHolder {
	public TextView header; // 标题
}
