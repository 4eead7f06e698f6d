package com.rallerel.imgo.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * listview的条目ViewHolder
 */
class ItemViewHolder {
	// 视频列表项
	public CheckBox checkBox;  //视频复选框
	public TextView title;  // 视频名称
	public TextView watchTime;  // 看过时间
}
