/*
 * Keeps one shared style manager for this channel, which fills its style set from a disk cache and
 * then from a network request. init queues the disk read on a common executor and starts the HTTP
 * request without waiting for it, and both paths feed the base class's applyStyles. A network
 * result with data is applied, written back to the disk cache and announced as a refresh event on
 * the event bus. The loading flag, shared by requestStyle and its callback, stops a second request
 * from starting while one is in flight.
 */
package com.cyvenor.ui.videoclips.dynamic;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.liveeventbus.core.LiveEventBus;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.datalib.event.YouLiaoEvent;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.channel.dynamic.listener.StyleLoadListener;
import com.cyvenor.ui.channel.dynamic.manager.DynamicStyleManager;
import com.cyvenor.ui.channel.dynamic.net.ParamUrlBuilder;
import com.cyvenor.ui.channel.dynamic.net.HttpLoadCallback;
import com.cyvenor.ui.channel.dynamic.report.DslLoadReporter;
import com.cyvenor.ui.channel.dynamic.style.StyleMap;
import com.cyvenor.ui.channel.dynamic.style.StyleUpdateListener;
import com.cyvenor.dynamicview.model.MixedDynamicStyleResponse;

import java.util.ArrayList;

public class YouLiaoStyleManger extends DynamicStyleManager {
	private static final String TAG = "YouLiaoStyleManger";
	/**
	 * Used only as the disk cache key; requestStyle builds its request from a separate base
	 * address.
	 */
	private static final String DSL_LIST_URL = "https://dc.dsl.example/dynamic/v1/dsl/list/youliao";
	private static final String CHANNEL_ID = "youliao";
	// 请求进行中标记，避免重复请求
	boolean loading = false;

	/**
	 * The holder class is loaded on the first getInstance call, so the JVM creates the instance
	 * lazily and exactly once.
	 */
	private static final class SingletonHolder {
		private static final YouLiaoStyleManger instance = new YouLiaoStyleManger();
	}

	public static YouLiaoStyleManger getInstance () {
		return SingletonHolder.instance;
	}

	private YouLiaoStyleManger () {
		super();
        // Both listeners go on the dispatcher inherited from the base manager; the private
        // constructor means this runs once, from the holder.
        this.dispatcher.addListener(new StyleLoadListener(this));
		this.dispatcher.addListener(this);
	}

	@WithTryCatchRuntime
	public void init () {
		// The disk read is queued first, but it runs on another thread, so either result may be
		// applied first.
		preload();
		requestStyle();
	}

	@WithTryCatchRuntime
	private void preload () {
		ThreadManager.getCommonExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				//先取disk缓存
				MixedDynamicStyleResponse response = StyleMap.getDiskCache(DSL_LIST_URL);
				if (response != null) {
					// A null listener means a disk load posts no refresh event; only the network
					// path notifies subscribers.
					applyStyles(response.data,null);
					MLog.d("30", "DynamicData", "load dsl style success[Disk],size:" + (response.data == null ? 0 : response.data.size()));
				}
			}
		});
	}

	@WithTryCatchRuntime
	@Override
	public void requestStyle () {
		if (!loading){
			loading=true;
			ParamUrlBuilder paramUrlBuilder = new ParamUrlBuilder("https://dc.dsl.example/dynamic/v1/dsl/list");
			// Values are appended in this order, and the builder's output is the request URL.
			paramUrlBuilder.addParam("10100001");
			paramUrlBuilder.addParam(AreaConfig.getAreaCodeString());
			paramUrlBuilder.addParam("10");
			paramUrlBuilder.addParam("0");
			HttpParams params = new ImgoHttpParams();
			params.put("subchannelFlag", "1");
			TaskManager manager = new TaskManager(ThreadManager.getNetWorkExecutorService(), false);
			// With caching enabled, success may be called with a cached response, which the trace
			// check below separates from a real network reply.
			TaskStarter starter = new TaskStarter(BaseApplication.getContext(), manager, null).enableCache(true).prepare();
			starter.startTask(paramUrlBuilder.toString(), params, new HttpLoadCallback<MixedDynamicStyleResponse>() {
				@Override
				public void previewCache(final MixedDynamicStyleResponse response) {
				}

				@Override
				public void success(final MixedDynamicStyleResponse dynamicStyleResponse) {
					loading = false;
					// Without a final URL the response is taken as served from memory, so it is
					// only logged: not applied, not cached, no event.
					if (getTraceObject() == null || TextUtils.isEmpty(getTraceObject().getFinalUrl())) {
						MLog.d("30", TAG, "load dsl style success[Memory],size:" + (dynamicStyleResponse.data == null ? 0 : dynamicStyleResponse.data.size()));
						return;
					}
					MLog.d("30", TAG, "load dsl style success[Http],size:" + (dynamicStyleResponse.data == null ? 0 : dynamicStyleResponse.data.size()));
					if (dynamicStyleResponse.data != null && !dynamicStyleResponse.data.isEmpty()) {
						// Read before applyStyles, so it tells whether the set was empty before
						// this batch arrived.
						final boolean isFirstEmpty = YouLiaoStyleManger.this.isEmpty();
						YouLiaoStyleManger.this.applyStyles(dynamicStyleResponse.data, new StyleUpdateListener() {
							boolean updateNeeded = false;

							@Override
							public void onComplete() {
								YouLiaoEvent event = new YouLiaoEvent();
								event.action = "dsl_refresh";
								// True if the set started empty or onDslUpdate fired at least
								// once; a non-empty set with no updates gives false.
								event.booValue = isFirstEmpty || updateNeeded;
								LiveEventBus.get(YouLiaoEvent.class).post(event);
								MLog.d("30", TAG, "load dsl style,onComplete: isFirstEmpty=" + isFirstEmpty + " ,needUpdate=" + updateNeeded);
							}

							@Override
							public void onDslUpdate(ArrayList<String> arrayList) {
								updateNeeded = true;
								MLog.d("30", TAG, "load dsl style,onDslUpdate: size=" + (arrayList == null ? 0 : arrayList.size()));
							}
						});
						// Only non-empty data reaches here, so an empty reply never replaces the
						// cached copy.
						StyleMap.putDiskCache(DSL_LIST_URL, dynamicStyleResponse);
					}
				}

				@Override
				public void failed(@Nullable MixedDynamicStyleResponse mixedDynamicStyleResponse, int httpStatus, int errorCode, @Nullable String info, @Nullable Throwable error) {
					super.failed(mixedDynamicStyleResponse, httpStatus, errorCode, info, error);
					// Clearing the flag lets a later requestStyle call try again after a failure.
					loading = false;
					MLog.d("30", TAG, "load dsl style failed,httpStatus:" + httpStatus + ", info:" + info + ",error:" + (error == null ? "" : error.getMessage()));
				}

				@Override
				public void onCancelled(HttpResponseObject httpResponseObject, Object params, Throwable error) {
					super.onCancelled(httpResponseObject, params, error);
					MLog.d("30", TAG, "load dsl style canceled");
				}

				@Override
				public void onPostExecute(HttpResponseObject response, Object result, Throwable error) {
					super.onPostExecute(response, result, error);
					// Runs after the request completes, reporting the trace and the elapsed time.
					new DslLoadReporter().report(getTraceObject(), "", getCostTime());
					MLog.d("30", TAG, "load dsl style cost=" + getCostTime());
				}
			});
		}
	}

}
