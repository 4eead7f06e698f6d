/*
 * Keeps one MQTT chat connection on its own background thread. Public calls only post messages to
 * an inner Handler, whose looper runs connect, retry and release work one at a time, in order. A
 * connect first tears down any existing client, then builds a new one from the token data,
 * connects, attaches the caller's callback and subscribes to the token's topic. A failed connect
 * schedules a delayed retry message, which reconnects with the token data stored on the current
 * client. Release disconnects and quits the looper, so messages queued after that are not run.
 */
package com.cyvenor.ui.player.chatroom.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveMqttTokenData;
import com.cyvenor.ui.liveroom.mqtt.LiveMqttClient;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Chat实现mqtt
 */

public class ChatMqttPushController {

    private final MemoryPersistence persistence;
    private final MqttCallback mqttCallback;
    private final InnerHandler handler;

    /**
     * Set to a new client by handlerConnect and back to null by handlerDisconnect.
     */
    private LiveMqttClient mqttClient;

    ChatMqttPushController(@NonNull MqttCallback callback) {

        this.mqttCallback = callback;

        persistence = new MemoryPersistence();
        HandlerThread handlerThread = new HandlerThread("mgtv_chatMqttPC"); // Handler目的为mqtt连接支持网络访问
        // The thread must be started before getLooper, which returns no looper for a thread that
        // is not alive.
        handlerThread.start();
        handler = new InnerHandler(handlerThread.getLooper(), this);

    }

    @WithTryCatchRuntime
    public void connect(@Nullable LiveMqttTokenData mqttTokenData) {
        // Only queues the request, so network work never runs on the caller's thread; the real
        // connect happens later in handlerConnect on the handler thread.
        handler.connect(mqttTokenData);
    }

    @WithTryCatchRuntime
    void releaseMqtt() {
        handler.release();
    }


    @WithTryCatchRuntime
    private void handlerConnect(@Nullable LiveMqttTokenData mqttTokenData) {
        if (mqttTokenData != null) {
            // Tears down the previous client first, so a reconnect replaces the old session
            // instead of adding a second one.
            handlerDisconnect();

            try {
                MqttConnectOptions options = new MqttConnectOptions();
                options.setUserName(mqttTokenData.account);
                options.setPassword(mqttTokenData.password.toCharArray());
                options.setConnectionTimeout(CONNECT_TIMEOUT_SECONDS);
                // A ping of 0 falls back to 30 seconds; any other value, such as 60, is passed
                // through as the keep-alive in seconds.
                options.setKeepAliveInterval(mqttTokenData.ping == ZERO ? 30 : mqttTokenData.ping);
                mqttClient = new LiveMqttClient(String.format(Locale.US, MQTT_URL_FORMAT, mqttTokenData.syringe_addr, mqttTokenData.syringe_port),
                        mqttTokenData.clientId,
                        persistence);
                // Stored on the client so that handlerDisconnect can find the topic to unsubscribe
                // and retryConnect can reuse the same credentials.
                mqttClient.setTokenData(mqttTokenData);
                mqttClient.connect(options);
                mqttClient.setCallback(mqttCallback);
                mqttClient.subscribe(TextUtils.isEmpty(mqttTokenData.topic) ? "" : mqttTokenData.topic, ZERO);
            } catch (Exception | Error e) {
                // tryInterval is used as a delay in milliseconds, so 3000 retries after three
                // seconds.
                handler.scheduleRetry(mqttTokenData.tryInterval);
                e.printStackTrace();
            }
        }
    }

    @WithTryCatchRuntime
    private synchronized void handlerDisconnect() {
        if (mqttClient != null) {
            LiveMqttTokenData mqttTokenData = mqttClient.getTokenData();
            try {
                // Unsubscribe and disconnect each have their own try, so a failed unsubscribe
                // still lets disconnect run, and the field is cleared either way.
                mqttClient.unsubscribe(mqttTokenData != null && !TextUtils.isEmpty(mqttTokenData.topic) ? mqttTokenData.topic : "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mqttClient.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mqttClient = null;
        }
    }

    @WithTryCatchRuntime
    synchronized void retryConnect() {
        if (mqttClient != null) {
            // Goes back through the message queue rather than calling handlerConnect directly, so
            // the retry runs in order with other queued work.
            connect(mqttClient.getTokenData());

        }
    }

    @WithTryCatchRuntime
    private void handlerReleaseMqtt() {
        handlerDisconnect();
        try {
            // Quitting ends the HandlerThread, so this controller cannot process connect requests
            // afterwards.
            handler.getLooper().quit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    private static final String MQTT_URL_FORMAT = "tcp://%s:%d";
    private static final int ZERO = 0;
    private static final int CONNECT_TIMEOUT_SECONDS = 5;

    static class InnerHandler extends Handler {

        private static final int MSG_RETRY_CONNECT = 1;
        private static final int MSG_CONNECT = 2;
        private static final int MSG_DISCONNECT = 3;
        private static final int MSG_RELEASE = 4;

        /**
         * A weak reference, so queued or delayed messages do not keep the controller alive.
         */
        private final WeakReference<ChatMqttPushController> mWeakReference;

        public InnerHandler(@NonNull Looper looper, @Nullable ChatMqttPushController controller) {
            super(looper);
            mWeakReference = new WeakReference<>(controller);
        }

        @Override
        @WithTryCatchRuntime
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // If the controller has already been collected, the message is dropped without any
            // action.
            ChatMqttPushController controller = mWeakReference.get();
            if (controller != null) {
                switch (msg.what) {
                    case MSG_CONNECT:
                        controller.handlerConnect((LiveMqttTokenData) msg.obj);
                        break;
                    case MSG_DISCONNECT:
                        controller.handlerDisconnect();
                        break;
                    case MSG_RELEASE:
                        controller.handlerReleaseMqtt();
                        break;
                    case MSG_RETRY_CONNECT:
                        controller.retryConnect();
                        break;
                }
            }
        }

        // A zero interval falls back to a 2 second delay
        private void scheduleRetry(int interval) {
            sendEmptyMessageDelayed(MSG_RETRY_CONNECT, interval == 0 ? 2000L : interval);
        }

        private void connect(@Nullable LiveMqttTokenData mqttTokenData) {
            Message.obtain(this, MSG_CONNECT, mqttTokenData).sendToTarget();
        }

        private void release() {
            sendEmptyMessage(MSG_RELEASE);
        }


    }

}
