/*
 * Applies a user response to the member center. The VIP expiry time decides whether the pay button
 * or the validity row is shown, and the user data is then saved through DeviceInfo.
 */
package com.rallerel.imgo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.DeviceInfo;

class MemberCenterUserHandler extends ResponseCallback {

	final MemberCenterActivity activity;

	MemberCenterUserHandler(MemberCenterActivity activity) {
		this.activity = activity;
	}

	public void applyUserData(UserData data) {
		// A null response or payload leaves the screen, validity and saved user unchanged.
		if (data != null && data.data != null) {
			activity.validity = data.data.vipExpiretime;
			// An empty expiry time means no membership, so the pay button replaces the validity
			// row; any other value is shown in the row and the button is hidden.
			if (TextUtils.isEmpty(activity.validity)) {
				activity.payButton.setVisibility(View.VISIBLE);
				activity.validityLayout.setVisibility(View.GONE);
			} else {
				activity.validityLayout.setVisibility(View.VISIBLE);
				RelativeLayout l = (RelativeLayout) activity.validityLayout.getChildAt(0);
				// The expiry text sits in the second child of the validity row's first
				// RelativeLayout, so that layout order must be kept.
				TextView tv = (TextView)l.getChildAt(1);
				tv.setText(data.data.vipExpiretime);
				activity.payButton.setVisibility(View.GONE);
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
