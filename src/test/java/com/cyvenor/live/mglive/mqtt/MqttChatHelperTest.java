package com.cyvenor.live.mglive.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyvenor.live.tools.data.mqtt.MqttResponseData;
import com.cyvenor.live.tools.data.mqtt.MqttResponseItemData;
import com.cyvenor.live.tools.network.ClientConfig;
import com.cyvenor.live.tools.network.HttpTaskManager;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.Deflater;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * Live chat: the room asks the chat host for a token, starts MqttService with it, the service
 * connects to the broker that the token names (a broker on loopback here) and a zlib-packed
 * message on the room's topic reaches the room's callback; a message on another topic does not.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttChatHelperTest {

    private StandInServer server;
    private Server broker;
    private MqttClient publisher;

    @After
    public void tearDown() throws Exception {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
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
    public void roomMessageFromTheTokensBrokerReachesTheRoom() throws Exception {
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

        Application app = RuntimeEnvironment.getApplication();
        HttpTaskManager.init(app, new ClientConfig.Builder().cachePathName(app.getPackageName())
                .connectTimeOut(5).readTimeOut(5).writeTimeOut(5).build());
        final List<MqttResponseData> arrived = new ArrayList<>();
        final int[] connected = {0};
        MqttChatHelper helper = MqttChatHelper.newInstance(app);
        MqttObserverManager.getInstance().register(helper);
        helper.startMqttService("1", "1001", new MqttChatHelper.MqttCallback() {
            @Override
            public void arrivedMessage(MqttResponseData responseData) {
                synchronized (arrived) {
                    arrived.add(responseData);
                }
            }

            @Override
            public void connectionSuccess() {
                connected[0]++;
            }
        });

        Intent start = null;
        for (long end = System.currentTimeMillis() + 10000; start == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            start = shadowOf(app).getNextStartedService();
            Thread.sleep(20);
        }
        assertNotNull("no token answer started the chat service", start);
        assertEquals(MqttService.ACTION_START, start.getAction());
        assertEquals(1, connected[0]);
        assertTrue(server.requests().toString().contains("/provider/chat/v1/token"));
        Robolectric.buildService(MqttService.class, start).create().startCommand(0, 1);

        publisher = new MqttClient("tcp://127.0.0.1:1883", "room-host", new MemoryPersistence());
        publisher.connect();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            publisher.publish("live/chat/other", zlib("{\"msg\":[{\"t\":1,\"u\":\"x\",\"c\":\"elsewhere\"}]}"), 0, false);
            publisher.publish("live/chat/1001", zlib("{\"msg\":[{\"t\":1,\"u\":\"fan-7\",\"c\":\"hello room\"}]}"), 0, false);
            Thread.sleep(200);
            synchronized (arrived) {
                if (!arrived.isEmpty()) {
                    break;
                }
            }
        }
        synchronized (arrived) {
            assertTrue("no message reached the room", !arrived.isEmpty());
            for (MqttResponseData data : arrived) {
                MqttResponseItemData item = data.getMqttDatas().get(0);
                assertEquals("hello room", item.getC());
                assertEquals("fan-7", item.getU());
            }
        }
        MqttObserverManager.getInstance().unRegister(helper);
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
