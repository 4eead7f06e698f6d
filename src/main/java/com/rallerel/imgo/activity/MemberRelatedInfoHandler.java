/*
 * Shows a related-info response on the list screen. It reveals the info and ticket panels, writes
 * the ticket count, and then either shows the no-coupon text or builds a coupon adapter from the
 * list. onFinish hides the loading indicator before the base finish handling.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.RelatedInfoAdapter;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.MemberRelatedInfoData;

class MemberRelatedInfoHandler extends ResponseCallback {

	final MemberRelatedInfoListActivity activity;

	MemberRelatedInfoHandler(MemberRelatedInfoListActivity activity) {
		this.activity = activity;
	}

	public void applyRelatedInfo(MemberRelatedInfoData data) {
		// The panels are revealed even for a null response, so the no-coupon text below is visible
		// in that case.
		activity.infoLayout.setVisibility(View.VISIBLE);
		activity.ticketInfoLayout.setVisibility(View.VISIBLE);
		// The ticket count is shown only when the response carries a payload.
		if (data != null && data.data != null) {
			activity.ticketCountView.setText(data.data.ticketCount+"");
		}
		// A missing response, payload or empty list falls to the no-coupon text; in that case
		// memberInfo and the existing adapter are left as they were.
		if (data == null || data.data == null || data.data.list.isEmpty()) {
			activity.lastExpireView.setText(R.string.member_no_coupon);
		} else {
			// memberInfo is replaced only when the response holds at least one coupon.
			this.activity.memberInfo = data;
			activity.lastExpireView.setText("最近过期日期：" + data.data.lastExpirdTime);
			activity.couponAdapter = new RelatedInfoAdapter(activity, data);
			activity.couponList.setAdapter(activity.couponAdapter);
			activity.couponList.setVisibility(View.VISIBLE);
		}
		
	}
	@Override
	public void onError(int code, String message) {
		super.onError(code, message);
	}
	@Override
	public void onFinish() {
		activity.loadingHelper.hide();
		super.onFinish();
	}

	@Override
	public void onSuccess(JsonEntity entity) {
		applyRelatedInfo((MemberRelatedInfoData) entity);
	}

}
