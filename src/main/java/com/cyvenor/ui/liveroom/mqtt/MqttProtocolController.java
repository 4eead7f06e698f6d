/*
 * Decodes each live-room MQTT payload as JSON, reads its integer key "t" and passes the message to
 * one callback of the ProtocolListener given to the constructor. Most types are deserialized by
 * Gson into one of the nested classes. Types 2 and 3 both become a Gift but reach different
 * callbacks, and the six system notice types all become a SystemNotifyMsg. The four status codes
 * and the room-closed type carry no object and fire callbacks without arguments. Empty payloads,
 * unknown types and parse failures produce no callback.
 */
package com.cyvenor.ui.liveroom.mqtt;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyvenor.json.JsonInterface;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Mqtt 消息处理
 */

public class MqttProtocolController {

    /**
     * Values match the "t" key of the payload and are not assigned in order, e.g. focusType is 17
     * and popularityType 71; a new type needs a value no other case label uses, because duplicate
     * case constants do not compile.
     */
    public static final int wordNewsType = 1;
    public static final int giftType = 2;
    public static final int giftBroadcastType = 3;
    public static final int yellingType = 4;
    public static final int enterRoomType = 5;

    public static final int focusType = 17;
    public static final int onlineUserType = 6;
    public static final int popularityType = 71;
    public static final int systemNoticeType21 = 21;
    public static final int systemNoticeType22 = 22;
    public static final int systemNoticeType23 = 23;
    public static final int systemNoticeType24 = 24;
    public static final int systemNoticeType18 = 18;
    public static final int systemNoticeType13 = 13;
    public static final int anchorExitType = 7;
    public static final int roomClosedType = 8;


    /**
     * Status codes travel in the same "t" key as the message types; dispatchMessage only signals
     * them and ignores every other key of such a payload.
     */
    public static final int status1008 = 1008;
    public static final int status1011 = 1011;
    public static final int status1010 = 1010;
    public static final int status1900 = 1900;
    /**
     * Only the constructor sets this field, and each case checks it for null, so with a null
     * listener a message is still parsed and then dropped.
     */
    private ProtocolListener listener;

    public MqttProtocolController(ProtocolListener listener) {
        this.listener = listener;
    }

