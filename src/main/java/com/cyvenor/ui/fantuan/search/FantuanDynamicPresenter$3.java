/*
 * HTTP callback with an untyped result. Success shows the report-success toast. Failure runs the
 * base failed handling, reports the error with message, URL, response code and recCode, and then
 * shows the network-failure toast.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.Nullable;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.FantuanToast;

class FantuanDynamicPresenter$3 extends ImgoHttpCallBack<Object> {
	final FantuanDynamicPresenter presenter;

	FantuanDynamicPresenter$3(FantuanDynamicPresenter fantuanDynamicPresenter) {
		this.presenter = fantuanDynamicPresenter;
	}

	@Override
	public void previewCache(Object result) {
	}

	@Override
	public void success(Object result) {
		FantuanToast.showToastShort(R.string.fantuan_report_success);
	}

	@Override
	public void failed(@Nullable Object result, int recCode, int i, @Nullable String recMsg, @Nullable Throwable throwable) {
		String stRequestUrl;
		super.failed(result, recCode, i, recMsg, throwable);
		String stResponseCode = String.valueOf(i);
		// Without a trace object, the reported URL is null.
		if (getTraceObject() != null) {
			stRequestUrl = getTraceObject().getUrl();
		} else {
			stRequestUrl = null;
		}
		UEECReportEvent.createEvent().reportRequestURlError(recMsg, stRequestUrl, stResponseCode, String.valueOf(recCode));
		FantuanToast.showToastShort(R.string.network_request_failed);
	}
}
