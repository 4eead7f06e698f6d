package com.cyvenor.mgmqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An MQTT message of a registered module becomes the module's entity (the whole message) and reaches
 * the module's listener and the page callback on the main thread; a message of an unknown module
 * reaches nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class MgMqttUtilsTest {

    public static class Layer {
        public String module;
        public Notice data;
    }

    public static class Notice {
        public String title;
    }

    @Test
    public void registeredModuleMessageReachesItsListenerAsEntity() {
        final List<Object> dealt = new ArrayList<>();
        final List<String> pages = new ArrayList<>();
        MgMqttUtils.registerModules("layer-v2", Layer.class, new MgMqttUtils.IMqttMsgListener() {
            @Override
            public void onMessageArrive(String moduleName, String module) {
            }

            @Override
            public void onSubscribeCallBack(String direction, String channel, boolean success) {
            }

            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void dealMsgCallBack(Object object, MqttMessage message) {
                dealt.add(object);
            }
        });
        MgMqttUtils.setGlobalCallback(new MqttMessageCallback<Object>() {
            @Override
            public void onSuccess(String topic, Object data) {
                pages.add(topic + ":" + ((Layer) data).data.title);
            }

            @Override
            public void onFail(String topic) {
                pages.add("fail:" + topic);
            }
        });

        MgMqttUtils.onMessage("page/1", message("{\"module\":\"layer-v2\",\"data\":{\"title\":\"vote now\"}}"));
        MgMqttUtils.onMessage("page/1", message("{\"module\":\"unknown\",\"data\":{\"title\":\"x\"}}"));
        assertEquals(0, dealt.size());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, dealt.size());
        assertEquals("layer-v2", ((Layer) dealt.get(0)).module);
        assertEquals("vote now", ((Layer) dealt.get(0)).data.title);
        assertEquals("[layer-v2:vote now]", pages.toString());
        assertEquals(Layer.class, MgMqttUtils.getJsonClass("layer-v2"));
        assertNull(MgMqttUtils.getJsonClass("unknown"));
        MgMqttUtils.setGlobalCallback(null);
    }

    private static MqttMessage message(String json) {
        return new MqttMessage(json.getBytes(StandardCharsets.UTF_8));
    }
}
