/*
 * HTTP callback that does nothing on success or on a cached preview. On failure it only runs the
 * base failed handling and reports the request error, with no toast.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;

class FantuanDynamicPresenter$4 extends ImgoHttpCallBack<Object> {
	final FantuanDynamicPresenter presenter;

	FantuanDynamicPresenter$4(FantuanDynamicPresenter fantuanDynamicPresenter) {
		this.presenter = fantuanDynamicPresenter;
	}

	@Override
	public void previewCache(Object result) {
	}

	@Override
	public void success(Object result) {
	}

	@Override
	public void failed(@Nullable Object result, int recCode, int i, @Nullable String recMsg, @Nullable Throwable throwable) {
		String stRequestUrl;
		super.failed(result, recCode, i, recMsg, throwable);
		String stResponseCode = String.valueOf(i);
		// The URL is reported as null when no trace object exists.
		if (getTraceObject() != null) {
			stRequestUrl = getTraceObject().getUrl();
		} else {
			stRequestUrl = null;
		}
		UEECReportEvent.createEvent().reportRequestURlError(recMsg, stRequestUrl, stResponseCode, String.valueOf(recCode));
	}
}
