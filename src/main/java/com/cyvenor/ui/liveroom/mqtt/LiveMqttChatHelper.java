package com.cyvenor.ui.liveroom.mqtt;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.ui.liveroom.bean.LiveMqttTokenData;
import com.cyvenor.ui.liveroom.callback.LiveHttpParams;
import com.google.gson.Gson;
import com.rallerel.imgo.util.AppBaseInfoUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Inflater;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * The chat of a live room (video and audio): asks the chat host for a token of the room (flag and
 * key of the live source), connects to the broker that the token names through
 * LiveMqttPushController, and hands each message, and the room's history, to the room through
 * LiveMqttProtocolController on the main thread.
 */
public class LiveMqttChatHelper {
    private static final String TOKEN_URL = "https://chat.api.example/provider/chat/v1/token";
    private static final String HISTORY_URL = "https://chat.api.example/provider/chat/v1/history";

    private final TaskStarter taskStarter;
    private final LiveMqttProtocolController protocolController;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LiveMqttPushController pushController;
    /** flag and key of the room that the connection or the history belongs to */
    private String chatRoom;
    private String historyRoom;

    public LiveMqttChatHelper(@Nullable TaskStarter taskStarter, @NonNull LiveMqttProtocolController.MqttEventListener listener) {
        this.taskStarter = taskStarter;
        this.protocolController = new LiveMqttProtocolController(listener);
    }

    /** Connects to the room's chat; the same room asked again keeps its connection. */
    public void connectChatRoom(@Nullable String flag, @Nullable String key) {
        final String room = flag + "/" + key;
        if (taskStarter == null || TextUtils.isEmpty(key) || room.equals(chatRoom)) {
            return;
        }
        chatRoom = room;
        LiveHttpParams params = new LiveHttpParams();
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("flag", flag);
        params.put("key", key);
        params.put("zip", "2");
        params.put("platForm", 1);
        taskStarter.startTask(TOKEN_URL, params, new HttpCallBack<String>() {
            @Override
            public void success(String data) {
                LiveMqttTokenData token = TextUtils.isEmpty(data) ? null : new Gson().fromJson(data, LiveMqttTokenData.class);
                if (token != null && room.equals(chatRoom)) {
                    if (pushController == null) {
                        pushController = new LiveMqttPushController(new ChatCallback());
                    }
                    pushController.connect(token);
                }
            }

            @Override
            public void failed(@Nullable String data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                if (room.equals(chatRoom)) {
                    chatRoom = null;
                }
            }
        });
    }

    /** Asks for the room's last messages once; resetChat lets the next call ask again. */
    public void requestHistoryChat(@Nullable String flag, @Nullable String key) {
        final String room = flag + "/" + key;
        if (taskStarter == null || TextUtils.isEmpty(key) || room.equals(historyRoom)) {
            return;
        }
        historyRoom = room;
        LiveHttpParams params = new LiveHttpParams();
        params.put("flag", flag);
        params.put("key", key);
        taskStarter.startTask(HISTORY_URL, params, new HttpCallBack<String>() {
            @Override
            public void success(String data) {
                if (room.equals(historyRoom)) {
                    dispatch(data, true);
                }
            }

            @Override
            public void failed(@Nullable String data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                if (room.equals(historyRoom)) {
                    historyRoom = null;
                }
            }
        });
    }

    /** Forgets the history already asked for, so that the room's history is asked again. */
    public void resetChat() {
        historyRoom = null;
    }

    /** Leaves the room's chat: the connection is closed and its thread ends. */
    public void disConnectChatRoom() {
        chatRoom = null;
        historyRoom = null;
        if (pushController != null) {
            pushController.releaseMqtt();
            pushController = null;
        }
    }

    private void dispatch(@Nullable String json, boolean history) {
        if (TextUtils.isEmpty(json) || !json.trim().startsWith("{")) {
            return;
        }
        try {
            protocolController.handlerMsg(new LiveMqttMessage(json), history);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** zlib-packed messages (the token asks for zip 2) are unpacked; others are taken as they are. */
    static String unpack(byte[] payload) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(payload);
            ByteArrayOutputStream out = new ByteArrayOutputStream(payload.length * 2);
            byte[] buffer = new byte[1024];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return new String(payload, StandardCharsets.UTF_8);
                }
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return new String(payload, StandardCharsets.UTF_8);
        } finally {
            inflater.end();
        }
    }

    private final class ChatCallback implements MqttCallback {
        @Override
        public void connectionLost(Throwable cause) {
            final LiveMqttPushController controller = pushController;
            if (controller != null) {
                controller.retryConnect();
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            final String json = unpack(message.getPayload());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (chatRoom != null) {
                        dispatch(json, false);
                    }
                }
            });
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }
}
