/*
 * Keeps one MQTT client connection alive, using a token object supplied through updateToken. start
 * builds a tcp URL and client id from the token and creates a fresh MqttClient that stores its
 * state in the app cache directory. It then connects with the token's credentials and keep-alive,
 * sets the shared callback and subscribes to the token's single topic. stop, reconnect and release
 * all go through releaseMqttClient, which disconnects, closes and drops the client. The connection
 * path reads token fields under a lock on the class object, so updateToken can swap the token from
 * another thread. Until a non-null token is set, every public method except stop and release does
 * nothing.
 */
package com.rallerel.mglive.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.FileUtils;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.common.AppInfoManager;
import com.cyvenor.live.tools.data.mqtt.MqttTokenData;

import java.util.Locale;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

public class MqttConnectController {
    public static final String DEBUG_TAG = "MqttService";
    private static final String MQTT_URL_FORMAT = "tcp://%s:%d";
    private static final String MQTT_THREAD_NAME = "MqttService[" + DEBUG_TAG + "]";
    private static final int MQTT_KEEP_ALIVE_QOS = 0;
    /**
     * Filled with the client id in sendKeepAlive, so client id abc gives /users/abc/keepalive.
     */
    private static final String MQTT_KEEP_ALIVE_TOPIC_FORAMT = "/users/%s/keepalive";
    private static final byte[] MQTT_KEEP_ALIVE_MESSAGE = {0};
    public static final int MQTT_QOS_0 = 0;
    public static final int MQTT_QOS_1 = 1;
    public static final int MQTT_QOS_2 = 2;
    /**
     * Per-topic QoS levels passed to subscribe, with one entry to match the single-topic array
     * that startConnection builds.
     */
    public static final int[] QOS = new int[]{0};

    /**
     * Kept in milliseconds and divided by 1000 in buildConnectOption, because the connect option
     * takes seconds: 5000 gives 5.
     */
    private static final int MQTT_CONNECT_TIME_OUT = 5 * 1000;

    /**
     * Set on each new client right after it connects, so every client created here reports to the
     * same callback.
     */
    private final MqttService.MaxMqttCallback mMqttCallback;
    /**
     * Created once in the constructor and passed to every MqttClient that initOrUpdateClient
     * builds.
     */
    private MqttDefaultFilePersistence mDataStore;

    /**
     * Becomes true only when connect and subscribe both succeed; isConnected also needs a live,
     * connected client.
     */
    private boolean mStarted = false; // Is the Client started?

    private MqttClient mClient;

    /**
     * Counts reconnect attempts; keepAlive resets it to zero.
     */
    private int mTryCount = 0;

    /**
     * Replaced only through updateToken. A null value makes start, changeConnection, keepAlive and
     * reconnect do nothing.
     */
    private volatile MqttTokenData mTokenData; //必须加volatile关键字，因为有可能涉及到多线程问题。

    private Context mContext;

    public MqttConnectController(Context context, MqttService.MaxMqttCallback mqttCallback) {
        mContext = context;
        mDataStore = new MqttDefaultFilePersistence(FileUtils.getAppCacheFile(mContext).getPath());
        mMqttCallback = mqttCallback;
    }

