/*
 * Puts the channel category info from each response into ImgoApplication's shared static field,
 * whether it comes from cache or is a fresh success. The later of the two replaces the earlier
 * one.
 */
package com.rallerel.imgo.global;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.ChannelCategoryInfoEntity;
import com.rallerel.imgo.net.entity.JsonEntity;

final class ChannelCategoryCallback extends ResponseCallback {
	public void applyCategoryInfo(
			ChannelCategoryInfoEntity channelCategoryInfo) {
		ImgoApplication.channelCategoryInfo = channelCategoryInfo;
	}

	@Override
	public void onCache(JsonEntity entity) {
		// The cast assumes the request named ChannelCategoryInfoEntity as its entity class.
		applyCachedCategoryInfo((ChannelCategoryInfoEntity) entity);
	}

	public void applyCachedCategoryInfo(
			ChannelCategoryInfoEntity channelCategoryInfo) {
		ImgoApplication.channelCategoryInfo = channelCategoryInfo;
	}

	@Override
	public void onSuccess(JsonEntity entity) {
		applyCategoryInfo((ChannelCategoryInfoEntity) entity);
	}
}
