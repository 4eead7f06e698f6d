package com.cyvenor.ui.player.chatroom.controller;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.ui.liveroom.bean.LiveMqttTokenData;
import com.cyvenor.ui.player.chatroom.ChatHttpParams;
import com.google.gson.Gson;

import org.eclipse.paho.client.mqttv3.MqttCallback;

/**
 * The chat room's message channel: asks the chat host for a token of the room (its fid as the key,
 * "fyt", the subject type of the room's other requests, as the flag) and connects to the broker that
 * the token names through ChatMqttPushController; the room's messages go to the page's MqttCallback.
 * Each connect asks for a fresh token (the page calls it again after a lost connection).
 */
public class ChatMqttHelper {
    private static final String TOKEN_URL = "https://chat.api.example/provider/chat/v1/token";
    private static final String ROOM_FLAG = "fyt";

    private final TaskStarter taskStarter;
    private final MqttCallback mqttCallback;
    private ChatMqttPushController pushController;
    /** the room the last connect asked for; null once the page leaves */
    private String roomId;

    public ChatMqttHelper(@Nullable TaskStarter taskStarter, @NonNull MqttCallback mqttCallback) {
        this.taskStarter = taskStarter;
        this.mqttCallback = mqttCallback;
    }

    public void connect(@Nullable final String roomId) {
        if (taskStarter == null || TextUtils.isEmpty(roomId)) {
            return;
        }
        this.roomId = roomId;
        ChatHttpParams params = new ChatHttpParams();
        params.put("flag", ROOM_FLAG);
        params.put("key", roomId);
        taskStarter.startTask(TOKEN_URL, params, new HttpCallBack<String>() {
            @Override
            public void success(String data) {
                LiveMqttTokenData token = TextUtils.isEmpty(data) ? null : new Gson().fromJson(data, LiveMqttTokenData.class);
                if (token != null && roomId.equals(ChatMqttHelper.this.roomId)) {
                    if (pushController == null) {
                        pushController = new ChatMqttPushController(mqttCallback);
                    }
                    pushController.connect(token);
                }
            }
        });
    }

    /** Leaves the room's channel: the connection is closed and its thread ends. */
    public void disConnectChatRoom() {
        roomId = null;
        if (pushController != null) {
            pushController.releaseMqtt();
            pushController = null;
        }
    }
}
