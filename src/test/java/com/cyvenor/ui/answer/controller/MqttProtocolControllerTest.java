package com.cyvenor.ui.answer.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The live quiz's MQTT messages: each type ("t") reaches its own callback; a question's sealed
 * answer is opened with the topic key, and a sign that does not open leaves the answer empty
 * while the question still arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttProtocolControllerTest {

    @Test
    public void quizMessagesReachTheirCallbacksWithTheQuestionsAnswerOpened() throws Exception {
        final List<Object> got = new ArrayList<>();
        MqttProtocolController controller = new MqttProtocolController(new MqttProtocolController.MessageListener() {
            public void onJoinRoom(MqttProtocolController.JoinRoom joinRoom) { got.add("join " + joinRoom.uid); }
            public void onQuitRoom(MqttProtocolController.QuitRoom quitRoom) { got.add("quit " + quitRoom.uid); }
            public void onQuitRoomNotify(MqttProtocolController.QuitRoom quitRoom) { got.add("quit-notify " + quitRoom.uid); }
            public void onFight(MqttProtocolController.FightMsg fightMsg) { got.add("fight " + fightMsg.user_list.size()); }
            public void onTopic(MqttProtocolController.TopicMsg topicMsg) { got.add(topicMsg); }
            public void onIntegrationRoom(MqttProtocolController.InitegrationRoom room) { got.add("score " + room.sum_score); }
            public void onBattleNews(MqttProtocolController.BattleNews news) { got.add("news " + news.ranklist.get(0).nickname); }
        });

        controller.handlerMsg(message("{\"t\":11,\"uid\":\"u1\",\"n\":\"Ann\"}"));
        controller.handlerMsg(message("{\"t\":13,\"uid\":\"u2\"}"));
        controller.handlerMsg(message("{\"t\":21,\"user_list\":[{},{}]}"));
        controller.handlerMsg(message("{\"t\":22,\"all\":10,\"i\":1,\"q\":\"Which?\",\"o\":[{\"k\":\"A\",\"v\":\"one\"}],\"sign\":\""
                + seal("{\"msg\":\"A\",\"ts\":\"99\"}", "<TOPIC_KEY>") + "\"}"));
        controller.handlerMsg(message("{\"t\":22,\"i\":2,\"q\":\"Next?\",\"sign\":\"" + seal("{\"msg\":\"B\"}", "other-key") + "\"}"));
        controller.handlerMsg(message("{\"t\":23,\"sum_score\":30}"));
        controller.handlerMsg(message("{\"t\":24,\"ranklist\":[{\"nickname\":\"Ann\",\"score\":30}]}"));
        controller.handlerMsg(message("{\"t\":99}"));
        controller.handlerMsg(message("not json"));

        assertEquals(7, got.size());
        assertEquals("join u1", got.get(0));
        assertEquals("quit-notify u2", got.get(1));
        assertEquals("fight 2", got.get(2));
        MqttProtocolController.TopicMsg first = (MqttProtocolController.TopicMsg) got.get(3);
        assertEquals("Which?", first.q);
        assertEquals("A", first.answer.msg);
        assertEquals("99", first.answer.ts);
        MqttProtocolController.TopicMsg second = (MqttProtocolController.TopicMsg) got.get(4);
        assertEquals("Next?", second.q);
        assertNull(second.answer);
        assertEquals("score 30", got.get(5));
        assertEquals("news Ann", got.get(6));
    }

    private static MqttMessage message(String json) {
        return new MqttMessage(json.getBytes(StandardCharsets.UTF_8));
    }

    private static String seal(String json, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return Base64.encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
