/*
 * Receives one page request's response for ChannelListFragment and records at construction which
 * page it asked for. A success appends the videos, or replaces them for page 1, and a page with no
 * videos stops further loading. onFinish then clears the fragment's loading flag and ends any
 * running pull-to-refresh.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.VideoRowAdapter;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.ChannelVideoEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.ToastUtils;

class ChannelVideoCallback extends ResponseCallback {

	final ChannelListFragment fragment;
	final int requestPage;
	private boolean succeeded = false;

	ChannelVideoCallback(ChannelListFragment channellist) {
		fragment = channellist;
		requestPage = channellist.pageCount;
	}

	public void showVideos(ChannelVideoEntity videoEntity){
		if (videoEntity != null) {
			// The first response creates the adapter and hides the floating filter bar.
			if (fragment.adapter == null) {
				fragment.adapter = new VideoRowAdapter(fragment.mActivity, videoEntity, 2, fragment.typeId);
				fragment.listView.setAdapter(fragment.adapter);
				// 隐藏筛选栏
				fragment.filterBar.setVisibility(View.GONE);
			} else {
				// Page 1 replaces the rows, so a refresh or filter change does not append to the
				// old results.
				if (requestPage == 1) {
					fragment.adapter.getVideos().clear();
				}
				fragment.adapter.getVideos().addAll(videoEntity.data);
				fragment.adapter.notifyDataSetChanged();
			}

			// Example: page 4 comes back empty, so pageCount drops to 3 and canLoadMore blocks
			// scroll-triggered requests until a refresh or filter change.
			if (videoEntity.data.size() == 0) {
				ToastUtils.showToast(R.string.no_more_data);
				fragment.canLoadMore = false;
				if (fragment.pageCount > 1) {
					fragment.pageCount--;
				}
			}
		}
	}

	@Override
	public void onFinish() {
		fragment.loading = false;
		// A later page that did not load gives its number back, so the next scroll asks for it again.
		if (!succeeded && requestPage > 1 && fragment.pageCount == requestPage) {
			fragment.pageCount--;
		}
		if (fragment.ptrLayout != null && fragment.ptrLayout.isRefreshing()) {
			fragment.ptrLayout.refreshComplete();
		}
	}

	@Override
	public void onSuccess(JsonEntity data) {
		succeeded = true;
		showVideos((ChannelVideoEntity) data);
	}
}