    /**
     * 启动推送服务
     * @return 是否启动成功
     */
    public boolean start() {
        // Returns false when there is no token or when an exception is thrown. When a started
        // client is still connected, it returns true without touching the connection.
        boolean isSuccess = false;
        try {
            if (mTokenData != null) {
                // if we are not started, call start to initialize client and setup callback
                if (!mStarted || mClient == null || !mClient.isConnected()) {
                    isSuccess = startConnection();
                }else {
                    Logger.d(DEBUG_TAG , "尝试启动推送服务，但推送服务已经启动");
                    isSuccess = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 关闭推送服务
     */
    public void stop() {
        stopConnection();
    }

    /**
     * 改变推送服务连接的地址
     */
    public void changeConnection() {
        if (mTokenData != null) {
            if (mTokenData == null) {
                Logger.d(DEBUG_TAG, "MQTT Token is nulLogger.");
            } else {
                // Tears the client down and builds a new one from the current token, so a token
                // with a new address takes effect.
                stop();
                start();
            }
        }
    }

    /**
     * 用以发送推送服务的连接检查
     */
    public void keepAlive() {
        if (mTokenData != null) {
            // Runs on every check, before the connectivity test, so the attempt count starts again
            // from each keep-alive.
            mTryCount = 0;
            //连接已经断开时重新连接。
            if (!isConnected()) {
                reconnect();
            }
        }
    }

    /**
     * 确定需要重连时，重连服务器
     */
    public void reconnect() {
        try {
            if (mTokenData != null && !isConnected()) {
                ++mTryCount;
                Logger.d(DEBUG_TAG, "连接断开，重新连接。");

                // Dropping the client first sets mClient to null. start then runs startConnection
                // even though mStarted may still be true.
                releaseMqttClient();
                start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放掉MqttClient
     */
    public void release() {
        releaseMqttClient();
    }

    /**
     * Terminates a connection to the broker.
     */
    private void stopConnection() {
        try {
            if (!mStarted) {
                Logger.d(DEBUG_TAG, "试图停止推送服务器但是推送服务并没有运行");
            } else {
                releaseMqttClient();
                // Cleared after the release so that a later start sees the service as stopped and
                // builds a new connection.
                mStarted = false;
            }
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        }
    }

    /**
     * Connects to the broker.
     */
    @SuppressWarnings("unused")
    private void connect() {
        if (mTokenData == null) {
            Logger.d(DEBUG_TAG, "MQTT Token is nulLogger.");
            return;
        } else {
            startConnection();
        }
    }

    /**
     * 启动推送服务。
     * @return true 推送服务启动成功。
     */
    private boolean startConnection() {
        try {
            if(mTokenData == null){
                Logger.d("token is null");
                return false;
            }
            // Always replaces any existing client with a new one before the network check, so each
            // start uses a fresh client.
            initOrUpdateClient();
            // A null client here means initOrUpdateClient found no token or failed to construct
            // the client.
            if (!NetworkUtils.isNetworkConnected(mContext) || mClient == null) {
                return false;
            }
            String[] topics;
            synchronized (MqttConnectController.class) {
                // Checked again under the lock, because updateToken may have cleared the token
                // since the check above.
                if(mTokenData == null) return false;
                try {
                    // A null or empty topic becomes "", so the subscribe array never holds null.
                    String topic = TextUtils.isEmpty(mTokenData.getTopic())  ? "" : mTokenData.getTopic();
                    topics = new String[]{topic};
                }catch (Exception e){
                    Logger.d(""+e.getMessage());
                    return false;
                }
            }
            Logger.d(DEBUG_TAG, "-----set date");
            try {
                // Order matters: connect first, then attach the callback, then subscribe, so
                // messages from the subscription reach the callback.
                mClient.connect(buildConnectOption());
                mClient.setCallback(mMqttCallback); //设置回调接口
                mClient.subscribe(topics, QOS); //订阅主题
                Logger.d(DEBUG_TAG, "-----connect");
                mStarted = true;
            } catch (MqttException e) {
                Logger.e(DEBUG_TAG, e.getMessage(), e);
                mStarted = false;
            }catch(Error error){
                AppInfoManager.getInstance().gc();
                mStarted = false;
            }
            // True only when connect, setCallback and subscribe all returned without throwing.
            return mStarted;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 释放MQTT
     */
    private void releaseMqttClient() {
        if (mClient != null) {
            try {
                // Disconnect and close have separate try blocks, so a failing disconnect still
                // lets close run and the reference is still cleared.
                mClient.disconnect();
            } catch (Exception e) {
                Logger.d("" + e.getMessage());
            }
            try {
                mClient.close();
            } catch (Exception e) {
                Logger.d("" + e.getMessage());
            }
            mClient = null;
        }
    }

    /**
     * 检查连接状态。
     * @return true 有连接，false 无连接。
     * */
    private boolean isConnected() {
        boolean isConnected = false;
        try {
            // Only logs the case where a started client has lost its connection. The result comes
            // from the check below.
            if (mStarted && mClient != null && !mClient.isConnected()) {
                Logger.d(DEBUG_TAG, "判断推送服务已经断开");
            }
            // All three conditions are needed: a client that exists but never finished
            // startConnection counts as not connected.
            if (mClient != null && mStarted && mClient.isConnected()) {
                isConnected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    /**
     * Initializes the MQTT client instance.
     */
    private void initOrUpdateClient() {
        try {
            String brokerUrl;
            String clientId;
            // URL and client id are copied under the lock, so both come from the same token even
            // if updateToken runs at the same time.
            synchronized (MqttConnectController.class) {
                if(mTokenData == null) return;
                brokerUrl = String.format(Locale.US, MQTT_URL_FORMAT
                        , mTokenData.getSyringe_addr(), mTokenData.getSyringe_port());
                clientId = mTokenData.getClientId();
            }
            Logger.d(DEBUG_TAG, "连接推送服务器 clientId：" + clientId + "   with URL:" + brokerUrl);
            releaseMqttClient(); // 如果MqttClient已经创建，则先tearDown
            // If construction throws, mClient stays null from the release above, and
            // startConnection treats that as failure.
            mClient = new MqttClient(brokerUrl, clientId, mDataStore);
            Logger.d(DEBUG_TAG, "----- creat client");
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        }catch(Error error){
            AppInfoManager.getInstance().gc();
        }
    }

    /**
     * Returns default options when there is no token or the account is empty. Otherwise it sets
     * user, password, a 5 s timeout and the keep-alive interval.
     */
    private MqttConnectOptions buildConnectOption() {
        MqttConnectOptions connectOptions = null;
        try {
            synchronized (MqttConnectController.class) {
                if (mTokenData == null) {
                    return new MqttConnectOptions();
                }
                if (TextUtils.isEmpty(mTokenData.getAccount())) return new MqttConnectOptions();
                connectOptions = new MqttConnectOptions();
                connectOptions.setUserName(mTokenData.getAccount());
                String pwd = mTokenData.getPassword();
                // A null or empty password becomes "", so toCharArray never runs on null.
                if (TextUtils.isEmpty(pwd)) pwd = "";
                connectOptions.setPassword(pwd.toCharArray());
                connectOptions.setConnectionTimeout(MQTT_CONNECT_TIME_OUT / 1000);
                // A ping of 0 falls back to 30 seconds; a ping of 60 stays 60.
                connectOptions.setKeepAliveInterval(mTokenData.getPing() == 0 ? 30 : mTokenData.getPing());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return connectOptions;
    }


    /**
     * Throws when not connected. Otherwise it publishes one byte at QoS 0 to the client's
     * keep-alive topic. It returns null if the token was cleared, or if the client dropped between
     * the check and the publish.
     */
    private MqttDeliveryToken sendKeepAlive() throws MqttConnectivityException, MqttException {
        if (!isConnected())
            throw new MqttConnectivityException("not connected ");
        String clientId = null;
        synchronized (MqttConnectController.class) {
            if (mTokenData == null) return null;
            clientId = mTokenData.getClientId();
        }
        MqttTopic topic = mClient.getTopic(String.format(Locale.US, MQTT_KEEP_ALIVE_TOPIC_FORAMT, clientId));
        if (mTokenData != null) {
            Logger.d(DEBUG_TAG, "向服务器发送心跳包url："+ mTokenData.getSyringe_addr());
        }

        MqttMessage message = null;
        try {
            message = new MqttMessage(MQTT_KEEP_ALIVE_MESSAGE);
            message.setQos(MQTT_KEEP_ALIVE_QOS);
        } catch (Exception e) {
            Logger.e(DEBUG_TAG, e);
        }
        MqttDeliveryToken token = null;
        if (mClient != null && mClient.isConnected())
            token = topic.publish(message);
        else
            Logger.d(DEBUG_TAG, "心跳包连接断开");
        return token;
    }


    /**
     * Only swaps the token and does not reconnect; call changeConnection or start afterwards to
     * use the new values.
     */
    public void updateToken(MqttTokenData data) {
        synchronized (MqttConnectController.class) {
            mTokenData = data;
        }
    }
}
