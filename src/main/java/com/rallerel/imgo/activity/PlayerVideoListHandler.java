/*
 * Appends each page of player videos to both the activity's initial and loaded lists and refreshes
 * the adapter. An empty or missing page turns off autoAdvance. Finishing clears the loading flag
 * that the scroll listener checks.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.PlayerVideoList;

class PlayerVideoListHandler extends ResponseCallback {

	final PlayerVideoListActivity activity;

	PlayerVideoListHandler(PlayerVideoListActivity activity) {
		this.activity = activity;
	}

	public void applyVideoList(PlayerVideoList entity) {
		if (entity.data != null && entity.data.size() > 0) {
			activity.initialVideos.addAll(entity.data);
			activity.loadedVideos.addAll(entity.data);
			activity.videoAdapter.notifyDataSetChanged();
		} else {
			// With autoAdvance false, PlayerVideoListScrollListener requests no further pages.
			activity.autoAdvance = false;
		}
	}

	@Override
	public void onFinish() {
		activity.loading = false;
	}

	@Override
	public void onSuccess(JsonEntity entity) {
		applyVideoList((PlayerVideoList) entity);
	}

}
