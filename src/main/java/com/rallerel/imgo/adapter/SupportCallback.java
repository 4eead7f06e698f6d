/*
 * Receives the reply to a /video/support request sent by BannerPagerAdapter.support. onSuccess
 * casts the entity to PlayerVideoSendLikeDislike for handleSuccess, and both success and failure
 * log the stored channel index.
 */
package com.rallerel.imgo.adapter;

import android.widget.TextView;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.PlayerVideoSendLikeDislike;
import com.rallerel.imgo.util.Logger;

class SupportCallback extends ResponseCallback {
	final String op;
	final TextView countView;
	final int position;
	final BannerPagerAdapter adapter;

	SupportCallback(BannerPagerAdapter adapter, String op, TextView countView, int position) {
		this.adapter = adapter;
		this.op = op;
		this.countView = countView;
		this.position = position;
	}

	public void handleSuccess(PlayerVideoSendLikeDislike result) {
		if ("1".equals(op)) {
			// The shown count rises only after a successful reply and only for op "1", so a
			// displayed 41 becomes 42.
			adapter.incrementCount(countView);
		}
		Logger.logInfo("xyz", "onSuccess position == "+position);
	}

	@Override
	public void onFailure(int code, String message, Throwable error) {
		// The base handling runs first, then the index is logged.
		super.onFailure(code, message, error);
		if ("1".equals(op)) {
		}
		Logger.logInfo("xyz", "onFailure position == "+position);
	}

	@Override
	public void onSuccess(JsonEntity entity) {
		handleSuccess((PlayerVideoSendLikeDislike) entity);
	}
}
