/*
 * Handles the raw text reply to an avatar file upload. The reply is parsed with fastjson into
 * AvatorUploadInfo. When it carries data, that HeadInfo goes to activity.submitUserInfo and the
 * progress dialog stays open. A missing data field, a parse exception or an HTTP failure all
 * reload the avatar, show the failure toast and dismiss the dialog.
 */
package com.rallerel.imgo.activity;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.AvatorUploadInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class AvatarUploadResponseHandler extends TextHttpResponseHandler {
	
	final EditInfoActivity activity;
	
	AvatarUploadResponseHandler(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Logger.logInfo(EditInfoActivity.class, "responseString---onFailure-----------" + responseString);
		ToastUtils.showToast(R.string.info_modify_fail);
		activity.loadAvatar();
		activity.progressDialog.dismiss();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// A parse error is logged and handled like a failed upload, so the progress dialog is dismissed.
		try {
			AvatorUploadInfo headInfo = JSON.parseObject(responseString, AvatorUploadInfo.class);
			AvatorUploadInfo.HeadInfo info = headInfo.data;
			// A reply that parses but has no data object is treated like a failed upload.
			if(info != null) {
				activity.submitUserInfo(info);
			}else{
				activity.loadAvatar();
				ToastUtils.showToast(R.string.info_modify_fail);
				activity.progressDialog.dismiss();
			}
		}catch(Exception e) {
			Logger.logVerbose(EditInfoActivity.class, e.getMessage(), e);
			activity.loadAvatar();
			ToastUtils.showToast(R.string.info_modify_fail);
			activity.progressDialog.dismiss();
		}
	}
}
