/*
 * Runs one MQTT push connection on its own background thread: public calls post messages to an
 * inner handler, and that handler performs connect, disconnect, retry and release on the thread's
 * looper. Each connect first tears down the current client, then builds a new one from the token
 * data's host, port, credentials and topic, connects, sets the callback and subscribes. A failed
 * connect schedules a delayed retry that reuses the token data stored on the client. Release
 * disconnects and quits the looper, after which posted messages are no longer handled.
 */
package com.cyvenor.ui.liveroom.mqtt;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveMqttTokenData;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class LiveMqttPushController {
    private static final String MQTT_URL_FORMAT = "tcp://%s:%d";
    private final InnerHandler handler;
    private LiveMqttClient mqttClient;
    private final MqttCallback callback;
    private final MemoryPersistence persistence;
    private static final int PING_UNSET = 0;
    private static final int CONNECTION_TIMEOUT = 5;

    /**
     * Holds the controller only weakly, so pending messages do not keep it alive; once it is
     * collected, incoming messages are ignored.
     */
    static class InnerHandler extends Handler {
        private static final int MSG_RETRY_CONNECT = 1;
        private static final int MSG_CONNECT = 2;
        private static final int MSG_DISCONNECT = 3;
        private static final int MSG_RELEASE = 4;
        private final WeakReference<LiveMqttPushController> mWeakReference;

        public InnerHandler(@NonNull Looper looper, @Nullable LiveMqttPushController controller) {
            super(looper);
            mWeakReference = new WeakReference<>(controller);
        }

        @WithTryCatchRuntime
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveMqttPushController controller = mWeakReference.get();
            if (controller != null) {
                switch (msg.what) {
                    case MSG_RETRY_CONNECT:
                        controller.retryConnect();
                        break;

                    case MSG_CONNECT:
                        controller.handlerConnect((LiveMqttTokenData) msg.obj);
                        break;

                    case MSG_DISCONNECT:
                        controller.handlerDisconnect();
                        break;

                    case MSG_RELEASE:
                        controller.handlerReleaseMqtt();
                        break;

                    default:
                        break;
                }
            }
        }

        // Falls back to a 2 second delay when no retry interval is given
        private void scheduleRetry(int tryInterval) {
            // The delay is in milliseconds, so a tryInterval of 0 waits 2000 ms and 5000 waits
            // five seconds.
            sendEmptyMessageDelayed(MSG_RETRY_CONNECT, tryInterval == 0 ? 2000L : tryInterval);
        }

        private void connect(@Nullable LiveMqttTokenData data) {
            Message.obtain(this, MSG_CONNECT, data).sendToTarget();
        }

        private void release() {
            sendEmptyMessage(MSG_RELEASE);
        }
    }

    /**
     * The thread is started before getLooper is called, because the looper only exists once the
     * thread is running.
     */
    LiveMqttPushController(@NonNull MqttCallback callback) {
        this.callback = callback;
        persistence = new MemoryPersistence();
        HandlerThread thread = new HandlerThread("mgtv_liveMqttPC");
        thread.start();
        Looper looper = thread.getLooper();
        handler = new InnerHandler(looper, this);
    }

    @WithTryCatchRuntime
    public void connect(@Nullable LiveMqttTokenData data) {
        handler.connect(data);
    }

    @WithTryCatchRuntime
    void releaseMqtt() {
        handler.release();
    }

    @WithTryCatchRuntime
    private void handlerConnect(@Nullable LiveMqttTokenData data) {
        if (data != null) {
            // Disconnecting first means at most one client is held at a time, even when connect is
            // called repeatedly.
            handlerDisconnect();
            try {
                MqttConnectOptions options = new MqttConnectOptions();
                options.setUserName(data.account);
                options.setPassword(data.password.toCharArray());
                options.setConnectionTimeout(CONNECTION_TIMEOUT);
                // A ping of 0 gives a 30 second keep-alive, and any other value is used as given.
                options.setKeepAliveInterval(data.ping == PING_UNSET ? 30 : data.ping);
                mqttClient = new LiveMqttClient(String.format(Locale.US, MQTT_URL_FORMAT, data.syringe_addr, data.syringe_port), data.clientId, persistence);
                mqttClient.setTokenData(data);
                // The callback is set and the topic subscribed only after connect returns, so a
                // connect failure skips both and goes straight to the retry.
                mqttClient.connect(options);
                mqttClient.setCallback(callback);
                mqttClient.subscribe(TextUtils.isEmpty(data.topic) ? "" : data.topic, 0);
            } catch (Exception | Error e) {
                // mqttClient is assigned before connect runs, so after a failed connect it still
                // holds this data for retryConnect; if the client constructor itself throws,
                // mqttClient stays null and the retry does nothing.
                handler.scheduleRetry(data.tryInterval);
                e.printStackTrace();
            }
        }
    }

    @WithTryCatchRuntime
    private synchronized void handlerDisconnect() {
        if (mqttClient != null) {
            LiveMqttTokenData data = mqttClient.getTokenData();
            try {
                // Unsubscribe and disconnect each have their own try, so a failure in the first
                // still lets the second run and the field be cleared.
                mqttClient.unsubscribe(data == null || TextUtils.isEmpty(data.topic) ? "" : data.topic);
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
            LiveMqttTokenData tokenData = mqttClient.getTokenData();
            connect(tokenData);
        }
    }

    @WithTryCatchRuntime
    private void handlerReleaseMqtt() {
        handlerDisconnect();
        try {
            // Quitting the looper ends the background thread, so no later connect or retry message
            // is processed.
            handler.getLooper().quit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
