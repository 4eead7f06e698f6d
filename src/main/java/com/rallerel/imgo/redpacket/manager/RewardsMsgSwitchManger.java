package com.rallerel.imgo.redpacket.manager;

import android.content.Context;

import com.rallerel.imgo.log.MLog;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Where the application hands every rewards message (red-packet rain, notice layers, live ads,
 * pets) right after MgMqttUtils has parsed it. The message itself is shown by the resumed page
 * (MgMqttUtils' global callback runs the page's MQTT process chain), so this only records it.
 */
public final class RewardsMsgSwitchManger {

    private static final String TAG = "RewardsMsgSwitchManger";

    private RewardsMsgSwitchManger() {
    }

    public static void dealMessage(Context context, MqttMessage message, Object entity) {
        MLog.d("260", TAG, "dealMessage entity=" + entity + ",message=" + message);
    }
}
