/*
 * Refresh from the loading footer: reloads page 1 with more pages allowed, passing the fragment's
 * statusView as the footer.
 */
package com.rallerel.imgo.fragment;

class  SwipeRefreshListener
implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
	
	final ChannelListFragment fragment;
	
	SwipeRefreshListener(ChannelListFragment channellist)
	{
		fragment = channellist;
	}
	
	@Override
	public void onRefresh()
	{
		fragment.canLoadMore = true;
		fragment.pageCount = 1;
		fragment.loadData(fragment.statusView);
	}
}
