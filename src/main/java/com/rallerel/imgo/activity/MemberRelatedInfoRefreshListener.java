/*
 * On swipe-to-refresh, reloads the related-info list: coupons when the activity's entryType is 1,
 * and VIP records for any other value.
 */
package com.rallerel.imgo.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.rallerel.imgo.util.Logger;

class MemberRelatedInfoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final MemberRelatedInfoListActivity activity;

	MemberRelatedInfoRefreshListener(MemberRelatedInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		Logger.logDebug(MemberRelatedInfoListActivity.class, "失败，重新获取------");
		if (activity.entryType == 1) {
			activity.loadCoupons();
		} else {
			activity.loadVipRecord();
		}
	}

}
