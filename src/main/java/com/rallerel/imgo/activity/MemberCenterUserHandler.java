package com.rallerel.imgo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.DeviceInfo;

/**
 * Switches the member center between its member and non-member views based on the VIP expiry time
 * in the user response.
 */
class MemberCenterUserHandler extends ResponseCallback {

	final MemberCenterActivity activity;

	MemberCenterUserHandler(MemberCenterActivity activity) {
		this.activity = activity;
	}

	public void applyUserData(UserData data) {
		// A null response or null payload changes nothing, so the views keep whatever state they
		// had.
		if (data != null && data.data != null) {
			activity.memberValidity = data.data.vipExpiretime;
			if (TextUtils.isEmpty(activity.memberValidity)) {
				activity.nonMemberView.setVisibility(View.VISIBLE);
				activity.memberLayout.setVisibility(View.GONE);
			} else {
				activity.memberLayout.setVisibility(View.VISIBLE);
				// Relies on the layout order: the first child of memberLayout is a RelativeLayout
				// whose second child shows the expiry text.
				RelativeLayout l = (RelativeLayout) activity.memberLayout.getChildAt(0);
				TextView tv = (TextView)l.getChildAt(1);
				tv.setText(data.data.vipExpiretime);
				activity.nonMemberView.setVisibility(View.GONE);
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
