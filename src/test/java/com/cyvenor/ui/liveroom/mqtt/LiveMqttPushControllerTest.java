package com.cyvenor.ui.liveroom.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveMqttTokenData;
import com.google.gson.Gson;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live room's chat connection: with the token from the chat host the controller connects to
 * the broker it names and subscribes to the room's topic, so the room's messages (and no other
 * topic's) reach the room; a second token moves the connection to the new room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMqttPushControllerTest {

    @Test
    public void roomMessagesArriveAndANewTokenMovesTheConnection() throws Exception {
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", "1884");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("telemetry_enabled", "false");
        Server broker = new Server();
        broker.startServer(new MemoryConfig(properties));
        MqttClient host = new MqttClient("tcp://127.0.0.1:1884", "room-host", new MemoryPersistence());
        final List<String> arrived = new ArrayList<>();
        LiveMqttPushController controller = new LiveMqttPushController(new MqttCallback() {
            public void connectionLost(Throwable cause) {
            }

            public void messageArrived(String topic, MqttMessage message) {
                synchronized (arrived) {
                    arrived.add(topic + " " + new String(message.getPayload(), StandardCharsets.UTF_8));
                }
            }

            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        try {
            host.connect();
            controller.connect(token("live/room/1"));
            waitFor(host, arrived, "live/room/1", "hello one");
            assertEquals("live/room/1 hello one", last(arrived));

            controller.connect(token("live/room/2"));
            waitFor(host, arrived, "live/room/2", "hello two");
            Thread.sleep(300);
            synchronized (arrived) {
                arrived.clear();
            }
            host.publish("live/room/1", "late".getBytes(StandardCharsets.UTF_8), 0, false);
            host.publish("live/room/2", "still here".getBytes(StandardCharsets.UTF_8), 0, false);
            waitFor(host, arrived, null, null);
            assertEquals("[live/room/2 still here]", arrived.toString());
        } finally {
            controller.releaseMqtt();
            host.disconnect();
            broker.stopServer();
        }
    }

    /** The history of a room left before its answer came does not show in the room now open. */
    @Test
    public void aLeftRoomsLateHistoryStaysOutOfTheRoomNowOpen() {
        List<HttpCallBack<String>> answers = new ArrayList<>();
        TaskStarter starter = new TaskStarter(RuntimeEnvironment.getApplication()) {
            @Override
            public HttpRequest startTask(String url, HttpParams params, HttpCallBack callback) {
                answers.add(callback);
                return null;
            }
        };
        List<String> shown = new ArrayList<>();
        LiveMqttProtocolController.MqttEventListener room = (LiveMqttProtocolController.MqttEventListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{LiveMqttProtocolController.MqttEventListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("wordNews")) {
                        shown.add(((LiveChatDataEntity) args[0]).barrageContent);
                    }
                    return null;
                });
        LiveMqttChatHelper chat = new LiveMqttChatHelper(starter, room);
        chat.requestHistoryChat("live", "room-a");
        chat.requestHistoryChat("live", "room-b");
        answers.get(0).success(history("Hello room a"));
        answers.get(1).success(history("Hello room b"));
        assertEquals(Collections.singletonList("Hello room b"), shown);
    }

    private static String history(String text) {
        return "{\"msg\": [{\"t\": 1, \"u\": \"fan-7\", \"n\": \"Fan seven\", \"c\": \"" + text + "\", \"l\": 3}]}";
    }

    private static LiveMqttTokenData token(String topic) {
        return new Gson().fromJson("{\"syringe_addr\":\"127.0.0.1\",\"syringe_port\":1884,\"clientId\":\"viewer-1\","
                + "\"account\":\"guest\",\"password\":\"guest\",\"topic\":\"" + topic + "\",\"ping\":30}", LiveMqttTokenData.class);
    }

    /** Publishes (when a topic is given) until something arrives, at most ten seconds. */
    private static void waitFor(MqttClient host, List<String> arrived, String topic, String text) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            if (topic != null) {
                host.publish(topic, text.getBytes(StandardCharsets.UTF_8), 0, false);
            }
            Thread.sleep(200);
            synchronized (arrived) {
                if (!arrived.isEmpty() && (topic == null || last(arrived).startsWith(topic))) {
                    return;
                }
            }
        }
        assertTrue("nothing arrived", false);
    }

    private static String last(List<String> arrived) {
        synchronized (arrived) {
            return arrived.get(arrived.size() - 1);
        }
    }
}
