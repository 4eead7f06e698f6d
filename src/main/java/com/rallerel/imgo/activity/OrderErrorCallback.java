/*
 * Handles the reply to an order request made from VideoPlayerActivity. On success it shows a
 * toast, reloads the video at code and hides the error view. A server error opens a
 * CommonAlertDialog, and a request failure shows a toast.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.CommonAlertDialog;

//订购错误或者订购完成的回调函数
class OrderErrorCallback extends ResponseCallback<JsonEntity> {
	
	final VideoPlayerActivity activity;
	/**
	 * Passed on as the index to loadVideo and startPayWeb.
	 */
	final int code;
	final String message;
	
	OrderErrorCallback(VideoPlayerActivity activity,
			int code, String message) {
		this.activity = activity;
		this.code = code;
		this.message = message;
	}

	/**
	 * Returns false once the activity is destroyed, which ties this callback to the activity's
	 * lifetime.
	 */
	@Override
	public boolean isValid() {
		return !activity.destroyed;
	}

	// 订购错误时，用弹框提示
	@Override
	public void onError(int errorCode, String errMsg, JsonEntity data) {
		super.onError(errorCode, errMsg, data);
		CommonAlertDialog dialog;
		switch (errorCode) {
		// Code 10008 shows a generic request-error text with cancel and open-VIP buttons. The VIP
		// button passes this callback's code and message on to startPayWeb.
		case 10008:
			dialog = new CommonAlertDialog(activity);
			dialog.setContent(activity.getResources().getString(R.string.request_error));
			dialog.setLeftButton(R.string.cancel, new CancelDialogClickListener2(this, dialog));
			dialog.setRightButton(R.string.vip_open, new VipOnlyDialogClickListener(this, dialog));
			return;
		// Any other code shows the server's own message with a single confirm button and no right
		// button.
		default:
			dialog = new CommonAlertDialog(activity);
			dialog.setContent(errMsg);
			dialog.setLeftButton(R.string.ensure, new CloseDialogClickListener2(this, dialog));
			dialog.setRightButtonVisible(false);
			return;
		}
	}

	@Override
	public void onFailure(int errorCode, String errMsg, Throwable t) {
		super.onFailure(errorCode, errMsg, t);
		ToastUtils.showToast(R.string.order_api_error);
	}

	@Override
	public void onSuccess(JsonEntity data) {
		ToastUtils.showLongToast(R.string.order_success);
		activity.loadVideo(code, true);
		activity.errorView.setVisibility(View.GONE);
	}
}
