package com.rallerel.imgo.util;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;

/**
 * Runnable that forwards an error record as JSON to StatisticsReporter with the same what = 10 as play
 * events.
 */
final class PostErrorJsonTask implements Runnable {
	final ImgoErrorStatisticsData data;

	PostErrorJsonTask(ImgoErrorStatisticsData data) {
		this.data = data;
	}

	@Override
	public void run() {
		Logger.logInfo("report", "=====onFailure===33==");
		Message msg = Message.obtain();
		msg.obj = JSON.toJSON(data).toString();
		msg.what = 10;
		StatisticsReporter.handler.sendMessage(msg);
		Logger.logInfo("report", "==in postErrorJson===" + msg.obj);
	}
}
