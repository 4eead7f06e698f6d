package com.cyvenor.ui.answer.controller;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The quiz room's MQTT connection: the app's broker (the mgmqtt.broker setting, as MgMqttService),
 * the room's id as the topic, the quiz's callback for what arrives. Connecting and leaving run on
 * one worker thread, in the order asked. Once the room is quit (reconnect false) connect does
 * nothing until a room id is set again.
 */
public class MqttConnector {
    private static final String TAG = MqttConnector.class.getSimpleName();

    public boolean reconnect = true;

    private final Context context;
    private final MqttCallback callback;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile MqttClient client;
    private volatile String roomId;
    private String subscribed;

    public MqttConnector(Context context, MqttCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        reconnect = true;
    }

    public boolean isConnected() {
        MqttClient current = client;
        return current != null && current.isConnected();
    }

    public void connect() {
        if (!reconnect) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                connectRoom();
            }
        });
    }

    public void disconnect() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                MqttClient current = client;
                client = null;
                subscribed = null;
                if (current != null) {
                    try {
                        if (current.isConnected()) {
                            current.disconnect();
                        }
                        current.close();
                    } catch (MqttException e) {
                        LogUtil.i(TAG, "disconnect " + e);
                    }
                }
            }
        });
    }

    private void connectRoom() {
        String room = roomId;
        if (TextUtils.isEmpty(room) || !reconnect) {
            return;
        }
        try {
            if (client == null || !client.isConnected()) {
                if (client != null) {
                    client.close();
                }
                String broker = System.getProperty("mgmqtt.broker",
                        com.rallerel.imgo.util.DominUrl.toServerHost("tcp://mqtt.example:1883"));
                client = new MqttClient(broker, "answer-" + AppBaseInfoUtil.getDeviceId() + "-" + UUID.randomUUID(), new MemoryPersistence());
                client.setCallback(callback);
                MqttConnectOptions options = new MqttConnectOptions();
                options.setCleanSession(true);
                options.setConnectionTimeout(10);
                options.setKeepAliveInterval(30);
                client.connect(options);
                subscribed = null;
            }
            if (!room.equals(subscribed)) {
                if (subscribed != null) {
                    client.unsubscribe(subscribed);
                }
                client.subscribe(room, 1);
                subscribed = room;
            }
        } catch (MqttException e) {
            LogUtil.i(TAG, "connect " + room + " " + e);
        }
    }
}
