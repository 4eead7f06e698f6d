/*
 * HTTP callback for a live subscribe request about the item at val$position. Success shows the
 * subscribe-success toast and asks the presenter to set that position's subscribe state to 1.
 * Failure reports the request error and shows any server message. The overridden success, failed
 * and previewCache methods only forward to onSubscribeSucceeded, onSubscribeFailed and onPreview.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.net.entity.TimelineDataBean;
import com.cyvenor.ui.fantuan.FantuanToast;

class FantuanDynamicPresenter$5 extends ImgoHttpCallBack<TimelineDataBean> {
	final FantuanDynamicPresenter presenter;
	/**
	 * List position captured when the request was made; it is used unchanged when the response
	 * arrives, so it must still refer to the same item.
	 */
	final int val$position;

	FantuanDynamicPresenter$5(FantuanDynamicPresenter fantuanDynamicPresenter, int i) {
		this.presenter = fantuanDynamicPresenter;
		this.val$position = i;
	}

	public void onPreview(TimelineDataBean previewResult) {
	}

	public void onSubscribeSucceeded(TimelineDataBean timelineDataBean) {
		FantuanToast.showToastShort(R.string.fantuan_live_subscribe_success);
		this.presenter.updateLiveSubscribeState(this.val$position, 1);
	}

	/**
	 * Does not call the base failed handling; it reports the error and shows recMsg only when the
	 * message is non-empty.
	 */
	public void onSubscribeFailed(@Nullable TimelineDataBean timelineDataBean, int recCode, int responseCode, @Nullable String recMsg, @Nullable Throwable throwable) {
		String stResponseCode = String.valueOf(responseCode);
		String stRequestUrl = null;
		// The URL stays null when no trace object is attached.
		if (getTraceObject() != null) {
			stRequestUrl = getTraceObject().getUrl();
		}
		UEECReportEvent.createEvent().reportRequestURlError(recMsg, stRequestUrl, stResponseCode, String.valueOf(recCode));
		if (!TextUtils.isEmpty(recMsg)) {
			FantuanToast.showToastShort(recMsg);
		}
	}

	@Override
	public void success(TimelineDataBean result) {
		onSubscribeSucceeded(result);
	}

	@Override
	public void failed(@Nullable TimelineDataBean result, int recCode, int responseCode, @Nullable String recMsg, @Nullable Throwable throwable) {
		onSubscribeFailed(result, recCode, responseCode, recMsg, throwable);
	}

	@Override
	public void previewCache(TimelineDataBean result) {
		onPreview(result);
	}
}
