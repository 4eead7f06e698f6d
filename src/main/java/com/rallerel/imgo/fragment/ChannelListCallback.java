/*
 * Receives the channel-list response for ChannelFragment. Network successes are handed to the UI
 * thread through ChannelListUpdater, which also persists the result, while cached responses go
 * straight to applyChannelList, which renders without saving.
 */
package com.rallerel.imgo.fragment;

import android.app.Activity;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.ChannelListEntity;
import com.rallerel.imgo.net.entity.ChannelListEntity.ChannelData;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.DeviceInfo;

/**
 * 频道信息回调函数
 */
class ChannelListCallback extends ResponseCallback {
	final ChannelFragment fragment;

	ChannelListCallback(ChannelFragment fragment) {
		this.fragment = fragment;
	}

	public void postChannelList(final ChannelListEntity channelListEntity) {
		Activity activity = this.fragment.getActivity();
		// getActivity returns null once the fragment is detached, so the result is dropped and no
		// UI work is queued.
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(
				new ChannelListUpdater(this, channelListEntity));
	}

	/**
	 * 使用缓存返回的频道数据进行频道渲染
	 */
	public void applyChannelList(final ChannelListEntity channelListEntity) {
		fragment.loadHelper.hide();
		// An in-memory list on the fragment takes priority, so it is rendered and
		// channelListEntity is ignored.
		if (this.fragment.cachedChannels != null) {
			this.fragment.renderChannels(this.fragment.cachedChannels);
		} else {
			if (channelListEntity != null) {
				if (channelListEntity.data != null) {
					// 这里一定要先拿出缓存再比较
					ChannelData channelData2 = DeviceInfo.getCachedChannelData();
					ChannelData channelData = fragment.chooseNewerData(channelData2, channelListEntity.data);
					fragment.renderChannels(channelData);
				}
			}
		}
	}

	@Override
	public void onCache(JsonEntity vo) {
		ChannelListEntity channelListEntity = (ChannelListEntity) vo;
		applyChannelList(channelListEntity);
	}

	@Override
	public void onFailure(int errorNo, String errorMsg, Throwable t) {
		super.onFailure(errorNo, errorMsg, t);
		fragment.loadHelper.showLoading();
	}

	@Override
	public void onSuccess(JsonEntity vo) {
		ChannelListEntity channelListEntity = (ChannelListEntity) vo;
		postChannelList(channelListEntity);
	}
}
