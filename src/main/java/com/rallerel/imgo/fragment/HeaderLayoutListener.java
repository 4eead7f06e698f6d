/*
 * Records the filter header's measured height into ChannelListFragment.headerHeight after the
 * first layout pass, then unregisters itself. It picks the removal method by API level, because
 * removeOnGlobalLayoutListener exists only from Jelly Bean on.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.os.Build;

class  HeaderLayoutListener
implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
	
	final ChannelListFragment fragment;
	
	HeaderLayoutListener(ChannelListFragment channellist)
	{
		fragment = channellist;
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onGlobalLayout() 
	{
		fragment.headerHeight = fragment.filterHeader.getHeight();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fragment.filterHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			fragment.filterHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