    /**
     * Runs each callback synchronously on the caller's thread, so listeners run on the same thread
     * as the code that calls dispatchMessage.
     */
    public void dispatchMessage(MqttMessage message) {
        if (message == null) {
            return;
        }
        // Each early return below drops the message silently: a null message, a null or
        // zero-length payload, or text that decodes to empty.
        byte[] bytes = message.getPayload();
        if (bytes == null || bytes.length == 0) {
            return;
        }
        // Bytes are decoded with the platform default charset.
        String payLoad = new String(bytes);
        if (TextUtils.isEmpty(payLoad)) {
            return;
        }
        try {
            // A new Gson is built per message, and the payload is parsed twice: once into a tree
            // to read "t", then again into the target class.
            Gson gson = new Gson();
            // A payload that is not JSON, or is a JSON array or primitive, throws here and is
            // handled by the catch at the end.
            JsonObject json = new JsonParser().parse(payLoad).getAsJsonObject();
            if (json == null) {
                return;
            }
            JsonElement t = json.get("t");
            if (t == null) {
                return;
            }
            // A string value is parsed as a number, so {"t":"5"} dispatches as enterRoomType; a
            // non-numeric value such as "abc" throws and is caught below.
            int msgType = t.getAsInt();
            switch (msgType) {
                case wordNewsType:
                    WordNews wordNews = gson.fromJson(payLoad, WordNews.class);
                    if (listener != null) {
                        listener.onWordNews(wordNews);
                    }
                    break;
                case giftType:
                    Gift gift = gson.fromJson(payLoad, Gift.class);
                    if (listener != null) {
                        listener.onGift(gift);
                    }
                    break;
                // Uses the same Gift class as giftType; only the callback differs.
                case giftBroadcastType:
                    Gift bgift = gson.fromJson(payLoad, Gift.class);
                    if (listener != null) {
                        listener.onGiftBroadcast(bgift);
                    }
                    break;
                case yellingType:
                    YellingMsg yellingMsg = gson.fromJson(payLoad, YellingMsg.class);
                    if (listener != null) {
                        listener.onYelling(yellingMsg);
                    }
                    break;
                case onlineUserType:
                    OnlineUserMsg onlineUserMsg = gson.fromJson(payLoad, OnlineUserMsg.class);
                    if (listener != null) {
                        listener.onOnlineUser(onlineUserMsg);
                    }
                    break;
                case anchorExitType:
                    AnchorExitMsg anchorExitMsg = gson.fromJson(payLoad, AnchorExitMsg.class);
                    if (listener != null) {
                        listener.onAnchorExit(anchorExitMsg);
                    }
                    break;
                // The six system notice cases share SystemNotifyMsg; the listener method chosen
                // tells them apart, and the object's t field keeps the number too.
                case systemNoticeType21:
                    SystemNotifyMsg systemNotifyMsg21 = gson.fromJson(payLoad, SystemNotifyMsg.class);
                    if (listener != null) {
                        listener.onSystemNotice21(systemNotifyMsg21);
                    }
                    break;
                case systemNoticeType22:
                    SystemNotifyMsg systemNotifyMsg22 = gson.fromJson(payLoad, SystemNotifyMsg.class);
                    if (listener != null) {
                        listener.onSystemNotice22(systemNotifyMsg22);
                    }
                    break;
                case systemNoticeType23:
                    SystemNotifyMsg systemNotifyMsg23 = gson.fromJson(payLoad, SystemNotifyMsg.class);
                    if (listener != null) {
                        listener.onSystemNotice23(systemNotifyMsg23);
                    }
                    break;
                case systemNoticeType24:
                    SystemNotifyMsg systemNotifyMsg24 = gson.fromJson(payLoad, SystemNotifyMsg.class);
                    if (listener != null) {
                        listener.onSystemNotice24(systemNotifyMsg24);
                    }
                    break;
                case systemNoticeType18:
                    SystemNotifyMsg systemNotifyMsg18 = gson.fromJson(payLoad, SystemNotifyMsg.class);
                    if (listener != null) {
                        listener.onSystemNotice18(systemNotifyMsg18);
                    }
                    break;
                case systemNoticeType13:
                    SystemNotifyMsg systemNotifyMsg13 = gson.fromJson(payLoad, SystemNotifyMsg.class);
                    if (listener != null) {
                        listener.onSystemNotice13(systemNotifyMsg13);
                    }
                    break;
                case enterRoomType:
                    EnterLiveRoom enterLiveRoom = gson.fromJson(payLoad, EnterLiveRoom.class);
                    if (listener != null) {
                        listener.onEnterRoom(enterLiveRoom);
                    }
                    break;
                // Status cases deserialize nothing, so no payload content reaches the listener.
                case status1011:
                    if (listener != null) {
                        listener.onStatus1011();
                    }
                    break;
                case status1010:
                    if (listener != null) {
                        listener.onStatus1010();
                    }
                    break;
                case status1008:
                    if (listener != null) {
                        listener.onStatus1008();
                    }
                    break;
                case status1900:
                    if (listener != null) {
                        listener.onStatus1900();
                    }
                    break;
                // Type 8 maps to onStreamEnded and is separate from anchorExitType 7, which
                // carries an AnchorExitMsg.
                case roomClosedType:
                    if (listener != null) {
                        listener.onStreamEnded();
                    }
                    break;
                case focusType:
                    FocusMsg focusMsg = gson.fromJson(payLoad, FocusMsg.class);
                    if (listener != null) {
                        listener.onFocus(focusMsg);
                    }
                    break;
                case popularityType:
                    PopularityMsg popularityMsg = gson.fromJson(payLoad, PopularityMsg.class);
                    if (listener != null) {
                        listener.onPopularity(popularityMsg);
                    }
                    break;
                // Any other value, e.g. t = 9, is ignored without a callback.
                default:
                    break;
            }
        } catch (Exception e) {
            // Exceptions from parsing and from listener callbacks alike end up here; a callback
            // that throws only ends the current dispatch, and later messages are still handled.
            e.printStackTrace();
        }
    }

    /**
     * Implementers must provide all twenty methods; for each message that is dispatched, at most
     * one of them is called.
     */
    public interface ProtocolListener {
        void onWordNews(WordNews wordNews);

        void onGift(Gift gift);

        void onGiftBroadcast(Gift gift);

        void onYelling(YellingMsg yellingMsg);

        void onOnlineUser(OnlineUserMsg onlineUserMsg);

        void onAnchorExit(AnchorExitMsg anchorExitMsg);

        void onSystemNotice21(SystemNotifyMsg systemNotifyMsg);

        void onSystemNotice22(SystemNotifyMsg systemNotifyMsg);

        void onSystemNotice23(SystemNotifyMsg systemNotifyMsg);

        void onSystemNotice24(SystemNotifyMsg systemNotifyMsg);

        void onSystemNotice18(SystemNotifyMsg systemNotifyMsg);

        void onSystemNotice13(SystemNotifyMsg systemNotifyMsg);

        void onEnterRoom(EnterLiveRoom enterLiveRoom);

        void onStatus1011();

        void onStatus1010();

        void onStatus1008();

        void onStatus1900();

        void onStreamEnded();

        void onFocus(FocusMsg focusMsg);

        void onPopularity(PopularityMsg popularityMsg);
    }

    // Field names below are the JSON keys Gson maps from the payload.

