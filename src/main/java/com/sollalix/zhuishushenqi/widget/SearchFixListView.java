package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The search screen's list of suggestions over its word panel. */
public class SearchFixListView extends ListView {
	public SearchFixListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
