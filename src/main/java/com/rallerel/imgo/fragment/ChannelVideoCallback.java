package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.VideoRowAdapter;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.ChannelVideoEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.ToastUtils;

/**
 * Applies a page of results to the fragment's list.
 */
class ChannelVideoCallback extends ResponseCallback {

	final ChannelListFragment fragment;

	ChannelVideoCallback(ChannelListFragment channellist) {
		fragment = channellist;
	}

	public void showVideos(ChannelVideoEntity videoEntity){
		if (videoEntity != null) {
			// The first response creates the adapter from the entity. Later responses append, and
			// on page 1 they replace the list contents first.
			if (fragment.adapter == null) {
				fragment.adapter = new VideoRowAdapter(fragment.mActivity, videoEntity, 2, fragment.typeId);
				fragment.listView.setAdapter(fragment.adapter);
				// 隐藏筛选栏
				fragment.filterBar.setVisibility(View.GONE);
			} else {
				if (fragment.pageCount == 1) {
					fragment.adapter.getVideos().clear();
				}
				fragment.adapter.getVideos().addAll(videoEntity.data);
				fragment.adapter.notifyDataSetChanged();
			}

			if (videoEntity.data.size() == 0) {
				ToastUtils.showToast(R.string.no_more_data);
				fragment.canLoadMore = false;
				// An empty page means no further data. The page counter is stepped back so it
				// points at the last page that held items.
				if (fragment.pageCount > 1) {
					fragment.pageCount--;
				}
			}
		}
	}

	@Override
	public void onFinish() {
		// Always clears the in-flight flag and ends any pull-to-refresh animation, whatever the
		// outcome.
		fragment.loading = false;
		if (fragment.ptrLayout != null && fragment.ptrLayout.isRefreshing()) {
			fragment.ptrLayout.refreshComplete();
		}
	}

	@Override
	public void onSuccess(JsonEntity data) {
		showVideos((ChannelVideoEntity) data);
	}
}
