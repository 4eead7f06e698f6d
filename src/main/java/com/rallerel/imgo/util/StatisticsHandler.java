/*
 * Runs on the looper it is built with; a message with what 10 has its obj cast to String and
 * posted through StatisticsReporter.postData, and any other message is ignored.
 */
package com.rallerel.imgo.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 收到消息 10 时，把消息中的 JSON 交给 StatisticsReporter 上报
 */
final class StatisticsHandler extends Handler {

	StatisticsHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

			case 10:
				StatisticsReporter.postData((String) msg.obj);
				break;
		}
	}
}
