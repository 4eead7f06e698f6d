package com.cyvenor.ui.player.chatroom.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.rallerel.imgo.BaseApplication;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.Deflater;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The chat room's messages: the room asks the chat host for its token, connects to the broker that
 * the token names (on loopback here), and a zlib-packed chat message on the room's topic reaches the
 * page as a chat message (the page hands each MQTT message to MqttProtocolController).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMqttHelperTest {

    private StandInServer server;
    private Server broker;
    private MqttClient publisher;
    private ChatMqttHelper helper;

    @After
    public void tearDown() throws Exception {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        if (helper != null) {
            helper.disConnectChatRoom();
        }
        if (publisher != null && publisher.isConnected()) {
            publisher.disconnect();
        }
        if (broker != null) {
            broker.stopServer();
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void chatMessageOnTheRoomsTopicReachesThePage() throws Exception {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", "1883");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(properties));

        final List<String> chats = new ArrayList<>();
        final MqttProtocolController protocol = new MqttProtocolController(new MqttProtocolController.ChatMsgListener() {
            public void onChatMsg(MqttProtocolController.TextChatMsg data) {
                synchronized (chats) {
                    chats.add(data.n + ": " + data.c);
                }
            }

            public void onSystemMsg(MqttProtocolController.TextChatMsg data) {
            }

            public void onNoticeMsg(MqttProtocolController.TextChatMsg data) {
            }
        });
        helper = new ChatMqttHelper(new TaskStarter(RuntimeEnvironment.getApplication()), new MqttCallback() {
            public void connectionLost(Throwable cause) {
            }

            public void messageArrived(String topic, MqttMessage message) {
                protocol.handlerMsg(message);
            }

            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        helper.connect("1001");

        publisher = new MqttClient("tcp://127.0.0.1:1883", "room-host", new MemoryPersistence());
        publisher.connect();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            publisher.publish("live/chat/1001",
                    zlib("{\"msg\":[{\"t\":2001,\"mt\":0,\"uuid\":\"u-7\",\"n\":\"fan\",\"c\":\"hello room\"}]}"), 0, false);
            Thread.sleep(200);
            synchronized (chats) {
                if (!chats.isEmpty()) {
                    break;
                }
            }
        }
        assertTrue(server.requests().toString().contains("/provider/chat/v1/token"));
        synchronized (chats) {
            assertTrue("no message reached the room", !chats.isEmpty());
            assertEquals("fan: hello room", chats.get(0));
        }
    }

    private static byte[] zlib(String json) {
        Deflater deflater = new Deflater();
        deflater.setInput(json.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }
}
