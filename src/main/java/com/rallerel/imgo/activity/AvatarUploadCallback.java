/*
 * Reacts to the server's answer to a profile update on the edit-info screen. A non-null HeadInfo
 * means the update carried a new avatar; null means only text fields were submitted. Success
 * handling records the result on the activity and on the device. Error and failure handlers only
 * keep the server message in activity.extra. onFinish then sets the activity result, picks one
 * toast from those flags, clears extra and dismisses the progress dialog.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.AvatorUploadInfo;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;

/**
 * response avator upload info
 */
class AvatarUploadCallback extends ResponseCallback {
	
	final EditInfoActivity activity;
	final AvatorUploadInfo.HeadInfo info;
	
	AvatarUploadCallback(EditInfoActivity activity, AvatorUploadInfo.HeadInfo info) {
		this.activity = activity;
		this.info = info;
	}
	
	/**
	 * With a HeadInfo, the new avatar URL is saved and flagged as changed for the caller;
	 * otherwise the whole returned user data is saved and dataChanged lets onFinish close the
	 * screen.
	 */
	public void handleUserData(UserData response) {
		if(info != null) {
			DeviceInfo.saveAvatar(response.data.avatar);
			activity.userInfo.avatar = response.data.avatar;
			activity.changed = true;
			SharedPreferenceHelper.putBoolean("isChangeHead", true);
		}else{
			activity.dataChanged = true;
			DeviceInfo.saveUserData(response.data);
		}
	}
	
	@Override
	public void onError(int status, String message) {
		super.onError(status, message);
		
		// Kept so onFinish can show the server's own message instead of a generic one.
		activity.extra = message;
    }
    
	@Override
    public void onFailure(int status, String message, Throwable throwable) {
		super.onFailure(status, message, throwable);
		
		activity.extra = message;
    }

	@Override
	public void onFinish() {
		super.onFinish();
		
		activity.submitting = false;
		
		// The result is set on every outcome; headPathAvatar is added only when changed is true,
		// since avatarFile is only read then.
		Intent intent = new Intent();
		intent.putExtra("isChangeHead", activity.changed);
		if(activity.changed){
			intent.putExtra("headPathAvatar",activity.avatarFile.getAbsolutePath());
		}	
		activity.setResult(Activity.RESULT_OK, intent);
		
		// Only the text-only update that succeeded finishes the activity; every other case leaves
		// the screen open and just shows a toast.
		if(info == null) {
			if(activity.dataChanged ) {
				ToastUtils.showToast(R.string.info_modify_success);
				activity.finish();
			}else{
				if(!TextUtils.isEmpty(activity.extra)) {
					ToastUtils.showToast(activity.extra);
				}else{
					ToastUtils.showToast(R.string.info_no_modify);
				}
			}
		}else {
			if(! activity.changed ){
				if(!TextUtils.isEmpty(activity.extra)) {
					ToastUtils.showToast(activity.extra);
				}else {
					ToastUtils.showToast(R.string.info_modify_fail);
				}
			}else {
				ToastUtils.showToast(R.string.head_modify_success);
			}
		}
		
		// Cleared so a later submission does not show this attempt's message.
		activity.extra = "";
		activity.progressDialog.dismiss();
	}
	
	@Override
    public void onSuccess(JsonEntity entity) {
        handleUserData((UserData) entity);
    }
}
