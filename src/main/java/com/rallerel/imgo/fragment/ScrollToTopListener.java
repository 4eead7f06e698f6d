/*
 * A click on the floating filter bar smoothly scrolls the channel list back to position 0, the
 * filter header.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

class ScrollToTopListener implements android.view.View.OnClickListener
{
	
	final ChannelListFragment fragment;
	
	ScrollToTopListener(ChannelListFragment fragment1)
	{
		fragment = fragment1;
	}
	
	@Override
	public void onClick(View view)
	{
		fragment.listView.smoothScrollToPosition(0);
	}
}
