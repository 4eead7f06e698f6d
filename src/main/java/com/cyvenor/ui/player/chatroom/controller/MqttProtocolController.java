/*
 * Turns chat-room MQTT messages into listener callbacks. handlerMsg inflates the zlib payload, or
 * keeps the raw bytes if inflating fails, and reads it as a JSON object of message arrays. It then
 * sends each message to the listener by its t and mt codes: chat messages (t 2001) go to onChatMsg
 * or onSystemMsg by mt, notices (t 6) go to onNoticeMsg, and any other code is dropped. Parsed
 * messages are gathered in one list held in a field and cleared at the start of each parse, so
 * every call overwrites the previous call's list.
 */
package com.cyvenor.ui.player.chatroom.controller;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.live.tools.toolkit.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.zip.Inflater;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * mqtt聊天室协议解析控制类
 */
public class MqttProtocolController {
    /**
     * The mt values are read only when t is MSG_TYPE_CHAT.
     */
    public static final int MT_CHAT = 0;
    public static final int MT_SYSTEM = 1;

    public static final int MSG_TYPE_ROOM_STATUS = 401; // 开播状态
    public static final int MSG_TYPE_NOTICE = 6; //跑马灯
    /**
     * The outer t code for chat; inside it, mt picks chat or system.
     */
    private static final int MSG_TYPE_CHAT = 2001;
    private static final String TAG = MqttProtocolController.class.getSimpleName();

    /**
     * Created on first use and reused by parseJson. The local data array in handlerMsg has the
     * same name and shadows this field.
     */
    private List<TextChatMsg> data;

    public interface ChatMsgListener {
        void onChatMsg(TextChatMsg data);

        void onSystemMsg(TextChatMsg data);

        void onNoticeMsg(TextChatMsg data);
    }

    /**
     * May be null. Each dispatch checks for null, so without a listener messages are still parsed
     * but then dropped.
     */
    private ChatMsgListener listener;

    public MqttProtocolController(ChatMsgListener listener) {
        this.listener = listener;
    }

    @WithTryCatchRuntime
    public void handlerMsg(MqttMessage mqttMessage) {
        if(mqttMessage == null) {
            return;
        }
        // A payload that is not zlib comes back unchanged, so plain JSON also gets through.
        byte[] data = decompressZlib(mqttMessage.getPayload());
        if(data == null || data.length == 0) {
            return;
        }
        // Decoded with the platform default charset.
        String json = new String(data);
        LogUtil.i(TAG, "chatroom mqtt handlerMsg:" + json);
        if(TextUtils.isEmpty(json)) {
            return;
        }
        try {
            List<TextChatMsg> textChatMsgList = parseJson(json);
            for(TextChatMsg textChatMsg : textChatMsgList) {
                // For example, {"t":2001,"mt":1} reaches onSystemMsg, and {"t":6} reaches
                // onNoticeMsg whatever its mt is.
                if(textChatMsg.t == MSG_TYPE_CHAT) {
                    // An mt other than MT_CHAT or MT_SYSTEM falls through with no callback.
                    switch(textChatMsg.mt) {
                        case MT_CHAT:
                            if(listener != null) {
                                listener.onChatMsg(textChatMsg);
                            }
                            break;

                        case MT_SYSTEM:
                            if(listener != null) {
                                listener.onSystemMsg(textChatMsg);
                            }
                            break;
                    }
                } else if(textChatMsg.t == MSG_TYPE_NOTICE) {
                    if(listener != null) {
                        listener.onNoticeMsg(textChatMsg);
                    }
                }
            }
        } catch(Exception e) {
            // If a listener throws, the remaining messages of this payload are skipped and the
            // error is only printed.
            e.printStackTrace();
        }
    }

    /**
     * bytes zlib解压，解压失败时返回原数据
     */
    @WithTryCatchRuntime
    private static byte[] decompressZlib(final byte[] data) {
        final Inflater inflater = new Inflater();
        inflater.reset();
        inflater.setInput(data);

        byte[] result = data;
        final ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
        try {
            final byte[] buf = new byte[1024];
            // Inflates in 1024-byte chunks. For example, 3000 bytes of output take three passes
            // that write 1024, 1024 and 952 bytes.
            while(!inflater.finished()) {
                int count = inflater.inflate(buf);
                // Zero output with the input used up means a truncated stream, and a stream that
                // needs a dictionary cannot be inflated here. Breaking in both cases stops the
                // loop from spinning forever.
                if(count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                o.write(buf, 0, count);
            }
            // Only a complete stream replaces the raw bytes; after a break, result is still the
            // input.
            if(inflater.finished()) {
                result = o.toByteArray();
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(o);
        }
        // Releases the inflater's native zlib memory.
        inflater.end();
        return result;
    }

    @WithTryCatchRuntime
    private List<TextChatMsg> parseJson(@NonNull String json) {
        if(data == null) {
            data = new ArrayList<>();
        }
        data.clear();
        try {
            // Expects an object whose every value is an array of message objects, with the key
            // names ignored. For example, {"a":[m1,m2],"b":[m3]} yields three messages.
            JSONObject objectJSON = JSON.parseObject(json);
            Set<String> keys = objectJSON.keySet();
            JSONArray array;
            for(String key : keys) {
                array = objectJSON.getJSONArray(key);
                int size = array.size();
                if(size > 0) {
                    for(int i = 0; i < size; i++) {
                        TextChatMsg msg = array.getObject(i, TextChatMsg.class);
                        data.add(msg);
                    }
                }
            }
        } catch(Throwable e) {
            // If parsing fails partway, the messages added before the failure are kept and
            // returned.
            e.printStackTrace();
        }
        // This is the shared field, so the caller must finish with it before the next call clears
        // it.
        return data;
    }

    /**
     * 消息对象
     */
    /**
     * The owner's play action that the room pushes to its viewers: t is 1 play, 2 pause, 3 seek,
     * 4 another video; vid the video and p the position in seconds.
     */
    public static class PlayAction implements JsonInterface {
        private static final long serialVersionUID = 1L;

        public int t;
        public int vid;
        public int p;
    }

    /**
     * fastjson fills one of these from each array element. Only t and mt are read here; the other
     * fields pass to the listener untouched.
     */
    public static class TextChatMsg implements JsonInterface {

        private static final long serialVersionUID = -5757358145217880360L;
        public String uuid;
        /**
         * Picks chat or system only when t is MSG_TYPE_CHAT; any other value gets no callback.
         */
        public int mt;
        public int o;
        public String n;
        public int vip;
        public int t; // 消息展示类型
        public int id;
        public String a;
        public String c;
        public int duration;
        public int s;
        public int order; // notice (t 6): the programme that the room plays now
    }
}
