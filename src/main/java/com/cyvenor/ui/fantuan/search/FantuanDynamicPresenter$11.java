/*
 * HTTP callback for a request with an empty response body. On success it shows the short
 * report-success toast. On failure it runs the base failed handling, reports the request error
 * with message, URL, response code and recCode, and shows the network-failure toast.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.Nullable;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.ui.fantuan.FantuanToast;

class FantuanDynamicPresenter$11 extends ImgoHttpCallBack<EmptyEntity> {
	final FantuanDynamicPresenter presenter;

	FantuanDynamicPresenter$11(FantuanDynamicPresenter fantuanDynamicPresenter) {
		this.presenter = fantuanDynamicPresenter;
	}

	@Override
	public void previewCache(EmptyEntity previewResult) {
		// Cached previews are forwarded to onPreview, which does nothing.
		onPreview(previewResult);
	}

	public void onPreview(EmptyEntity previewResult) {
	}

	@Override
	public void success(EmptyEntity result) {
		FantuanToast.showToastShort(R.string.fantuan_report_success);
	}

	@Override
	public void failed(@Nullable EmptyEntity result, int recCode, int i, @Nullable String recMsg, @Nullable Throwable throwable) {
		String stRequestUrl;
		super.failed(result, recCode, i, recMsg, throwable);
		String stResponseCode = String.valueOf(i);
		// When no trace object is attached, the URL is reported as null.
		if (getTraceObject() != null) {
			stRequestUrl = getTraceObject().getUrl();
		} else {
			stRequestUrl = null;
		}
		UEECReportEvent.createEvent().reportRequestURlError(recMsg, stRequestUrl, stResponseCode, String.valueOf(recCode));
		FantuanToast.showToastShort(R.string.network_request_failed);
	}
}
