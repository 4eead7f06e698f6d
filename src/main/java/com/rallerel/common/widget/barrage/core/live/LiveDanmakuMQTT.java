/*
 * Receives live barrage messages over MQTT. start fetches a token over HTTP using the config's
 * video, category, uuid and device fields. The token supplies the broker address, credentials,
 * topic and retry limits, after which a fresh MqttAsyncClient connects and subscribes. Arriving
 * messages become either a level-down signal or a one-item DanmakuItem list passed to
 * ILiveInnerMsgCallBack. Every failure goes through retryToken, which re-requests the token after
 * a delay until the retry budget is spent and then reports onLevelDown.
 */
package com.rallerel.common.widget.barrage.core.live;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.common.widget.barrage.entity.DanmakuItem;
import com.rallerel.common.widget.barrage.entity.DanmakuMsgEntity;
import com.rallerel.common.widget.barrage.entity.DanmakuTokenEntityBar;
import com.rallerel.common.widget.barrage.net.DanmakuRequest;
import com.rallerel.common.widget.barrage.net.RequestMap;
import com.cyvenor.json.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

class LiveDanmakuMQTT {
    public static final String TAG = "LiveDanmakuMQTT";

    /**
     * Fallback retry budget, used when the token gives no positive tryCount.
     */
    public static final int MAX_RETRYTIME = 3;

    /**
     * 用户token请求
     */
    private DanmakuRequest mTokenRequest;
    /**
     * MQTT管理器
     */
    private MqttAsyncClient mMqttClient;
    /**
     * 要订阅的消息的主题
     */
    private String mTopic;
    /**
     * MQTT连接参数
     */
    private DanmakuTokenEntityBar.Data mTokenEntity;
    /**
     * 请求队列
     */
    private RequestQueue mRequestQueue;
    /**
     * 消息通知
     */
    private ILiveInnerMsgCallBack mMqttCallBack;
    /**
     * 是否自动连接
     */
    private boolean mIsAutoConnect = true;
    /**
     * 重连间隔（秒）
     */
    private int mTryInterval = DEFAULT_INTERVAL;
    /**
     * 最大重连次数
     */
    private int mMaxTryCount = MAX_RETRYTIME;
    /**
     * 自增的重连计数器
     */
    private int mRetryCounter;
    /**
     * 本实例的消息通讯
     */
    private InnerHandler mHandler;
    /**
     * MQTT接收的参数
     */
    private LiveReceiverConfig mMQTTConfig;


    /**
     * The only message the handler receives; each delivery triggers a new token request.
     */
    private static final int MSG_RETRY_TOKEN = 1;

    /**
     * Holds the owner weakly so a pending delayed retry does not keep a discarded instance alive;
     * once it has been collected, the message is dropped.
     */
    private static class InnerHandler extends Handler {

        private WeakReference<LiveDanmakuMQTT> weakObj;


        public InnerHandler(LiveDanmakuMQTT obj) {
            weakObj = new WeakReference<>(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveDanmakuMQTT liveDanmakuMQTT = weakObj.get();
            int what = msg.what;
            if (liveDanmakuMQTT != null) {
                liveDanmakuMQTT.requestToken();
            }
        }
    }

    public LiveDanmakuMQTT(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
        // Handler() binds to the looper of the constructing thread, so this object must be built
        // on a thread with a Looper, and retries run on that thread.
        mHandler = new InnerHandler(LiveDanmakuMQTT.this);
        resetData();
    }

    public void setMqttCallBack(ILiveInnerMsgCallBack mqttCallBack) {
        mMqttCallBack = mqttCallBack;
    }

    public void start(LiveReceiverConfig liveReceiverConfig) {
        // Tears down any earlier session first, so the previous request and client are dropped
        // before the new config is set.
        stop();
        mMQTTConfig = liveReceiverConfig;
        requestToken();
    }

    public void pause() {

    }

    public void resume() {

    }

    public void stop() {
        cancelRequest();
        disconnectMQTT();
        // resetData nulls the config, which turns any retry message still queued into a no-op,
        // since requestToken does nothing without a config.
        resetData();
    }

    /**
     * Null until a token response with data has arrived; stop does not clear it.
     */
    public String getClientId() {
        String id = null;
        if (mTokenEntity != null) {
            id = mTokenEntity.clientId;
        }
        return id;
    }


