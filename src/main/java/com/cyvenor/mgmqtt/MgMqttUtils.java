package com.cyvenor.mgmqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyvenor.json.JsonUtil;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's MQTT modules and topics. A message is a JSON object {"module": name, "data": {...}};
 * the whole message becomes the entity class registered for the module (each holds the data in its
 * own data field) and goes to the module's listener.
 * Topics are "page/id" ("page" alone without an id).
 */
public final class MgMqttUtils {

    /** What the app does with the messages of its modules and with (un)subscriptions. */
    public interface IMqttMsgListener {

        void onMessageArrive(String moduleName, String module);

        void onSubscribeCallBack(String direction, @Nullable String channel, boolean success);

        Context getContext();

        void dealMsgCallBack(Object object, MqttMessage message);
    }

    public static final String DIRECTION_SUBSCRIBE = "sys_sub";
    public static final String DIRECTION_UNSUBSCRIBE = "unsys_sub";

    private static final Map<String, Class<?>> MODULE_CLASSES = new ConcurrentHashMap<>();
    private static final Map<String, IMqttMsgListener> MODULE_LISTENERS = new ConcurrentHashMap<>();
    private static volatile MqttMessageCallback<Object> sGlobalCallback;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MgMqttUtils() {
    }

    public static void registerModules(String module, Class<?> entityClass, IMqttMsgListener listener) {
        if (module != null && entityClass != null) {
            MODULE_CLASSES.put(module, entityClass);
            if (listener != null) {
                MODULE_LISTENERS.put(module, listener);
            }
        }
    }

    /** Receives every module's entity (with the module name as topic), e.g. to show it on the current page. */
    public static void setGlobalCallback(@Nullable MqttMessageCallback<Object> callback) {
        sGlobalCallback = callback;
    }

    /** The entity class registered for the module; null for none. */
    @Nullable
    public static Class getJsonClass(String module) {
        return module == null ? null : MODULE_CLASSES.get(module);
    }

    public static String getTopic(String page, @Nullable String id) {
        return TextUtils.isEmpty(id) ? page : page + "/" + id;
    }

    public static String buildTopic(String page, @Nullable String id) {
        return getTopic(page, id);
    }

    /** Subscribes to the topic of a page and returns it. */
    public static String subscribeToMqtt(String page, @Nullable String id) {
        String topic = getTopic(page, id);
        subscribeToMqtt(topic);
        return topic;
    }

    public static void subscribeToMqtt(String topic) {
        MgMqttService.subscribe(topic);
    }

    public static void unSubscribeToMqtt(String topic) {
        MgMqttService.unsubscribe(topic);
    }

    static void onSubscribed(String direction, String topic, boolean success) {
        for (IMqttMsgListener listener : MODULE_LISTENERS.values()) {
            listener.onSubscribeCallBack(direction, topic, success);
        }
    }

    /** Turns a message into its module's entity and hands both to the module's listener on the main thread. */
    static void onMessage(String topic, final MqttMessage message) {
        JsonObject root;
        try {
            JsonElement element = new JsonParser().parse(new String(message.getPayload(), "UTF-8"));
            if (!element.isJsonObject()) {
                return;
            }
            root = element.getAsJsonObject();
        } catch (Exception e) {
            return;
        }
        JsonElement moduleElement = root.get("module");
        String module = moduleElement == null || moduleElement.isJsonNull() ? null : moduleElement.getAsString();
        final IMqttMsgListener listener = module == null ? null : MODULE_LISTENERS.get(module);
        if (listener == null) {
            return;
        }
        final JsonElement data = root.get("data");
        // the module's entity is the whole message (module, topic, ... and its data)
        final Object entity = data == null ? null : JsonUtil.fromJson(root, MODULE_CLASSES.get(module));
        MAIN.post(() -> deliver(listener, module, data, entity, message));
    }

    private static void deliver(IMqttMsgListener listener, String module, @Nullable JsonElement data,
                                @Nullable Object entity, MqttMessage message) {
        listener.onMessageArrive(module, data == null ? null : data.toString());
        MqttMessageCallback<Object> global = sGlobalCallback;
        if (entity != null) {
            listener.dealMsgCallBack(entity, message);
            if (global != null) {
                global.onSuccess(module, entity);
            }
        } else if (global != null) {
            global.onFail(module);
        }
    }
}
