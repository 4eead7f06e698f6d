/*
 * Owns one Paho MqttClient and drives its lifecycle from a token that supplies broker host, port,
 * client id, account, password, topic and ping interval. updateToken swaps the token under a lock
 * on the class object. start, reconnect and changeConnection then build a fresh client from that
 * token, connect with options derived from it, attach the service callback and subscribe to its
 * single topic. Every path that opens a connection first releases the previous client. mStarted
 * becomes true only after connect and subscribe both succeed. Connection failures are logged and
 * reported as a false result from start rather than thrown.
 */
package com.cyvenor.live.mglive.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.data.mqtt.MqttTokenData;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.FileUtils;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;

import java.util.Locale;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

/**
 * 封装了MQTT连接管理
 */
public class MqttConnectController {

    /**
     * Connect timeout in milliseconds; buildConnectOption divides it by 1000 because Paho's option
     * takes seconds, giving 5.
     */
    private static final int MQTT_CONNECT_TIME_OUT = 5 * 1000;
    private static final String MQTT_THREAD_NAME = "MqttService" + "[" + MqttService.DEBUG_TAG + "]";
    private static final String MQTT_URL_FORMAT = "tcp://%s:%d";
    public static final String DEBUG_TAG = "MqttService";
    public static final int MQTT_QOS_0 = 0;
    public static final int MQTT_QOS_1 = 1;
    public static final int MQTT_QOS_2 = 2;
    /**
     * One QoS level per subscribed topic, paired by index with the one-element topics array built
     * in startConnection, so both arrays must stay the same length.
     */
    public static final int QOS[] = {MQTT_QOS_0};
    private static final int MQTT_KEEP_ALIVE_QOS = MQTT_QOS_0;
    /**
     * Filled with the token's client id in sendKeepAlive; for example, id abc gives
     * /users/abc/keepalive.
     */
    private static final String MQTT_KEEP_ALIVE_TOPIC_FORAMT = "/users/%s/keepalive";
    /**
     * Single zero-valued byte published as the keepalive payload.
     */
    private static final byte[] MQTT_KEEP_ALIVE_MESSAGE = {0};

    private Context mContext;
    /**
     * Current connection settings, written only through updateToken and read under the class lock
     * where several fields must come from one token. A null token makes start, reconnect,
     * keepAlive and changeConnection do nothing.
     */
    private volatile MqttTokenData mTokenData;
    /**
     * True only after connect, setCallback and subscribe have all succeeded; cleared by
     * stopConnection or a failed connect, but not by release.
     */
    private boolean mStarted = false;
    private MqttClient mClient;
    private final MqttService.MaxMqttCallback mMqttCallback;
    /**
     * File persistence rooted in the app cache directory, created once and reused by every client
     * built in initOrUpdateClient.
     */
    private MqttDefaultFilePersistence mDataStore;
    /**
     * Counts reconnect attempts; keepAlive resets it to zero on each tick.
     */
    private int mTryCount = 0;

    public MqttConnectController(Context context, final MqttService.MaxMqttCallback maxMqttCallback) {
        mContext = context;
        mDataStore = new MqttDefaultFilePersistence(FileUtils.getAppCacheFile(mContext).getPath());
        mMqttCallback = maxMqttCallback;
    }


