/*
 * Applies a user response to the related-info list screen. The VIP expiry time picks the
 * member-center button label and the status text, and the user data is then saved through
 * DeviceInfo.
 */
package com.rallerel.imgo.activity;

import android.text.TextUtils;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.DeviceInfo;

class MemberRelatedInfoUserHandler extends ResponseCallback {

	final MemberRelatedInfoListActivity activity;

	MemberRelatedInfoUserHandler(MemberRelatedInfoListActivity activity) {
		this.activity = activity;
	}

	public void applyUserData(UserData data) {
		// A null response or payload leaves the labels, memberValidity and the saved user
		// unchanged.
		if (data != null && data.data != null) {
			activity.memberValidity = data.data.vipExpiretime;
			// An empty expiry means no membership, giving the non-member label and the not-open
			// status; any other value gives the renew label and the open status.
			if (TextUtils.isEmpty(activity.memberValidity)) {
				activity.memberCenterButton.setText(R.string.member_center_nonmember);
				activity.statusView.setText(R.string.member_status_not_open);
			} else {
				activity.memberCenterButton.setText(R.string.member_center_renew);
				activity.statusView.setText(R.string.member_status_open);
			}
			DeviceInfo.saveUserInfo(data.data);
		}
	}

	@Override
	public void onFinish() {
		// Intentionally skips the base class's finish handling.
	}

	@Override
	public void onSuccess(JsonEntity entity) {
		applyUserData((UserData) entity);
	}
}
