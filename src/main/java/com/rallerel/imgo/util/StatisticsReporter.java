/*
 * Sends statistics JSON to a fixed logging endpoint through the shared HttpRequest client. Play
 * events and error records are handed to task objects, each started on a new thread. Device and
 * online snapshots are serialized with fastjson and posted directly. The public handler routes
 * message 10 to postData.
 */
package com.rallerel.imgo.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.net.HttpRequest;
import com.rallerel.imgo.vo.ImgoBaseStatisticsData;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.rallerel.imgo.vo.VideoPlayEvent;
import com.loopj.android.http.RequestParams;

public class StatisticsReporter {

	/**
	 * Built at class load on the main looper, so a message sent to it runs postData on the main
	 * thread; its obj must be the JSON string.
	 */
	public static Handler handler = new StatisticsHandler(Looper.getMainLooper());

	public static void postPlayEvent(VideoPlayEvent event) {
		new Thread(new PostVodJsonTask(event)).start();
	}

	public static void postData(String json) {
		RequestParams params = new RequestParams();
		// The whole JSON travels in a single "data" form field, and the URL goes through
		// DominUrl.toServer like other requests.
		params.put("data", json);
		Logger.logInfo("report", "==postData==json::::" + json);
		HttpRequest.post("http://mobile.log.example/data.cgi", params, new ReportResponseHandler());
	}

	/**
	 * 上报设备信息
	 */
	public static void postDeviceStatistics() {
		Logger.logInfo("bob", "=======in postDeviceStatisticsJson===");
		ImgoBaseStatisticsData imgoStatisticsData = new ImgoBaseStatisticsData();
		Logger.logInfo("bob", "=======in getDeviceId===" + DeviceInfo.getDeviceId());
		imgoStatisticsData.setData_type("device");
		imgoStatisticsData.setState(null);
		postData(JSON.toJSON(imgoStatisticsData).toString());
	}

	/**
	 * 上报在线状态，状态取自 tj_cur_status
	 */
	public static void postOnlineStatistics() {
		Logger.logInfo("bob", "=======in postOnlineJson===");
		ImgoBaseStatisticsData imgoStatisticsData = new ImgoBaseStatisticsData();
		imgoStatisticsData.setData_type("online");
		// Uses "0" when tj_cur_status has never been stored.
		imgoStatisticsData.setState(SharedPreferenceHelper.getString("tj_cur_status", "0"));
		postData(JSON.toJSON(imgoStatisticsData).toString());
	}

	public static void postErrorStatistics(ImgoErrorStatisticsData imgoErrorStatisticsData) {
		Logger.logInfo("report", "=====onFailure===33.1==");
		try {
			// One new thread per error record; the catch covers only creating or starting the
			// thread, not the work the task does.
			new Thread(new PostErrorJsonTask(imgoErrorStatisticsData)).start();
		} catch (Exception e) {
			Logger.logInfo("report", "=====onFailure===33.2==");
			e.printStackTrace();
		}
	}

}
