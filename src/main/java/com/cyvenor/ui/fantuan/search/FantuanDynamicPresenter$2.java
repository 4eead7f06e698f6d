/*
 * HTTP callback that stores a non-empty complaint choice list in the presenter's mChoosens. On
 * failure it reports the request error and shows the server message as a toast if there is one.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.ui.fantuan.FantuanToast;

class FantuanDynamicPresenter$2 extends ImgoHttpCallBack<ComplaintChoosenEntity.Data> {
	final FantuanDynamicPresenter presenter;

	FantuanDynamicPresenter$2(FantuanDynamicPresenter fantuanDynamicPresenter) {
		this.presenter = fantuanDynamicPresenter;
	}

	@Override
	public void previewCache(ComplaintChoosenEntity.Data previewResult) {
	}

	@Override
	public void success(ComplaintChoosenEntity.Data result) {
		// A null result, a null list or an empty list leaves any earlier mChoosens unchanged.
		if (result != null && result.list != null && result.list.size() > 0) {
			this.presenter.mChoosens = result.list;
		}
	}

	@Override
	public void failed(@Nullable ComplaintChoosenEntity.Data result, int recCode, int i, @Nullable String recMsg, @Nullable Throwable throwable) {
		String stRequestUrl;
		super.failed(result, recCode, i, recMsg, throwable);
		String stResponseCode = String.valueOf(i);
		// The URL is reported as null when no trace object is attached.
		if (getTraceObject() != null) {
			stRequestUrl = getTraceObject().getUrl();
		} else {
			stRequestUrl = null;
		}
		UEECReportEvent.createEvent().reportRequestURlError(recMsg, stRequestUrl, stResponseCode, String.valueOf(recCode));
		// No toast is shown for a null or empty message.
		if (!TextUtils.isEmpty(recMsg)) {
			FantuanToast.showToastShort(recMsg);
		}
	}
}
