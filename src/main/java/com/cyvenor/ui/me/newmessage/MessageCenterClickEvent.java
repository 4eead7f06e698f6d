/*
 * Reports message-center click statistics. A lazily created shared instance wraps one ClickEvent.
 * Each report method packs its arguments into a JSON object of string values and sends it as an
 * EventClickData under the "msgc" group, with its own sub-code.
 */
package com.cyvenor.ui.me.newmessage;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class MessageCenterClickEvent {

    public ClickEvent clickEvent;
    /**
     * Set on the first obtain call. Later calls return this instance and do not use their Context
     * argument.
     */
    public static MessageCenterClickEvent instance;

    public MessageCenterClickEvent(Context context) {
        clickEvent = ClickEvent.createEvent(context);
    }

    public static MessageCenterClickEvent obtain(Context context) {
        if (instance == null)
            instance = new MessageCenterClickEvent(context);
        return instance;
    }

    /**
     * 消息中心点击上报
     */
    @WithTryCatchRuntime
    public void reportMain(String idx, String login, String from, String type) {
        JSONObject object = new JSONObject();
        object.put("idx", idx);
        object.put("login", login);
        object.put("from", from);
        object.put("type", type);
        // Sub-code "1" marks the main entry click. The other methods use "2" for comment, "3" for
        // praise, "4" for Fantuan and "5" for notification.
        EventClickData data = new EventClickData("msgc", "1", object.toString());
        clickEvent.reportDataNormal(data);
    }

    /**
     * 消息 评论按钮点击事件
     */
    @WithTryCatchRuntime
    public void reportComment(String idx, String result, int num) {
        JSONObject object = new JSONObject();
        object.put("idx", idx);
        object.put("result", result);
        // The count is sent as a string, so a num of 7 appears as "num":"7" in the payload.
        object.put("num", String.valueOf(num));
        EventClickData data = new EventClickData("msgc", "2", object.toString());
        clickEvent.reportDataNormal(data);
    }

    /**
     * 消息 赞按钮点击事件
     */
    @WithTryCatchRuntime
    public void reportPraise(String idx, String result, int num) {
        JSONObject object = new JSONObject();
        object.put("idx", idx);
        object.put("result", result);
        object.put("num", String.valueOf(num));
        EventClickData data = new EventClickData("msgc", "3", object.toString());
        clickEvent.reportDataNormal(data);
    }

    /**
     * 消息 通知按钮点击事件
     */
    @WithTryCatchRuntime
    public void reportNotifation(String idx, String result, int num) {
        JSONObject object = new JSONObject();
        object.put("idx", idx);
        object.put("result", result);
        object.put("num", String.valueOf(num));
        // Notification uses "5" while the Fantuan report below uses "4", so the codes do not
        // follow the order of the methods.
        EventClickData data = new EventClickData("msgc", "5", object.toString());
        clickEvent.reportDataNormal(data);
    }

    /**
     * 消息 Fantuan 点击事件
     */
    @WithTryCatchRuntime
    public void reportFantuan(String idx, String result, int num) {
        JSONObject object = new JSONObject();
        object.put("idx", idx);
        object.put("result", result);
        object.put("num", String.valueOf(num));
        EventClickData data = new EventClickData("msgc", "4", object.toString());
        clickEvent.reportDataNormal(data);
    }
}
