/*
 * Turns raw MQTT payloads from a room-based quiz battle into typed message objects and hands each
 * one to the single listener given to the constructor. handlerMsg decodes the payload to text,
 * parses it as a JSON object and reads its integer "t" field. That value, matched against the
 * TYPE_ constants, picks the class Gson fills from the same text and the listener method that
 * receives it. For question messages, the encrypted sign field is also decrypted and parsed into
 * the answer field before delivery. Payloads that are empty, have no "t", carry an unmatched "t"
 * or fail to parse never reach the listener.
 */
package com.cyvenor.ui.answer.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.answer.data.DecryptUtil;
import com.cyvenor.ui.answer.entity.AnswerMainPageEntity;

import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttProtocolController {
    private final static String TAG = MqttProtocolController.class.getSimpleName();

    /**
     * These values are compared with the "t" field of each incoming JSON object in handlerMsg; any
     * other value is ignored without a callback.
     */
    public static final int TYPE_JOIN_ROOM = 11;            // 加入房间
    public static final int TYPE_QUIT_ROOM = 12;            // 退出房间
    public static final int TYPE_QUIT_ROOM_NOTIFY = 13;     // 退出房间通知
    public static final int TYPE_FIGHT = 21;                // 开始PK
    public static final int TYPE_TOPIC = 22;                // 题目
    public static final int TYPE_INTEGRATION_ROOM = 23;     // 结算
    public static final int TYPE_BATTLE_NEWS = 24;          // 战报


    /**
     * May be null; every dispatch checks it, so without a listener messages are still parsed but
     * then discarded.
     */
    private MessageListener listener;

    public MqttProtocolController(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * 加入房间用户信息类
     */
    public static class JoinRoom implements JsonInterface {
        private static final long serialVersionUID = 5852258383017636330L;
        /**
         * Holds the same "t" value that selected this class, for example 11 for a join message,
         * since Gson fills it from the payload too.
         */
        public int t;              // 封装类型
        public String uid; //用户ID
        public String a;
        public String n;
        public int level; //等级
        public String msg;

        @Override
        public String toString() {
            return " t:" + t + " uid:" + uid
                    + " a:" + a + " n:" + n + " level:" + level
                    + " msg:" + msg;
        }
    }

    /**
     * 退出房间
     */
    public static class QuitRoom extends JoinRoom {

        /**
         * Adds no fields, so quit and quit-notify payloads are read exactly like join payloads but
         * reach their own callbacks.
         */
        private static final long serialVersionUID = -3324080344625086657L;


    }

    /**
     * 结算
     */
    public static class InitegrationRoom extends JoinRoom {
        private static final long serialVersionUID = -6575420945834406788L;
        public int s;
        public int sum_score; // 总积分

        @Override
        public String toString() {
            return super.toString() + " s:" + s + " sum_score:" + sum_score;
        }
    }

    /**
     * 开始PK
     */
    public static class FightMsg extends JoinRoom {

        private static final long serialVersionUID = 400483460132734522L;

        /**
         * Gson builds this list from a JSON array in the payload; it stays null when the key is
         * absent.
         */
        public List<AnswerMainPageEntity.UserInfo> user_list;//参与pk人员信息

        @Override
        public String toString() {
            return super.toString() + " user:" + user_list;
        }
    }

    /**
     * Element type of TopicMsg.o; Gson fills both fields by key from each array entry.
     */
    public static class QuestionMsg implements JsonInterface {
        private static final long serialVersionUID = -8637438291078624707L;
        public String k;
        public String v;

        @Override
        public String toString() {
            return " k:" + k + " v:" + v;
        }
    }

    /**
     * Built in handlerMsg by parsing the decrypted sign text with fastjson, not by Gson from the
     * question payload.
     */
    public static class AnswerMsg implements JsonInterface {
        private static final long serialVersionUID = -4337314205268544512L;

        public String msg;
        public String ts;

        @Override
        public String toString() {
            return " ts:" + ts + " msg:" + msg;
        }
    }
    public static class TopicMsg implements JsonInterface {
        private static final long serialVersionUID = -8068331909656913920L;
        public int t; // 封装类型
        public int all; // 题目的总数量
        public int i;
        public String q;
        public String sign;     // 加密的答案
        public String kind; // 问题类型
        public List<QuestionMsg> o;
        /**
         * Gson fills it only if the payload itself has an "answer" key; handlerMsg overwrites it
         * when sign decrypts to non-empty text and otherwise leaves it as it was.
         */
        public AnswerMsg answer; // 根据 sign 解密后得到的答案

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append(" t:" + t);
            buffer.append(" all:" + all);
            buffer.append(" i:" + this.i);
            buffer.append(" q:" + q);
            buffer.append(" kind:" + kind);
            buffer.append(" sign:" + sign);
            // Null entries in o are skipped, and the decrypted answer is not printed.
            if (o != null && !o.isEmpty()) {
                for (int i = 0; i < o.size(); i++) {
                    QuestionMsg questionMsg = o.get(i);
                    if (questionMsg != null) {
                        buffer.append(" questionMsg:" + questionMsg);
                    }
                }
            }
            return buffer.toString();
        }

    }

    /**
     * One entry of BattleNews.ranklist; its toString leaves out level and index.
     */
    public static class BattleNewsList implements JsonInterface {
        private static final long serialVersionUID = -7622321896070202841L;
        public String uid;
        public String nickname;
        public int level;
        public int index;
        public int score; // 分数
        public String reward;



        @Override
        public String toString() {
            return " uid:" + uid + " nickname:" + nickname + " reward:" + reward + " score:" + score;
        }
    }

    public static class BattleNews implements JsonInterface {
        private static final long serialVersionUID = -6649441269564417363L;
        public List<BattleNewsList> ranklist;

        public int t; // 封装类型
        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append(" t:" + t);
            if (ranklist != null && !ranklist.isEmpty()) {
                for (int i = 0; i < ranklist.size(); i++) {
                    BattleNewsList list = ranklist.get(i);
                    if (list != null) {
                        buffer.append(" battleNewsList:" + list);
                    }
                }
            }
            return buffer.toString();
        }
    }
    /**
     * 处理收到订阅消息
     */
    public void handlerMsg(MqttMessage message) {
        // Each guard returns early without calling the listener, so nothing is delivered for a
        // missing or empty message.
        if (message == null)
            return;
        byte[] payload = message.getPayload();
        if (payload == null || payload.length == 0)
            return;
        // Uses the platform default charset, which is UTF-8 on Android.
        String result = new String(payload);
        if (TextUtils.isEmpty(result))
            return;

        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // Malformed text makes parse throw, and a top-level array or primitive makes
            // getAsJsonObject throw; both end in the outer catch.
            JsonObject obj = parser.parse(result).getAsJsonObject();
            if (obj != null) {
                JsonElement jsonElement = obj.get("t");
                if (jsonElement != null) {
                    // A non-numeric "t" throws here and the message is dropped; for example
                    // {"t":22,...} selects TYPE_TOPIC below.
                    int id = jsonElement.getAsInt();
                    switch (id) {
                        case TYPE_JOIN_ROOM: // 11 加入房间
                        {
                            // The whole payload is read a second time into the chosen class;
                            // fields missing from the JSON keep their Java defaults.
                            JoinRoom joinRoom = gson.fromJson(result, JoinRoom.class);
                            if (listener != null) {
                                listener.onJoinRoom(joinRoom);
                            }
                        }
                        break;
                        case TYPE_QUIT_ROOM: // 12 退出房间
                        {
                            QuitRoom quitRoom = gson.fromJson(result, QuitRoom.class);
                            if (listener != null) {
                                listener.onQuitRoom(quitRoom);
                            }
                        }
                        break;
                        case TYPE_QUIT_ROOM_NOTIFY: // 13 退出房间通知
                        {
                            // Same payload class as TYPE_QUIT_ROOM; only the callback differs.
                            QuitRoom quitRoom = gson.fromJson(result, QuitRoom.class);
                            if (listener != null) {
                                listener.onQuitRoomNotify(quitRoom);
                            }
                        }
                        break;

                        case TYPE_FIGHT: // 21 开始PK
                        {
                            FightMsg fightMsg = gson.fromJson(result, FightMsg.class);
                            if (listener != null) {
                                listener.onFight(fightMsg);
                            }
                        }
                        break;
                        case TYPE_TOPIC: // 22 题目
                        {
                            TopicMsg topicMsg = gson.fromJson(result, TopicMsg.class);
                            if(topicMsg != null){
                                // This inner try means a failed decryption or answer parse is only
                                // logged, and the question is still delivered with answer
                                // unchanged.
                                try {
                                    if(topicMsg.sign != null) {
                                        // sign is Base64 text decrypted with the fixed key shown;
                                        // the result is expected to be JSON for AnswerMsg.
                                        String answerMsg = DecryptUtil.decryptBase64StringToString(topicMsg.sign, "<TOPIC_KEY>");
                                        if(!TextUtils.isEmpty(answerMsg)) {
                                            // Parsed with fastjson rather than the Gson instance
                                            // used for the rest of the message.
                                            topicMsg.answer = JSON.parseObject(answerMsg, AnswerMsg.class);
                                        }
                                    }
                                }catch (Exception e){
                                    LogUtil.i(TAG, "answer ee:" + e.getMessage());
                                    e.printStackTrace();
                                }
                            }

                            if (listener != null) {
                                listener.onTopic(topicMsg);
                            }
                        }
                        break;
                        case TYPE_INTEGRATION_ROOM: // 23 结算
                        {
                            InitegrationRoom initegrationRoom = gson.fromJson(result, InitegrationRoom.class);
                            if (listener != null) {
                                listener.onIntegrationRoom(initegrationRoom);
                            }
                        }
                        break;
                        case TYPE_BATTLE_NEWS: // 24 战报
                        {
                            BattleNews battleNews = gson.fromJson(result, BattleNews.class);

                            if (listener != null) {
                                listener.onBattleNews(battleNews);
                            }
                        }
                        break;

                    }
                }
            }
        } catch (Exception e) {

            // Parse and type errors from the block above end here, and so do exceptions thrown
            // inside a listener callback; the message is dropped after the stack trace is printed.
            e.printStackTrace();
        }

    }

    /**
     * Has one method per TYPE_ constant; onQuitRoom and onQuitRoomNotify both receive QuitRoom.
     * Each method runs on whatever thread calls handlerMsg.
     */
    public interface MessageListener {
        void onJoinRoom(JoinRoom joinRoom);

        void onQuitRoom(QuitRoom quitRoom);

        void onQuitRoomNotify(QuitRoom quitRoom);

        void onFight(FightMsg fightMsg);

        void onTopic(TopicMsg topicMsg);

        void onIntegrationRoom(InitegrationRoom initegrationRoom);

        void onBattleNews(BattleNews battleNews);
    }
}
