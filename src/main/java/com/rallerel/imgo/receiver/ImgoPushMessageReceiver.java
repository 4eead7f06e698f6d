/*
 * Receives push SDK broadcasts keyed by an integer "action" extra. For 10001, while push messages
 * are enabled in settings, the byte payload is decoded, parsed from JSON into a push message and
 * shown as a notification that opens NotificationTempActivity. For 10002 the client id is logged
 * and tags are registered. Other actions are ignored.
 */
package com.rallerel.imgo.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.activity.NotificationTempActivity;
import com.rallerel.imgo.activity.SettingActivity;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.cyvenor.push.domain.entity.PushMes;
import com.rallerel.imgo.notification.ProgressNotification;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

public class ImgoPushMessageReceiver extends BroadcastReceiver {

	public static final String TAG = ImgoPushMessageReceiver.class
			.getSimpleName();
	/**
	 * Assigned at the start of each onReceive; the helper methods read it, so they only work once
	 * it has been set in that delivery.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Logger.logDebug(TAG, ">>> Receive intent: \r\n" + intent);
		Bundle bundle = intent.getExtras();
		// A missing action reads as 0 and falls through to the default branch.
		Logger.logDebug(TAG, "onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			if (SettingActivity.isPushMsgEnabled()) {
				byte[] payload = bundle.getByteArray("payload");
				if (payload != null) {
					// Decoded with the platform default charset.
					String data = new String(payload);
					showPushNotification(data);
					Logger.logDebug(TAG, "Got Payload:" + data);
				}
			}
			break;
		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			Logger.logDebug(TAG, ">>> get clientid:" + cid);
			registerPushTags();
			break;
		default:

			break;
		}
	}

	private void registerPushTags() {
		Tag tag = new Tag();
		tag.setName(DeviceInfo.getPushTag());
		Tag tag1 = new Tag();
		tag1.setName("HNTV_PushSwitch");
		Tag tag2 = new Tag();
		Tag[] tags;
		// Only debug builds add the TEST tag; release builds register just the device tag and the
		// switch tag.
		if (AppConfig.debugEnabled) {
			tag2.setName("TEST");
			tags = new Tag[] { tag, tag1, tag2 };
		} else {
			tags = new Tag[] { tag, tag1 };
		}
		// The result code is only logged; a failed registration is not retried.
		int result = PushManager.getInstance().setTag(context, tags);
		Logger.logDebug(TAG, "settag ret:" + result);
	}

	private void showPushNotification(String data) {
		// Malformed JSON or any failure while building the notification is caught and printed, so
		// a bad payload shows nothing.
		try {
			PushMes mes = JSON.parseObject(data, PushMes.class);
			Intent intent = new Intent();
			intent.setClass(context, NotificationTempActivity.class);
			intent.putExtra("id", mes.getVideoId());
			intent.putExtra("content", mes.getContent());
			intent.putExtra("type", mes.getType());
			intent.putExtra("notification_type", 1);
			// Random request codes below 10000 keep each push's PendingIntent separate, so
			// FLAG_UPDATE_CURRENT does not replace another pending push's extras, barring
			// collisions.
			PendingIntent contenIntent = PendingIntent.getActivity(context,
					(int) (Math.random() * 10000), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			ProgressNotification progressNotification = new ProgressNotification(
					context, contenIntent, (int) (Math.random() * 10000));
			progressNotification.showMessage(context.getResources().getString(
					2131034112), mes.getTitle());
			progressNotification.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
