/*
 * Parses a raw text response with fastjson into MemberRelatedInfoData and shows either the empty
 * view or a coupon list built from it. A failure only logs the HTTP status.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.RelatedInfoAdapter;
import com.rallerel.imgo.net.entity.MemberRelatedInfoData;
import com.rallerel.imgo.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class MemberRelatedInfoTextHandler extends TextHttpResponseHandler {
	
	final MemberRelatedInfoListActivity activity;
	
	MemberRelatedInfoTextHandler(MemberRelatedInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Logger.logDebug(MemberRelatedInfoListActivity.class, "statusCode=" + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			// Hidden before parsing, so the indicator is gone even when parsing throws and the
			// catch runs.
			activity.loadingHelper.hide();
			MemberRelatedInfoData data = JSON.parseObject(responseString, MemberRelatedInfoData.class);
			// A null payload or list throws here, and the catch below turns that into the empty
			// view as well.
			if (data == null || data.data.list.isEmpty()) {
				activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
			} else {
				
				activity.couponAdapter = new RelatedInfoAdapter(activity, data);
				activity.couponList.setAdapter(activity.couponAdapter);
				activity.couponList.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Logger.logVerbose(MemberRelatedInfoListActivity.class, e.getMessage(), e);
			activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
		}
	}
}
