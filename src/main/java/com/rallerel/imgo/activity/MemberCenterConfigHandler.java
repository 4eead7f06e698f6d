/*
 * Handles the member-center config response by copying its redirect URL into the activity,
 * persisting the picture and redirect URLs in shared preferences, and showing the header picture
 * when the activity has none.
 */
package com.rallerel.imgo.activity;

import android.text.TextUtils;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.ConfigData;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class MemberCenterConfigHandler extends ResponseCallback {
	
	final MemberCenterActivity activity;

	MemberCenterConfigHandler(MemberCenterActivity activity) {
		this.activity = activity;
	}
	
	public void applyConfig(ConfigData entity){
		this.activity.redirectUrl = entity.data.redirectUrl;
		// Both values are written before any check, so the stored entries always follow the latest
		// response, even when it is empty.
		SharedPreferenceHelper.putString("picUrl", entity.data.picUrl);
		SharedPreferenceHelper.putString("redirectUrl", entity.data.redirectUrl);
		Logger.logDebug(MemberCenterActivity.class, "entity.data.picUrl===" + entity.data.picUrl);
		// The header is loaded from the response only when the activity's own picUrl is empty and
		// the response carries a picture, so a picture the activity already knows is not replaced
		// here.
		if(TextUtils.isEmpty(this.activity.picUrl) && !TextUtils.isEmpty(entity.data.picUrl)){
			ImageLoaderHelper.displayImage(0, this.activity.headerImage, entity.data.picUrl);
		}
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(JsonEntity entity) {
		applyConfig((ConfigData)entity);
	}
	
}
