package com.cyvenor.ui.answer.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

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

/**
 * The quiz room's connection as the quiz's data manager wires it: the connector joins the room's
 * topic on the app's broker and a question sent to the room reaches the protocol controller's
 * listener; once the room is quit, connect does nothing and the room's messages stop.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttConnectorTest {

    private Server broker;

    @After
    public void tearDown() {
        System.clearProperty("mgmqtt.broker");
        if (broker != null) {
            broker.stopServer();
        }
    }

    @Test
    public void questionSentToTheRoomReachesTheQuizUntilTheRoomIsQuit() throws Exception {
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", "1885");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(properties));
        System.setProperty("mgmqtt.broker", "tcp://127.0.0.1:1885");

        final List<String> questions = new ArrayList<>();
        final MqttProtocolController protocol = new MqttProtocolController(new MqttProtocolController.MessageListener() {
            public void onJoinRoom(MqttProtocolController.JoinRoom joinRoom) { }
            public void onQuitRoom(MqttProtocolController.QuitRoom quitRoom) { }
            public void onQuitRoomNotify(MqttProtocolController.QuitRoom quitRoom) { }
            public void onFight(MqttProtocolController.FightMsg fightMsg) { }
            public void onTopic(MqttProtocolController.TopicMsg topicMsg) {
                synchronized (questions) {
                    questions.add(topicMsg.q);
                }
            }
            public void onIntegrationRoom(MqttProtocolController.InitegrationRoom room) { }
            public void onBattleNews(MqttProtocolController.BattleNews news) { }
        });
        MqttConnector connector = new MqttConnector(RuntimeEnvironment.getApplication(), new MqttCallback() {
            public void connectionLost(Throwable cause) { }

            public void messageArrived(String topic, MqttMessage message) {
                protocol.handlerMsg(message);
            }

            public void deliveryComplete(IMqttDeliveryToken token) { }
        });
        MqttClient server = new MqttClient("tcp://127.0.0.1:1885", "quiz-server", new MemoryPersistence());
        server.connect();
        try {
            connector.setRoomId("room-9");
            connector.connect();
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && count(questions) == 0; ) {
                server.publish("room-9", "{\"t\":22,\"i\":1,\"q\":\"First?\"}".getBytes(StandardCharsets.UTF_8), 1, false);
                Thread.sleep(200);
            }
            assertTrue(connector.isConnected());
            assertEquals("First?", questions.get(0));

            connector.reconnect = false;
            connector.disconnect();
            connector.connect();
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && connector.isConnected(); ) {
                Thread.sleep(20);
            }
            assertFalse(connector.isConnected());
            synchronized (questions) {
                questions.clear();
            }
            server.publish("room-9", "{\"t\":22,\"i\":2,\"q\":\"Second?\"}".getBytes(StandardCharsets.UTF_8), 1, false);
            Thread.sleep(300);
            assertEquals(0, count(questions));
            assertFalse(connector.isConnected());
        } finally {
            server.disconnect();
        }
    }

    private static int count(List<String> questions) {
        synchronized (questions) {
            return questions.size();
        }
    }
}