    /**
     * 开启连接
     */
    public boolean start() {
        // Stays false when there is no token or when an exception escapes, so callers see both as
        // a failed start.
        boolean isConnected = false;
        try {
            if (mTokenData != null) {
                // Any of these means there is no usable session. For example, after release()
                // mStarted may still be true while mClient is null, so a new connection is opened.
                if (!mStarted || mClient == null || !mClient.isConnected()) {
                    isConnected = startConnection();
                } else {
                    isConnected = true;
                    Logger.d(DEBUG_TAG, "尝试启动推送服务，但推送服务已经启动");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    /**
     * 停止连接
     */
    public void stop() {
        stopConnection();
    }

    /**
     * 更换连接
     */
    public void changeConnection() {
        // stop clears mStarted and drops the client, which forces start to build a new client from
        // the current token, for example after updateToken changed the broker address.
        if (mTokenData != null) {
            if (mTokenData == null) {
                Logger.d(DEBUG_TAG, "MQTT Token is nulLogger.");
            } else {
                stop();
                start();
            }
        }
    }

    /**
     * 心跳包
     */
    public void keepAlive() {
        if (mTokenData != null) {
            // Reset before the check, so each keepalive tick starts a fresh attempt count.
            mTryCount = 0;
            if (!isConnected()) {
                reconnect();
            }
        }
    }

    /**
     * 重新连接
     */
    public void reconnect() {
        try {
            if (mTokenData != null) {
                // Releasing first guarantees that start sees mClient as null and goes through
                // startConnection instead of reporting an already started session.
                if (!isConnected()) {
                    mTryCount++;
                    Logger.d(DEBUG_TAG, "连接断开，重新连接。");
                    releaseMqttClient();
                    start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnects and closes the client without touching mStarted.
     */
    public void release() {
        releaseMqttClient();
    }

    private void stopConnection() {
        try {
            // Only acts when a session was marked started; otherwise it just logs.
            if (mStarted) {
                releaseMqttClient();
                mStarted = false;
            } else {
                Logger.d(DEBUG_TAG, "试图停止推送服务器但是推送服务并没有运行");
            }
        } catch (Exception ex) {
            Logger.d(ex.getMessage() + "");
        }
    }

    private void connect() {
        if (mTokenData == null) {
            Logger.d(DEBUG_TAG, "MQTT Token is nulLogger.");
        } else {
            startConnection();
        }
    }

    /**
     * Rebuilds the client from the token, then connects, attaches the callback and subscribes, in
     * that order. A failing broker call returns false with mStarted cleared; no token, no network
     * or no client returns false without touching mStarted.
     */
    private boolean startConnection() {
        boolean isSuccess = false;
        try {
            if (mTokenData == null) {
                Logger.d("token is null");
            } else {
                // Always replaces any existing client; if construction failed, mClient is null
                // here, which the next check catches.
                initOrUpdateClient();
                if (NetworkUtils.isNetworkConnected(mContext) && mClient != null) {
                    final String[] topics;
                    // The topic is read under the same class lock updateToken uses, and the token
                    // is re-checked because it may have been cleared since the first test.
                    synchronized (MqttConnectController.class) {
                        if (mTokenData == null) {
                            return false;
                        }
                        try {
                            // A null or empty topic becomes the empty string, since
                            // TextUtils.isEmpty is true for both.
                            topics = new String[]{TextUtils.isEmpty(mTokenData.getTopic()) ? "" : mTokenData.getTopic()};
                        } catch (Exception ex) {
                            Logger.d(ex.getMessage() + "");
                            return false;
                        }
                    }
                    Logger.d(DEBUG_TAG, "-----set date");
                    try {
                        // Subscribe needs a connected client, and the callback is attached before
                        // subscribing so that messages on the topic reach the service.
                        mClient.connect(buildConnectOption());
                        mClient.setCallback(mMqttCallback);
                        mClient.subscribe(topics, QOS);
                        Logger.d(DEBUG_TAG, "-----connect");
                        mStarted = true;
                        isSuccess = true;
                    } catch (MqttException e) {
                        Logger.e(DEBUG_TAG, e.getMessage(), e);
                        mStarted = false;
                    } catch (Error e) {
                        // vm虚拟机内存超出的异常
                        AppInfoManager.getInstance().gc();
                        mStarted = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Disconnect and close sit in separate try blocks so a failing disconnect still lets the
     * client be closed; the field is nulled either way.
     */
    private void releaseMqttClient() {
        if (mClient != null) {
            try {
                mClient.disconnect();
            } catch (Exception ex) {
                Logger.d(ex.getMessage() + "");
            }
            try {
                mClient.close();
            } catch (Exception ex) {
                Logger.d(ex.getMessage() + "");
            }
            mClient = null;
        }
    }

    /**
     * True only when mStarted is set, a client exists and Paho reports it connected; the first
     * check merely logs a session that was started but has dropped.
     */
    private boolean isConnected() {
        boolean isConnected = false;
        try {
            if (mStarted && mClient != null && !mClient.isConnected()) {
                Logger.d(DEBUG_TAG, "判断推送服务已经断开");
            }
            if (mClient != null && mStarted && mClient.isConnected()) {
                isConnected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    /**
     * Values are copied under the class lock so host, port and client id all come from one token
     * even if updateToken runs concurrently.
     */
    private void initOrUpdateClient() {
        try {
            final String clientId;
            final String serverUrl;
            synchronized (MqttConnectController.class) {
                if (mTokenData == null) {
                    return;
                }
                serverUrl = String.format(Locale.US, MQTT_URL_FORMAT, mTokenData.getSyringe_addr(), mTokenData.getSyringe_port());
                clientId = mTokenData.getClientId();
            }
            Logger.d(DEBUG_TAG, "连接推送服务器 clientId：" + clientId + "   with URL:" + serverUrl);
            // The old client is released before the new one is built, so if the constructor fails
            // mClient is null rather than a stale client.
            releaseMqttClient();
            mClient = new MqttClient(serverUrl, clientId, mDataStore);
            Logger.d(DEBUG_TAG, "----- creat client");
        } catch (Exception ex) {
            Logger.d(ex.getMessage() + "");
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }
    }

    /**
     * With no token or an empty account, returns Paho default options with no credentials.
     * Otherwise it sets the account as user name, the password (empty if missing), a 5 second
     * connect timeout and the token's ping as keep-alive seconds.
     */
    private MqttConnectOptions buildConnectOption() {
        MqttConnectOptions conOpt = null;
        try {
            String password;
            synchronized (MqttConnectController.class) {
                if (mTokenData == null) {
                    return new MqttConnectOptions();
                }

                if (TextUtils.isEmpty(mTokenData.getAccount())) {
                    return new MqttConnectOptions();
                }

                conOpt = new MqttConnectOptions();
                conOpt.setUserName(mTokenData.getAccount());
                password = mTokenData.getPassword();
            }
            if (TextUtils.isEmpty(password)) {
                password = "";
            }
            conOpt.setPassword(password.toCharArray());
            conOpt.setConnectionTimeout(MQTT_CONNECT_TIME_OUT / 1000);
            // A ping of 0 falls back to 30 seconds; ping 0 gives 30, while ping 60 gives 60.
            int pingTime = 30;
            if (mTokenData.getPing() != 0) {
                pingTime = mTokenData.getPing();
            }
            conOpt.setKeepAliveInterval(pingTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return conOpt;
    }

    /**
     * Publishes the one-byte keepalive at QoS 0 to the client's keepalive topic. Throws
     * MqttConnectivityException when isConnected is false, returns null if the token was cleared,
     * and also returns null when the client drops before the publish check.
     */
    private MqttDeliveryToken sendKeepAlive() throws MqttConnectivityException, MqttException {
        if (!isConnected()) {
            throw new MqttConnectivityException("not connected ");
        }

        String clientId;
        synchronized (MqttConnectController.class) {
            if (mTokenData == null) {
                return null;
            }
            clientId = mTokenData.getClientId();
        }

        final MqttTopic topic = mClient.getTopic(String.format(Locale.US, MQTT_KEEP_ALIVE_TOPIC_FORAMT, clientId));
        if (mTokenData != null) {
            Logger.d(DEBUG_TAG, "向服务器发送心跳包url：" + mTokenData.getSyringe_addr());
        }
        MqttMessage message = null;
        try {
            message = new MqttMessage(MQTT_KEEP_ALIVE_MESSAGE);
            message.setQos(MQTT_KEEP_ALIVE_QOS);
        } catch (Exception e) {
            Logger.e(DEBUG_TAG, e);
        }
        MqttDeliveryToken token = null;
        if (mClient != null && mClient.isConnected()) {
            token = topic.publish(message);
        } else {
            Logger.d(DEBUG_TAG, "心跳包连接断开");
        }
        return token;
    }


    /**
     * Only swaps the token under the class lock; the new settings take effect on the next start,
     * reconnect or changeConnection.
     */
    public void updateToken(MqttTokenData tokenData) {
        synchronized (MqttConnectController.class) {
            mTokenData = tokenData;
        }
    }
}
