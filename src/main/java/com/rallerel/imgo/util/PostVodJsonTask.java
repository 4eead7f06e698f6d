package com.rallerel.imgo.util;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.vo.ImgoPlayStatisticsData;
import com.rallerel.imgo.vo.VideoPlayEvent;

/**
 * Runnable that serializes one play event and hands it to StatisticsReporter as a message with what = 10.
 */
final class PostVodJsonTask implements Runnable {
	final VideoPlayEvent event;

	PostVodJsonTask(VideoPlayEvent event) {
		this.event = event;
	}

	@Override
	public void run() {
		Logger.logInfo("hansen", "=======in postVodJson===");
		ImgoPlayStatisticsData data = event.toImgoPlayStatistics();
		// State is cleared before serialization, so the JSON sent never carries it.
		data.setState(null);
		Logger.logInfo("hansen", "=======in postVodJson==getModel="
				+ data.device);
		Message msg = Message.obtain();
		// The payload travels as a JSON string in msg.obj; the handler side must read it as text.
		msg.obj = JSON.toJSON(data).toString();
		msg.what = 10;
		StatisticsReporter.handler.sendMessage(msg);
	}
}