    public static class WordNews implements JsonInterface {
        /**
         * Every nested class keeps t, so the type number survives deserialization; keys missing
         * from the payload leave ints at 0 and Strings at null.
         */
        public int t;
        public String u;
        public String n;
        public String c;

        public int r;
        public int g;
        public int l;

        /**
         * Prints the ints r, g and l inside quotes, e.g. r='3', unlike the other classes.
         */
        @Override
        public String toString() {
            return "WordNews{" +
                    "t=" + t +
                    ", u='" + u + '\'' +
                    ", n='" + n + '\'' +
                    ", c='" + c + '\'' +
                    ", r='" + r + '\'' +
                    ", g='" + g + '\'' +
                    ", l='" + l + '\'' +
                    '}';
        }
    }

    /**
     * Filled for both giftType and giftBroadcastType payloads.
     */
    public static class Gift implements JsonInterface {

        public int t;
        public String u;
        public String n;
        public String a;
        public int co;
        public int p;
        public String tp;
        public String tu;

        public int r;
        public int g;
        public int h;
        public int l;
        public int d;

        @Override
        public String toString() {
            return "Gift{" +
                    "t=" + t +
                    ", u='" + u + '\'' +
                    ", n='" + n + '\'' +
                    ", a='" + a + '\'' +
                    ", co=" + co +
                    ", p=" + p +
                    ", tp='" + tp + '\'' +
                    ", tu='" + tu + '\'' +
                    ", r=" + r +
                    ", g=" + g +
                    ", h=" + h +
                    ", l=" + l +
                    ", d=" + d +
                    '}';
        }
    }

    /**
     * Has the same keys as Gift except d.
     */
    public static class YellingMsg implements JsonInterface {
        public int t;
        public String u;
        public String n;
        public String a;
        public int p;
        public int co;
        public String tp;
        public String tu;

        public int r;
        public int g;
        public int h;
        public int l;

        @Override
        public String toString() {
            return "YellingMsg{" +
                    "t=" + t +
                    ", u='" + u + '\'' +
                    ", n='" + n + '\'' +
                    ", a='" + a + '\'' +
                    ", p=" + p +
                    ", co=" + co +
                    ", tp='" + tp + '\'' +
                    ", tu='" + tu + '\'' +
                    ", r=" + r +
                    ", g=" + g +
                    ", h=" + h +
                    ", l=" + l +
                    '}';
        }
    }

    /**
     * Carries only o besides the type number.
     */
    public static class OnlineUserMsg implements JsonInterface {
        public int t;
        public int o;

        @Override
        public String toString() {
            return "OnlineUserMsg{" +
                    "t=" + t +
                    ", o=" + o +
                    '}';
        }

    }

    public static class EnterLiveRoom implements JsonInterface {
        public int t;
        public String n;
        public int r;
        public int g;
        public int l;

        @Override
        public String toString() {
            return "EnterLiveRoom{" +
                    "t=" + t +
                    ", n='" + n + '\'' +
                    ", r=" + r +
                    ", g=" + g +
                    ", l=" + l +
                    '}';
        }
    }

    /**
     * Carries only c besides the type number.
     */
    public static class FocusMsg implements JsonInterface {
        public int t;
        public String c;

        @Override
        public String toString() {
            return "FocusMsg{" +
                    "t=" + t +
                    ", c='" + c + '\'' +
                    '}';
        }
    }

    /**
     * Carries h and tu besides the type number.
     */
    public static class PopularityMsg implements JsonInterface {
        public int t;
        public int h;
        public String tu;

        @Override
        public String toString() {
            return "PopularityMsg{" +
                    "t=" + t +
                    ", h=" + h +
                    ", tu='" + tu + '\'' +
                    '}';
        }
    }

    /**
     * 系统通知消息
     */
    public static class SystemNotifyMsg implements JsonInterface {
        /**
         * t is one of 13, 18, 21, 22, 23 or 24, matching the callback that received this object.
         */
        public int t;
        public String u;
        public String n;
        public String sn;
        public String c;

        @Override
        public String toString() {
            return "SystemNotifyMsg{" +
                    "t=" + t +
                    ", u='" + u + '\'' +
                    ", n='" + n + '\'' +
                    ", sn='" + sn + '\'' +
                    ", c='" + c + '\'' +
                    '}';
        }
    }

    /**
     * 主播退场消息
     */
    public static class AnchorExitMsg implements JsonInterface {
        /**
         * Filled only for anchorExitType (7) payloads.
         */
        public int t;
        public String u;
        public String n;
        public String a;
        public String tu;
        @Override
        public String toString() {
            return "AnchorExitMsg{" +
                    "t=" + t +
                    ", u='" + u + '\'' +
                    ", n='" + n + '\'' +
                    ", a='" + a + '\'' +
                    ", tu='" + tu + '\'' +
                    '}';
        }
    }

}
