/*
 * Runnable posted on the UI thread for a successful channel-list response. It picks between the
 * stored and the received channel data, saves the winner both to storage and to the fragment's
 * in-memory copy, then renders it. A null entity or null data changes nothing.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.net.entity.ChannelListEntity;
import com.rallerel.imgo.net.entity.ChannelListEntity.ChannelData;
import com.rallerel.imgo.util.DeviceInfo;

class ChannelListUpdater implements Runnable {
	final ChannelListCallback outer;
	final ChannelListEntity entity;

	ChannelListUpdater(ChannelListCallback outer, ChannelListEntity entity) {
		this.outer = outer;
		this.entity = entity;
	}

	@Override
	public void run() {
		if (this.entity != null) {
			if (this.entity.data != null) {
				outer.fragment.loadHelper.hide();
				// 获取缓存
				ChannelData channelData = DeviceInfo
						.getCachedChannelData();
				ChannelData channelData2 = outer.fragment.chooseNewerData(
						channelData, this.entity.data);
				DeviceInfo.saveChannelData(channelData2);
				outer.fragment.cachedChannels = channelData2;
				outer.fragment.renderChannels(channelData2);
			}
		}
	}
}
