/*
 * Models one chat or barrage message shown in the live room, with int constants for message types
 * and bounds for user level. converChatData builds an instance from a raw MQTT item, copying its
 * short-named fields one to one into readable fields, so the rest of the room code can work with
 * this single shape.
 */
package com.cyvenor.ui.liveroom.bean;

import android.support.annotation.Nullable;

import com.cyvenor.ui.liveroom.mqtt.LiveMqttMessage;

import java.io.Serializable;

/**
 * <p>
 * 弹幕消息对象
 */
public class LiveChatDataEntity implements Serializable {

    private static final long serialVersionUID = -7958228326443409884L;
    /**
     * Type codes are not contiguous: chat codes stay below 100, while the player state codes for
     * pause, resume, bad network and background sit between 1008 and 2008. Match them by constant
     * rather than by range.
     */
    public static final int CHAT_TYPE_DANMO = 0;            //自接弹幕
    public static final int CHAT_TYPE_JOIN_IN = 5;          //加入房间
    public static final int CHAT_TYPE_LIVE_END = 7;         //直播结束
    public static final int CHAT_TYPE_LIVE_PASS_PAUSE = 2008;         //直播页切到后台
    public static final int CHAT_TYPE_LIVE_RESUME = 1010;         //视频恢复播放
    public static final int CHAT_TYPE_LIVE_BAD_NETWORK = 1011;    //直播网络不佳
    public static final int CHAT_TYPE_LIVE_PAUSE = 1008;    //暂停直播
    public static final int CHAT_TYPE_SYSTEM_MSG = 13;      //系统公告
    public static final int CHAT_TYPE_CONTENT = 1;          //普通用户发言
    public static final int CHAT_TYPE_GIFT_LARGE = 2;       //大礼物消息
    public static final int CHAT_TYPE_GIFT_SMALL = 3;       //小礼物消息
    public static final int CHAT_TYPE_ONLINE_COUNT = 6;     //在线人数更新
    public static final int CHAT_TYPE_STAR_CHANGE = 21;     //主播切换
    public static final int CHAT_TYPE_STAR_HOT_CHANGE = 71; //主播热度值切换
    public static final int CHAT_TYPE_GIFT_SHOUT = 4;
    public static final int CHAT_TYPE_SET_CTRL = 22;
    public static final int CHAT_TYPE_CANCEL_CTRL = 23;
    public static final int CHAT_TYPE_SET_GAG = 24;
    public static final int CHAT_TYPE_CANCEL_GAG = 18;
    public static final int CHAT_TYPE_FOLLOWER = 17;
    public static final int CHAT_TYPE_LIVE_MESSAGE = 9;

    /**
     * Level bounds run from 1 to 80, but nothing in this class clamps level to them.
     */
    public static final int USER_LEVEL_MIN = 1;
    public static final int USER_LEVLE_MAX = 80;

    public long onLine;
    public int grade;
    public String uuid;                     //用户uuid
    public String avatar;                   //用户头像
    public String nickname;                 //用户昵称
    public String tip;                      //用户角标
    public String hotValue;
    public String content;                  //内容
    public int type;                        //弹幕的类型
    public long productId;
    public String targetUuid;
    public String barrageContent;           //自发弹幕内容
    public long count;
    public int role;
    public String leadNick;
    public int level;                       //用户等级
    public String giftPhoto;
    public int inputSource;                 //弹幕来源

    /**
     * Returns null for a null message. Otherwise it copies each mapped field into a new instance.
     */
    @Nullable
    public static LiveChatDataEntity converChatData(LiveMqttMessage.LiveItemMqttMessage mqttMessage) {
        if (mqttMessage == null) {
            return null;
        } else {
            LiveChatDataEntity chatData = new LiveChatDataEntity();
            chatData.type = mqttMessage.t;
            chatData.uuid = mqttMessage.u;
            chatData.avatar = mqttMessage.a;
            chatData.content = mqttMessage.c;
            // The same c text first fills both content and barrageContent.
            chatData.barrageContent = mqttMessage.c;
            chatData.targetUuid = mqttMessage.tu;
            chatData.count = mqttMessage.co;
            chatData.grade = mqttMessage.g;
            chatData.productId = mqttMessage.p;
            chatData.hotValue = mqttMessage.h;
            chatData.leadNick = mqttMessage.sn;
            chatData.level = mqttMessage.l;
            chatData.nickname = mqttMessage.n;
            chatData.role = mqttMessage.r;
            chatData.onLine = mqttMessage.o;
            chatData.tip = mqttMessage.tp;
            // inputSource is fixed at 0 for messages built from MQTT.
            chatData.inputSource = 0;
            // content is set again here from title, so on return content holds the message's
            // title, while barrageContent still holds c.
            chatData.content = mqttMessage.title;
            return  chatData;
        }
    }
}
