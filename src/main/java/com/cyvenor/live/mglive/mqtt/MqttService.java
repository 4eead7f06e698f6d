/*
 * Android service that keeps one MQTT connection alive in the background. Command intents carry a
 * token and an action; handlerStartCommand stores the extras and posts the action to
 * MainThreadHandler. Its worker thread calls start, stop, reconnect, keepAlive or
 * changeConnection, each delegating to MqttConnectController. A repeating AlarmManager alarm
 * re-sends ACTION_KEEPALIVE to the service at the token's ping interval. MaxMqttCallback receives
 * broker events: a lost connection queues a reconnect, and arrived messages are decompressed,
 * filtered by topic and broadcast through MqttObserverManager.
 */
package com.cyvenor.live.mglive.mqtt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyvenor.live.tools.data.mqtt.MqttResponseData;
import com.cyvenor.live.tools.data.mqtt.MqttTokenData;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.IoUtils;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttService extends Service {
    public static final String DEBUG_TAG = "MqttService"; // Debug TAG
    public static final String MQTT_THREAD_NAME = "mgtv_liveMqtt"; // Handler Thread ID
    public static final String MQTT_CLIENT_ID = "ChatRoom";

    /**
     * Intent actions handled in handlerStartCommand; ACTION_KEEPALIVE is also the action of the
     * repeating alarm set in startKeepAlives.
     */
    public static final String ACTION_STOP = "ChatRoom.STOP"; // Action to stop
    public static final String ACTION_START = "ChatRoom.START"; // Action to start
    public static final String ACTION_KEEPALIVE = "ChatRoom.KEEPALIVE"; // Action to keep alive used by alarm manager
    public static final String ACTION_RECONNECT = "ChatRoom.RECONNECT"; // Action to reconnect
    public static final String ACTION_CHANGE_CONNECT = "ChatRoom.CHANGECONNECT";

    /**
     * Intent extra keys: TOKEN carries the parcelable connection token, while FLAG and KEY carry
     * strings stored in mFlag and mKey.
     */
    public static final String TOKEN = "token";
    public static final String KEY = "KEY";
    public static final String FLAG = "FLAG";
    private AlarmManager mAlarmManager;
    /**
     * True while the repeating alarm is scheduled; mLastKeepTime holds its interval in
     * milliseconds so start can detect a changed ping.
     */
    private boolean mSettingAlarm = false;
    private int mLastKeepTime = 0;
    private String mKey, mFlag;

    private MainThreadHandler mMainThreadHandler;
    /**
     * Set on the main thread in onDestroy and read on the handler thread in stop, hence volatile.
     */
    private volatile boolean mDestroyed = false;
    private MqttConnectController mMqttConnectController;
    /**
     * Written on the main thread by handlerStartCommand and read on the handler thread; kept in
     * step with the controller through updateToken.
     */
    private MqttTokenData mTokenData;

    /**
     * False with no token; otherwise compares with TextUtils.equals, which also treats two nulls
     * as equal.
     */
    public boolean isSameTopic(String arrivedTopic) {
        return mTokenData == null ? false : TextUtils.equals(arrivedTopic, mTokenData.getTopic());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // All connection work runs on this dedicated thread through MainThreadHandler. This keeps
        // blocking Paho calls off the main thread and runs commands one at a time in arrival
        // order.
        HandlerThread thread = new HandlerThread(MQTT_THREAD_NAME);
        thread.start();
        mMainThreadHandler = new MainThreadHandler(thread.getLooper(), this);
        mMqttConnectController = new MqttConnectController(this, new MaxMqttCallback(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        handlerStartCommand(intent);
        // START_STICKY lets the system restart the service after it is killed, possibly with a
        // null intent, which handlerStartCommand ignores.
        return START_STICKY;
    }

    /**
     * 开启连接
     */
    private void start() {
        // Runs on the handler thread. A failed start falls straight through to reconnect, and then
        // the keepalive alarm is scheduled or, if its interval changed, rescheduled.
        if (mTokenData != null) {
            if (!mMqttConnectController.start()) {
                reconnect();
            }
            if (!mSettingAlarm && mTokenData != null) {
                // The token ping is in seconds, so ping 30 gives a 30000 ms alarm interval.
                startKeepAlives(mTokenData.getPing() * 1000);
            } else if (mSettingAlarm && mLastKeepTime != mTokenData.getPing() * 1000) {
                stopKeepAlives();
                startKeepAlives(mTokenData.getPing() * 1000);
            }
        }
    }

    /**
     * 更换连接
     */
    private void changeConnection() {
        mMqttConnectController.changeConnection();
    }

    /**
     * 停止连接
     */
    private void stop() {
        // Cancels the alarm, stops the controller and drops queued start and delayed reconnect
        // messages so nothing reconnects after the stop.
        if (mMqttConnectController != null && mMainThreadHandler != null) {
            stopKeepAlives();
            mMqttConnectController.stop();
            mMainThreadHandler.clearStart();
            // Only true after onDestroy. Quitting the looper ends the handler thread and discards
            // any messages still queued.
            if (mDestroyed) {
                try {
                    mMainThreadHandler.getLooper().quit();
                } catch (Exception e2) {
                    Logger.d(e2.getMessage() + "");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before queuing the stop message so that stop, running later on the handler thread,
        // sees it and quits the looper.
        mDestroyed = true;
        mMainThreadHandler.stop();
    }

    /**
     * Schedules a wakeup alarm that first fires one second from now and then every milliseconds,
     * each time delivering ACTION_KEEPALIVE to this service.
     */
    private void startKeepAlives(int milliseconds) {
        mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent i = new Intent(this, MqttService.class);
        i.setAction(ACTION_KEEPALIVE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, 1);
        // Request code 0 with this component and action must match what stopKeepAlives builds, or
        // cancel would not find the alarm.
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), milliseconds, pi);
        mSettingAlarm = true;
        this.mLastKeepTime = milliseconds;
    }

    private void stopKeepAlives() {
        // Nothing to cancel if startKeepAlives never ran, since the AlarmManager is fetched there.
        if (mAlarmManager != null) {
            try {
                Intent i = new Intent();
                i.setClass(this, MqttService.class);
                i.setAction(ACTION_KEEPALIVE);
                PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
                mAlarmManager.cancel(pi);
                mSettingAlarm = false;
            } catch (Exception e) {
                Logger.d(e.getMessage() + "");
            }
        }
    }

    /**
     * 心跳包
     */
    private void keepAlive() {
        mMqttConnectController.keepAlive();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder exposing this service instance.
        return new ServiceBinder();
    }

    /**
     * 重新连接
     */
    public void reconnect() {
        mMqttConnectController.reconnect();
    }

    /**
     * Extras are applied before the action is dispatched, so a START intent carrying a token uses
     * that token. STOP is always honoured; START, KEEPALIVE and CHANGECONNECT require a token;
     * RECONNECT is queued only when the network is up.
     */
    private void handlerStartCommand(Intent intent) {
        String action = null;

        if (null != intent) {
            action = intent.getAction();
            Logger.d(DEBUG_TAG, "推送服务接收到一个请求" + action);
        }

        // A null intent, as after a sticky restart, or a missing action leaves all state
        // untouched.
        if (null == action) {
            Logger.d(DEBUG_TAG, "推送服务接收到的请求为null！推送服务不执行任何操作");
        } else {
            if (intent.hasExtra(TOKEN)) {
                // The same token object goes to the controller so both hold the same settings.
                mTokenData = intent.getParcelableExtra(TOKEN);
                mMqttConnectController.updateToken(mTokenData);
            }

            if (intent.hasExtra(FLAG)) {
                mFlag = intent.getStringExtra(FLAG);
            }

            if (intent.hasExtra(KEY)) {
                mKey = intent.getStringExtra(KEY);
            }

            if (action.equals(ACTION_START) && null != mTokenData) {
                Logger.d(DEBUG_TAG, "接收到《启动》推送服务命令");
                mMainThreadHandler.start();
                Logger.i(DEBUG_TAG, "---->Start");
            } else if (action.equals(ACTION_STOP)) {
                Logger.d(DEBUG_TAG, "接收到《停止》推送服务命令");
                mMainThreadHandler.stop();
            } else if (action.equals(ACTION_KEEPALIVE) && null != mTokenData) {
                Logger.d(DEBUG_TAG, "接收到《发送心跳包》推送服务命令");
                mMainThreadHandler.keepAliveMsg();
            } else if (action.equals(ACTION_RECONNECT)) {
                Logger.d(DEBUG_TAG, "接收到《重启》推送服务命令");
                if (NetworkUtils.isNetworkConnected(this)) {
                    // Queued with a 5 second delay.
                    mMainThreadHandler.reconnect();
                }
            } else if (action.equals(ACTION_CHANGE_CONNECT) && null != mTokenData) {
                Logger.d(DEBUG_TAG, "接收到《切换连接》推送服务命令");
                mMainThreadHandler.changeConnect();
            }
        }
    }

    /**
     * Handler on the service's worker looper that turns each command into a message and runs the
     * matching service method. The weak reference lets queued or delayed messages be dropped once
     * the service is collected.
     */
    private static class MainThreadHandler extends Handler {
        private static final int TYPE_START = 0x1;
        private static final int TYPE_STOP = 0x2;
        private static final int TYPE_RECONNECT = 0x3;
        private static final int TYPE_KEEP_ALIVES = 0x4;
        private static final int TYPE_CHANGE_CONNECT = 0x5;
        private static final int TYPE_DOWNGRADE_START = 0x6;
        private final WeakReference<MqttService> mMqttServiceWeakReference;

        MainThreadHandler(Looper looper, MqttService mqttService) {
            super(looper);
            mMqttServiceWeakReference = new WeakReference<>(mqttService);
        }

        public void start() {
            Message m = Message.obtain(this, TYPE_START);
            sendMessage(m);
        }

        public void stop() {
            Message m = Message.obtain(this, TYPE_STOP);
            sendMessage(m);
        }

        public void reconnect() {
            Message m = Message.obtain(this, TYPE_RECONNECT);
            sendMessageDelayed(m, 5 * 1000);
        }

        public void keepAliveMsg() {
            Message m = Message.obtain(this, TYPE_KEEP_ALIVES);
            sendMessage(m);
        }

        public void changeConnect() {
            Message m = Message.obtain(this, TYPE_CHANGE_CONNECT);
            sendMessage(m);
        }

        public void keepDowngradeMsg(String key, String flag) {
            Message m = Message.obtain(this, TYPE_DOWNGRADE_START, new Object[]{key, flag});
            sendMessage(m);
        }

        /**
         * Removes pending start and reconnect messages, including a reconnect still waiting out
         * its 5 second delay.
         */
        public void clearStart() {
            removeMessages(TYPE_START);
            removeMessages(TYPE_RECONNECT);
        }

        @Override
        public void handleMessage(Message msg) {
            //注意:这个是运行在新生成的Looper线程中的方法!!!!
            MqttService mqttService = mMqttServiceWeakReference.get();
            if (null == mqttService) {
                return;
            }

            // Message codes without a case here are ignored.
            switch (msg.what) {
                case TYPE_START://开启连接
                    mqttService.start();
                    break;
                case TYPE_STOP://停止连接
                    mqttService.stop();
                    break;
                case TYPE_RECONNECT://重新连接
                    mqttService.reconnect();
                    break;
                case TYPE_KEEP_ALIVES://发送心跳包
                    mqttService.keepAlive();
                    break;
                case TYPE_CHANGE_CONNECT://更改连接
                    mqttService.changeConnection();
                    break;
            }
        }
    }

    /**
     * 收到推送消息后的分发
     */
    static class MaxMqttCallback implements MqttCallback {

        private final WeakReference<MqttService> mMqttServiceWeakReference;

        MaxMqttCallback(MqttService mqttService) {
            mMqttServiceWeakReference = new WeakReference<>(mqttService);
        }

        @Override
        public void connectionLost(Throwable cause) {
            // Called on Paho's thread. The reconnect is handed to the worker thread and sent
            // without the 5 second delay used for ACTION_RECONNECT.
            MqttService mqttService = mMqttServiceWeakReference.get();
            if (null != mqttService) {
                mqttService.mMainThreadHandler.sendEmptyMessage(MainThreadHandler.TYPE_RECONNECT);
            }
        }

        @Override
        public void messageArrived(String arrivedTopic, MqttMessage message) {
            // The payload is zlib-inflated when possible, else used raw, and decoded with the
            // platform default charset. Any exception, including a null message, is logged and the
            // message dropped.
            try {
                //解压推送返回数据
                String jsonData = new String(decompressZlib(message.getPayload()));
                Logger.d("JUNE", "收到推送信息如下 Topic: " + arrivedTopic + " Message: " + jsonData + " QoS: " + message.getQos());

                MqttService mqttService = mMqttServiceWeakReference.get();
                // Only messages on the current token's topic are passed on.
                if (null != mqttService && mqttService.isSameTopic(arrivedTopic)) {//声明一致的topic才往下走
                    // Text must be non-empty and end with a closing brace, a cheap check that it
                    // looks like a complete JSON object before parsing.
                    if (!TextUtils.isEmpty(jsonData) && jsonData.endsWith("}")) {
                        MqttResponseData msg = new MqttResponseData(jsonData);
                        MqttObserverManager.getInstance().notifyArrivedMessage(msg);
                    }
                }

            } catch (Exception e) {
                Logger.e(MqttChatHelper.class.getSimpleName(), e);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            Logger.d(MqttChatHelper.class.toString(), "推送回调函数deliveryComplete方法执行");
        }

        /**
         * 解压，失败时返回原数据
         */
        public static byte[] decompressZlib(byte[] data) {
            // Defaults to the input, so any failure returns the original bytes unchanged.
            byte[] output = data;

            Inflater decompresser = new Inflater();
            decompresser.reset();
            decompresser.setInput(data);

            ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
            try {
                byte[] buf = new byte[1024];
                // Inflates in 1 KB chunks until the stream ends. A chunk that yields nothing while
                // the inflater wants more input or a dictionary means truncated or non-zlib data;
                // this becomes an exception so the loop cannot spin forever.
                while (!decompresser.finished()) {
                    int i = decompresser.inflate(buf);
                    if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                        throw new DataFormatException("incomplete zlib data");
                    }
                    o.write(buf, 0, i);
                }
                output = o.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.close(o);
            }
            // Frees the inflater's native memory on both success and failure.
            decompresser.end();
            return output;
        }
    }


    /**
     * Binder handed out by onBind so bound clients can call the service directly, for example
     * reconnect.
     */
    public class ServiceBinder extends Binder {
        public MqttService getService() {
            return MqttService.this;
        }
    }

}
