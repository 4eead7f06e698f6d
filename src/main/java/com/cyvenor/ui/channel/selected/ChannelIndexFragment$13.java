/*
 * HTTP callback for loading a channel index. It shows a cached copy while the list is still empty,
 * installs fresh data through setChannelIndex on success, and on success and failure sends
 * analytics events, one PMM record per retry log and a page report. startTime is given by the
 * caller and yields the request duration. The fragment's isLoadingFlag is cleared in onPostExecute
 * and onCancelled, and lastClickTime is reset after an applied cache preview or a failure.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.data.ChannelData;
import com.rallerel.mpdt.statistics.bigdata.PdReporter;
import com.rallerel.mpdt.statistics.channel.ChannelEvent;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.task.http.HttpTraceObject;
import com.cyvenor.task.http.retry.RetryLog;

import java.util.ArrayList;

class ChannelIndexFragment$13 extends ImgoHttpCallBack {
	final ChannelIndexFragment fragment;
	/**
	 * Request start time in milliseconds, used for the duration report.
	 */
	final long startTime;

	ChannelIndexFragment$13(final ChannelIndexFragment fragment, final long startTime) {
		super();
		this.fragment = fragment;
		this.startTime = startTime;
	}

	@Override
	public void failed(@Nullable final Object data, final int httpStatus, final int errorCode, @Nullable final String errorMsg, @Nullable final Throwable throwable) {
		failed((ChannelIndexEntity) data, httpStatus, errorCode, errorMsg, throwable);
	}

	@Override
	public void previewCache(final Object data) {
		applyCache((ChannelIndexEntity) data);
	}

	@Override
	public void success(final Object data) {
		success((ChannelIndexEntity) data);
	}

	public void applyCache(final ChannelIndexEntity entity) {
		MLog.d("30", fragment.TAG, "getChannelIndex previewCache");
		// A cache applies only when nothing is rendered yet, so it never replaces shown data;
		// setChannelIndex gets true here and false for network data.
		if (entity != null && fragment.renderDataList.isEmpty()) {
			fragment.lastClickTime = 0L;
			fragment.indexEntity = entity;
			final HttpTraceObject traceObject = this.getTraceObject();
			// A missing trace object gives an empty URL.
			final String finalUrl = (traceObject == null) ? "" : traceObject.getFinalUrl();
			fragment.setChannelIndex(true, finalUrl, null);
		}
	}

	public void failed(@Nullable final ChannelIndexEntity channelIndexEntity, final int httpStatus, final int errorCode, @Nullable final String errorMsg, @Nullable final Throwable throwable) {
		MLog.d("30", fragment.TAG, "getChannelIndex failed:" + ((throwable == null) ? "" : throwable.getMessage()));
		UmengAnalytics.CoreApi.reportEvent("Api-channelList", "fail");
		fragment.reportLoadState(httpStatus, errorCode, errorMsg, (this.getTraceObject() == null) ? "" : this.getTraceObject().getFinalUrl());
		fragment.refreshComplete(false);
		// Page reports and PMM records are sent only when ImgoHttpParams.VALUE_PRE is 0; the page
		// sent is curPage plus one, so 0 sends "1".
		if (ImgoHttpParams.VALUE_PRE == 0) {
			PdReporter.reportPd(fragment.channelId, "0", String.valueOf(1 + fragment.curPage.get()));
		}
		// Each retry log becomes one failure record: the first is flagged as a try, and the last
		// is flagged as backup when index data from before is still held.
		final ArrayList<RetryLog> mRetryLogs = this.getTraceObject().mRetryLogs;
		if (mRetryLogs != null && !mRetryLogs.isEmpty()) {
			for (int i = 0; i < mRetryLogs.size(); ++i) {
				final RetryLog retryLog = mRetryLogs.get(i);
				if (retryLog != null) {
					final ChannelData channelData = new ChannelData(retryLog.code, "", 0, "\u6570\u636e\u89e3\u6790\u5931\u8d25", 0, retryLog.url, fragment.channelId, 0);
					channelData.setMsg("\u6570\u636e\u89e3\u6790\u5931\u8d25");
					if (i == 0) {
						channelData.setIsTry(1);
					}
					if (i == mRetryLogs.size() - 1 && fragment.renderDataList != null && fragment.indexEntity != null
							&& fragment.indexEntity.data != null) {
						channelData.setIsBackup(1);
					}
					if (ImgoHttpParams.VALUE_PRE == 0) {
						ChannelEvent.creatEvent(BaseApplication.getContext()).reportPmmData(channelData);
					}
				}
			}
		}
		fragment.lastClickTime = 0L;
	}

	@Override
	public void onCancelled(final HttpResponseObject httpResponseObject, final Object o, final Throwable t) {
		super.onCancelled(httpResponseObject, o, t);
		MLog.d("30", fragment.TAG, "getChannelIndex onCancelled:" + fragment.channelId);
		fragment.refreshComplete(false);
		// Cancellation ends the refresh as failed and clears the shared loading flag, as
		// onPostExecute does.
		fragment.isLoadingFlag.getAndSet(false);
	}

	@Override
	public void onPostExecute(final HttpResponseObject result, final Object extra, final Throwable throwable) {
		super.onPostExecute(result, extra, throwable);
		// The loading flag is cleared after the base class handles every finished request.
		fragment.isLoadingFlag.getAndSet(false);
	}

	public void success(final ChannelIndexEntity channelIndexEntity) {
		MLog.d("30", fragment.TAG, "getChannelIndex success:" + ((channelIndexEntity == null) ? "" : channelIndexEntity.reportString()));
		UmengAnalytics.CoreApi.reportEvent("Api-channelList", "complete");
		// Milliseconds since startTime, cast to int; only positive values are reported, so a zero
		// or negative difference is skipped.
		final int n = (int) (System.currentTimeMillis() - startTime);
		if (n > 0) {
			UmengAnalytics.CoreApiConsume.reportEventValue("Api-channelList-consume", n);
		}
		LogUtil.d(fragment.TAG, "接口耗时:" + n);
		final ArrayList<RetryLog> mRetryLogs = this.getTraceObject().mRetryLogs;
		// The success record starts from the final HTTP status and URL; it is flagged as a first
		// try only when there are no retry logs.
		final ChannelData channelData = new ChannelData(this.getTraceObject().getHttpStatus(), "", 1, "\u6253\u5f00\u6210\u529f", 0, this.getTraceObject().getFinalUrl(), fragment.channelId, 0);
		// Every earlier retry is reported as its own failure record before the success record.
		if (mRetryLogs != null && mRetryLogs.size() != 0) {
			for (int i = 0; i < mRetryLogs.size(); ++i) {
				final RetryLog retryLog = mRetryLogs.get(i);
				if (retryLog != null) {
					final ChannelData channelData2 = new ChannelData(retryLog.code, "", 0, "\u6570\u636e\u89e3\u6790\u5931\u8d25", 0, retryLog.url, fragment.channelId, 0);
					if (i == 0) {
						channelData2.setIsTry(1);
					}
					if (ImgoHttpParams.VALUE_PRE == 0) {
						ChannelEvent.creatEvent(BaseApplication.getContext()).reportPmmData(channelData2);
					}
				}
			}
		}
		else {
			channelData.setIsTry(1);
		}
		// A null body gets an empty message and result code 0, and is flagged backup if index data
		// from before exists.
		if(channelIndexEntity == null){
			channelData.setMsg("");
			if (fragment.indexEntity != null && fragment.indexEntity.data != null) {
				channelData.setIsBackup(1);
			}
			channelData.setResultcode(0);
		}
		else {
			channelData.setServicecode(String.valueOf(channelIndexEntity.code));
		}

		if (ImgoHttpParams.VALUE_PRE == 0) {
			ChannelEvent.creatEvent(BaseApplication.getContext()).reportPmmData(channelData);
		}
		if (channelIndexEntity != null) {
			// Fresh data replaces indexEntity after addUniqueKey processes it; the final request's
			// "x-r-i" header, or null, goes to setChannelIndex.
			fragment.indexEntity = ChannelIndexEntity.addUniqueKey(channelIndexEntity);
			final HttpTraceObject traceObject = this.getTraceObject();
			final boolean b = false;
			final String finalUrl = (traceObject == null) ? "" : traceObject.getFinalUrl();
			String header = null;
			if (traceObject!= null && traceObject.finalRequest != null) {
				header = traceObject.finalRequest.header("x-r-i");
			}
			fragment.setChannelIndex(b, finalUrl, header);
		} else {
			final ChannelIndexFragment fragment = this.fragment;
			final int n2 = 200;
			final String s = "ChannelIndexEntity \u4e3a\u7a7a";
			String finalUrl;
			if (this.getTraceObject() == null) {
				finalUrl = "";
			} else {
				finalUrl = this.getTraceObject().getFinalUrl();
			}
			// A null body is also reported as a load-state error, with 200 as both status and
			// code.
			fragment.reportLoadState(n2, n2, s, finalUrl);
		}
		String s2 = "";
		// A null index entity or a flag of 0 sends an empty flag string.
		if (fragment.indexEntity != null) {
			if (fragment.indexEntity.flag != 0) {
				s2 = String.valueOf(fragment.indexEntity.flag);
			}
		}
		if (ImgoHttpParams.VALUE_PRE == 0) {
			PdReporter.reportPd(fragment.channelId, s2, String.valueOf(1 + fragment.curPage.get()));
		}
		// The refresh ends with true even when the body was null.
		fragment.refreshComplete(true);
	}
}
