/*
 * Holds the title TextView of a recycled search keyword row.
 */
package com.rallerel.imgo.adapter;

import android.widget.TextView;

class KeywordViewHolder {
	TextView text;// 热词/历史
}
