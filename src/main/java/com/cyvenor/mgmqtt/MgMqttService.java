package com.cyvenor.mgmqtt;

import android.content.Context;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's connection to its MQTT broker (system property "mgmqtt.broker", by default
 * tcp://mqtt.example:1883, on this machine when imgo.server is set): it connects once init is called, subscribes the topics asked for
 * (again after a reconnect) and hands messages to {@link MgMqttUtils}.
 */
public final class MgMqttService {

    private static final String TAG = "MgMqttService";
    private static final Set<String> TOPICS = new CopyOnWriteArraySet<>();
    private static MqttAsyncClient sClient;

    private MgMqttService() {
    }

    public static synchronized void init(Context context) {
        if (sClient != null) {
            return;
        }
        try {
            String broker = System.getProperty("mgmqtt.broker",
                    com.rallerel.imgo.util.DominUrl.toServerHost("tcp://mqtt.example:1883"));
            sClient = new MqttAsyncClient(broker, "android-" + UUID.randomUUID(), new MemoryPersistence());
            sClient.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    if (reconnect) {
                        for (String topic : TOPICS) {
                            subscribe(topic);
                        }
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    Log.w(TAG, "connection lost: " + cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    MgMqttUtils.onMessage(topic, message);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            options.setCleanSession(true);
            sClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    for (String topic : TOPICS) {
                        subscribe(topic);
                    }
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    Log.w(TAG, "connect failed: " + exception);
                    synchronized (MgMqttService.class) {
                        if (sClient == token.getClient()) {
                            sClient = null;
                        }
                    }
                }
            });
        } catch (MqttException e) {
            Log.w(TAG, "no MQTT client: " + e);
            sClient = null;
        }
    }

    static void subscribe(final String topic) {
        if (topic == null) {
            return;
        }
        TOPICS.add(topic);
        MqttAsyncClient client = sClient;
        if (client == null || !client.isConnected()) {
            return;
        }
        try {
            client.subscribe(topic, 1, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    MgMqttUtils.onSubscribed(MgMqttUtils.DIRECTION_SUBSCRIBE, topic, true);
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    MgMqttUtils.onSubscribed(MgMqttUtils.DIRECTION_SUBSCRIBE, topic, false);
                }
            });
        } catch (MqttException e) {
            MgMqttUtils.onSubscribed(MgMqttUtils.DIRECTION_SUBSCRIBE, topic, false);
        }
    }

    static void unsubscribe(final String topic) {
        if (topic == null || !TOPICS.remove(topic)) {
            return;
        }
        MqttAsyncClient client = sClient;
        if (client == null || !client.isConnected()) {
            return;
        }
        try {
            client.unsubscribe(topic, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    MgMqttUtils.onSubscribed(MgMqttUtils.DIRECTION_UNSUBSCRIBE, topic, true);
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    MgMqttUtils.onSubscribed(MgMqttUtils.DIRECTION_UNSUBSCRIBE, topic, false);
                }
            });
        } catch (MqttException e) {
            MgMqttUtils.onSubscribed(MgMqttUtils.DIRECTION_UNSUBSCRIBE, topic, false);
        }
    }
}
