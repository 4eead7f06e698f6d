/*
 * Handles the server's answer to a feedback submission from FeedBackActivity. On success it thanks
 * the user, hides the progress wheel and closes the activity. On error or failure it toasts the
 * given message and hides the wheel, leaving the activity open.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.ToastUtils;

class FeedBackResponseHandler extends ResponseCallback {
	
	final FeedBackActivity activity;
	
	FeedBackResponseHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	public void handleFeedBackSuccess(EmptyEntity response) {
		ToastUtils.showToast(R.string.feedb_thankyou);
		activity.progressWheel.setVisibility(View.GONE);
		activity.finish();
	}
	
	@Override
	public void onError(int status, String message) {
		// The superclass handling runs first, before this toast and before the wheel is hidden.
		super.onError(status, message);
		ToastUtils.showToast(message);
		activity.progressWheel.setVisibility(View.GONE);
	}
	
	@Override
	public void onFailure(int status, String message, Throwable throwable) {
		super.onFailure(status, message, throwable);
		ToastUtils.showToast(message);
		activity.progressWheel.setVisibility(View.GONE);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}
	
	@Override
	public void onSuccess(JsonEntity entity) {
		// The entity is cast to EmptyEntity, so this callback expects a reply of that type.
		handleFeedBackSuccess((EmptyEntity) entity);
	}
}