    private void resetData() {
        mRetryCounter = 0;
        mMQTTConfig = null;
    }


    /**
     * 请求Token
     */
    private void requestToken() {
        if (mMQTTConfig != null) {
            try {
                // Cancelling the previous request keeps an older response from starting a second
                // connect.
                cancelRequest();
                RequestMap<String, String> params = new RequestMap<>();
                params.put("key", mMQTTConfig.videoId);
                params.put("flag", mMQTTConfig.category);
                params.put("uuid", mMQTTConfig.uuid);
                params.put("device", mMQTTConfig.device);
                mTokenRequest = new DanmakuRequest(Request.Method.GET, mMQTTConfig.tokenUrl, params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            DanmakuTokenEntityBar entityBar = JsonUtil.jsonStringToObject(response, DanmakuTokenEntityBar.class);
                            if (entityBar != null) {
                                // The token is replaced even when data is null; connect then finds
                                // no token and falls into retryToken.
                                mTokenEntity = entityBar.data;
                                if (mTokenEntity != null) {
                                    // A level-down token ends the flow here, with no connect and
                                    // no retry.
                                    if (mTokenEntity.c == LiveDanmakuConstants.C_LEVEL_DOWN && mMqttCallBack != null) {
                                        mMqttCallBack.onLevelDown("Token C_LEVEL_DOWN");
                                        return;
                                    }

                                    // 重试间隔
                                    if (mTokenEntity.tryInterval > 0) {
                                        mTryInterval = mTokenEntity.tryInterval;
                                    } else {
                                        mTryInterval = DEFAULT_INTERVAL;
                                    }
                                    // 重试次数
                                    if (mTokenEntity.tryCount > 0) {
                                        mMaxTryCount = mTokenEntity.tryCount;
                                    } else {
                                        mMaxTryCount = MAX_RETRYTIME;
                                    }
                                }

                                // mIsAutoConnect starts true and nothing in this class changes it,
                                // so every parsed response that is not a level-down reaches
                                // connect.
                                if (mIsAutoConnect) {
                                    connect();
                                }
                            }
                        }
                    }

                    @Override
                    public void setRequest(Object request) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network and server errors count against the same retry budget as
                            // MQTT failures.
                            retryToken("Tocken onErrorResponse");
                    }

                    @Override
                    public void setRequest(Object request) {

                    }
                });
                if (mRequestQueue != null) {
                    mRequestQueue.add(mTokenRequest);
                }
            } catch (Exception e) {
                // Failures while building or queuing the request also go through the retry path.
                retryToken("Tocken onErrorResponse");
            }
        }
    }

    /**
     * 订阅主题
     */
    private void subscribe(String topic) {
        // Does nothing without a client; the old topic is unsubscribed first so only one topic
        // stays subscribed.
        if (mMqttClient != null) {
            try {
                if (mTopic != null) {
                    mMqttClient.unsubscribe(mTopic);
                }
                if (topic != null) {
                    // QoS 1 asks the broker for at-least-once delivery.
                    mMqttClient.subscribe(topic, 1);
                }
                mTopic = topic;
                // Apart from resetData and an exhausted retryToken, a successful subscribe is the
                // only place that restores the full retry budget.
                mRetryCounter = 0;
            } catch (Exception e) {
                e.printStackTrace();
                retryToken("subscribe failed");
            }
        }
    }

    /**
     * 连接MQTT
     */
    private void connectMQTT() {
        if (mTokenEntity == null) {
            retryToken("Token Entity null");
            return;
        }
        final String brokerUrl = "tcp://" + mTokenEntity.syringe_addr + ":" + mTokenEntity.syringe_port;
        try {
            MemoryPersistence persistence = new MemoryPersistence();
            // Each connect builds a new client with in-memory persistence, and the clean session
            // means no broker state survives a reconnect.
            mMqttClient = new MqttAsyncClient(brokerUrl, mTokenEntity.clientId, persistence);
            MqttConnectOptions connectOptions = new MqttConnectOptions();
            connectOptions.setCleanSession(true);
            try {
                // ping arrives as a string; a missing or non-numeric value falls back to 30
                // seconds.
                connectOptions.setKeepAliveInterval(Integer.parseInt(mTokenEntity.ping));
            } catch (Exception e) {
                connectOptions.setKeepAliveInterval(LiveDanmakuConstants.DEFUALT_KEEPALIVE_INTERVAL);
            }
            connectOptions.setUserName(mTokenEntity.account);

            if (mTokenEntity.password != null) {
                connectOptions.setPassword(mTokenEntity.password.toCharArray());
            }

            mMqttClient.connect(connectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // The topic named by the token is subscribed only after the broker accepts the
                    // connection.
                    subscribe(mTokenEntity.topic);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    retryToken("Tocken onErrorResponse");
                }
            });
            mMqttClient.setCallback(new MqttCallback() {
                @Override
                public void messageArrived(String topic, MqttMessage msg) throws Exception {
                    // Any parse failure, including a null entity, drops the message without
                    // notifying the callback.
                    try {
                        // The payload is decoded with the platform default charset.
                        String msgStr = new String(msg.getPayload());
                        DanmakuMsgEntity msgEntity = JsonUtil.jsonStringToObject(msgStr, DanmakuMsgEntity.class);
                        if (msgEntity.c == LiveDanmakuConstants.C_LEVEL_DOWN && mMqttCallBack != null) {
                            mMqttCallBack.onLevelDown("messageArrived C_LEVEL_DOWN");
                        } else {
                            List<DanmakuItem> danmakuLis = new ArrayList<>();
                            // datas is a JSON string holding one item, so each message yields a
                            // one-item list.
                            DanmakuItem item = JsonUtil.jsonStringToObject(msgEntity.datas, DanmakuItem.class);
                            danmakuLis.add(item);
                            if (msgEntity != null && mMqttCallBack != null) {
                                mMqttCallBack.onDanmakusMsg(danmakuLis);
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {

                }

                @Override
                public void connectionLost(Throwable cause) {
                    // Only a lost connection that carries a cause is retried; a null cause
                    // produces no retry.
                    if (cause != null) {
                        retryToken("connectionLost");
                    }
                }
            });
        } catch (Exception e) {
            retryToken("connect Exception");
        }
    }


    /**
     * 连接MQTT
     */
    private void connect() {
        // Disconnecting first releases the previous client before a new one is made.
        disconnectMQTT();
        connectMQTT();
    }

    /**
     * 断开连接
     */
    private void disconnectMQTT() {
        try {
            if (mMqttClient != null) {
                if (mTopic != null) {
                    try {
                        mMqttClient.unsubscribe(mTopic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Disconnect is asynchronous, and the client is closed from the listener whether
                // it succeeds or fails. The field is cleared at once so that connect can create a
                // new client.
                mMqttClient.disconnect(null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        try {
                            if (asyncActionToken != null) {
                                asyncActionToken.getClient().close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        try {
                            if (asyncActionToken != null) {
                                asyncActionToken.getClient().close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mMqttClient = null;
            }
        } catch (Exception e) {
            // If unsubscribing or disconnect throws, the client is closed synchronously and
            // dropped instead.
            e.printStackTrace();
            try {
                if (mMqttClient != null) {
                    mMqttClient.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mMqttClient = null;
        }
    }

    /**
     * 断开Token请求
     */
    private void cancelRequest() {
        if (mTokenRequest != null) {
            mTokenRequest.cancel();
            mTokenRequest = null;
        }
    }


    /**
     * Default retry interval in seconds, used when the token gives no positive tryInterval.
     */
    private static final int DEFAULT_INTERVAL = 10;
    private void retryToken(String msg) {

        // Example with mMaxTryCount 3: failures one to three schedule retries, leaving the counter
        // at 1, 2 and 3. The fourth finds 3 >= 3, resets the counter to 0 and reports onLevelDown
        // with msg.
        if (mRetryCounter >= mMaxTryCount) {
            mRetryCounter = 0;
            if (mMqttCallBack != null) {
                mMqttCallBack.onLevelDown(msg);
            }
        } else {
            mRetryCounter++;
            // Removing any queued retry first keeps at most one pending, even when several failure
            // paths fire for one attempt.
            mHandler.removeMessages(MSG_RETRY_TOKEN);
            // Seconds are converted to milliseconds, so an interval of 10 becomes a 10000 ms
            // delay.
            mHandler.sendEmptyMessageDelayed(MSG_RETRY_TOKEN, mTryInterval * 1000);
        }
    }



}
