/*
 * Pull-to-refresh handler: a refresh reloads from page 1 with more pages allowed again, and a pull
 * is allowed only when PtrDefaultHandler finds the content cannot scroll further up.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

class ChannelPtrHandler implements in.srain.cube.views.ptr.PtrHandler
{
	
	final ChannelListFragment fragment;
	
	ChannelPtrHandler(ChannelListFragment channellist)
	{
		fragment = channellist;
	}
	
	@Override
	public void onRefreshBegin(PtrFrameLayout frame)
	{
		fragment.canLoadMore = true;
		fragment.pageCount = 1;
		fragment.loadData(null);
	}
	
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
	{
		return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}
}
