/*
 * A ListView that measures its height as the sum of all its rows, so it can sit inside a scrolling
 * parent.
 */
package com.rallerel.mglive.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MoreHeightListView extends ListView {

	public MoreHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		//重新计算ListView的高度值,计算方式为item高度*数量   
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, MeasureSpec.AT_MOST);
		// AT_MOST with Integer.MAX_VALUE >> 1, the largest size that fits a measure spec's size
		// bits, makes ListView total every row's height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
