/*
 * Takes a parsed LiveMqttMessage, converts each of its items to LiveChatDataEntity, and passes it
 * to the callback of one MqttEventListener that matches the entity's type number. handlerMsg
 * routes the work through LibTryCatchRuntimeAspect, and its closure reaches handlerMsgBody, which
 * walks the items in list order. For the first four types, live items sent by this device are
 * dropped, while history replays still deliver them. If one item fails, the rest are still
 * dispatched, and the first exception is thrown after the loop ends.
 */
package com.cyvenor.ui.liveroom.mqtt;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 直播间消息协议分发控制器
 *
 */
public class LiveMqttProtocolController {

    static {
        initJoinPoints();
    }

    /**
     * Gets one call per dispatched item. The five room-state events (8, 1008, 1010, 1011, 1900)
     * carry no data, and every other method receives the converted entity, which handlerMsgBody
     * never passes as null, not even to jumpH5.
     */
    public interface MqttEventListener {
        // 1 文字消息，2 大厅礼物，3 直播间礼物，4 文字彩蛋，5 系统消息，6 在线人数，7 关注提醒，8 直播暂停
        // 17=红包 71=聊天消息 10001=跳转H5
        public void wordNews(@NonNull LiveChatDataEntity chatDataEntity); // 1

        public void bigGift(@NonNull LiveChatDataEntity chatDataEntity); // 2

        public void smallGift(@NonNull LiveChatDataEntity chatDataEntity); // 3

        public void yellingMsg(@NonNull LiveChatDataEntity chatDataEntity); // 4

        public void systemMessage(@NonNull LiveChatDataEntity chatDataEntity); // 5

        public void onlineUserCount(@NonNull LiveChatDataEntity chatDataEntity); // 6

        public void followNotice(@NonNull LiveChatDataEntity chatDataEntity); // 7

        public void livePause(); // 8

        public void jumpH5(@Nullable LiveChatDataEntity chatDataEntity); // 10001

        public void chatMessage(@NonNull LiveChatDataEntity chatDataEntity); // 71

        public void fansClub(@NonNull LiveChatDataEntity chatDataEntity); // 21

        public void noble(@NonNull LiveChatDataEntity chatDataEntity); // 22

        public void lottery(@NonNull LiveChatDataEntity chatDataEntity); // 23

        public void guardian(@NonNull LiveChatDataEntity chatDataEntity); // 24

        public void roomKicked(); // 1008

        public void roomLimit(); // 1010

        public void roomClosed(); // 1011

        public void reportRoom(); // 1900

        public void roomAdmin(@NonNull LiveChatDataEntity chatDataEntity);  // 13 设置/取消管理员

        public void banned(@NonNull LiveChatDataEntity chatDataEntity);  // 18 设置/取消禁言

        public void redPacket(@NonNull LiveChatDataEntity chatDataEntity);  // 17 红包消息
    }

    /**
     * Set only by the constructor, yet each dispatch still checks it for null before calling.
     */
    private MqttEventListener listener;

    /**
     * The single listener that every item of later handlerMsg calls is dispatched to.
     */
    public LiveMqttProtocolController(@NonNull MqttEventListener listener) {
        this.listener = listener;
    }

    /**
     * WORD_NEWS：文字消息
     * BIG_GIFT：大厅礼物
     * SMALL_GIFT：直播间礼物
     * YELLING_MSG：喊话彩蛋
     * SYSTEM_MSG：系统消息
     * ONLINE_USER_COUNT：在线用户人数
     * FOLLOW_NOTICE：关注提醒
     * LIVE_PAUSE：直播暂停
     * JUMP_H5：跳转H5
     * CHAT_MSG：聊天消息
     * LOTTERY：抽奖
     */
    public static final int WORD_NEWS = 1;
    /**
     * These values are matched against the entity's type in handlerMsgBody; types 1 to 7, 21 to 23
     * and 71 are matched there by literal numbers, so changing one of those constants does not
     * change dispatch.
     */
    public static final int BIG_GIFT = 2;
    public static final int SMALL_GIFT = 3;
    public static final int YELLING_MSG = 4;
    public static final int SYSTEM_MSG = 5;
    public static final int ONLINE_USER_COUNT = 6;
    public static final int FOLLOW_NOTICE = 7;
    public static final int LIVE_PAUSE = 8;
    public static final int ROOM_ADMIN = 13;
    public static final int BANNED = 18;
    public static final int LIVE_GUARDIAN = 24;
    public static final int JUMP_H5 = 10001;
    public static final int REPORT_ROOM = 1900;
    public static final int ROOM_CLOSED = 1011;
    public static final int ROOM_KICKED = 1008;
    public static final int ROOM_LIMIT = 1010;
    public static final int CHAT_MSG = 71;
    public static final int FANS_CLUB = 21;
    public static final int NOBLE = 22;
    public static final int LOTTERY = 23;

    public static final int RED_PACKET = 17;

    @WithTryCatchRuntime
    void handlerMsg(@Nullable LiveMqttMessage mqttMessage, boolean historyMsg) throws Throwable {
        // The boolean is boxed so it can sit in the join point's argument list and in the state
        // array, which holds this, the message, the boxed flag and the join point in that order.
        JoinPoint joinPoint = Factory.makeJP(handlerMsgJoinPoint, this, this, mqttMessage, Conversions.booleanObject(historyMsg));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, mqttMessage, Conversions.booleanObject(historyMsg), joinPoint};
        aspect.excuteWithTryCatch(new HandlerMsgClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void handlerMsgBody(LiveMqttProtocolController controller, LiveMqttMessage mqttMessage, boolean historyMsg, JoinPoint joinPoint) throws Throwable {
        // A null message, a null list or an empty list dispatches nothing; getMqttDatas goes
        // through the aspect each time it is called here, up to three times per message.
        if (mqttMessage != null && mqttMessage.getMqttDatas() != null && !mqttMessage.getMqttDatas().isEmpty()) {
            // Keeps the first exception from any item so the remaining items are still dispatched
            // before it is thrown.
            Exception failure = null;
            for (LiveMqttMessage.LiveItemMqttMessage item : mqttMessage.getMqttDatas()) {
                try {
                    // An item that does not convert to an entity is skipped and does not count as
                    // a failure.
                    LiveChatDataEntity chatDataEntity = LiveChatDataEntity.converChatData(item);
                    if (chatDataEntity == null) {
                        continue;
                    }
                    // 自己发送的实时消息不再分发，历史消息照常分发
                    boolean posted = !TextUtils.equals(chatDataEntity.uuid, AppBaseInfoUtil.getUUId()) || historyMsg;
                    // Dispatches on the converted entity's type, not on any field of the raw item.
                    switch (chatDataEntity.type) {
                        case 1:
                            if (controller.listener != null && posted) {
                                controller.listener.wordNews(chatDataEntity);
                            }
                            break;
                        case 2:
                            if (controller.listener != null && posted) {
                                controller.listener.bigGift(chatDataEntity);
                            }
                            break;
                        case 3:
                            if (controller.listener != null && posted) {
                                controller.listener.smallGift(chatDataEntity);
                            }
                            break;
                        case 4:
                            if (controller.listener != null && posted) {
                                controller.listener.yellingMsg(chatDataEntity);
                            }
                            break;
                        // From type 5 on, posted is not checked, so these items reach the listener
                        // whoever sent them, including this device's own live messages.
                        case 5:
                            if (controller.listener != null) {
                                controller.listener.systemMessage(chatDataEntity);
                            }
                            break;
                        case 6:
                            if (controller.listener != null) {
                                controller.listener.onlineUserCount(chatDataEntity);
                            }
                            break;
                        case 7:
                            if (controller.listener != null) {
                                controller.listener.followNotice(chatDataEntity);
                            }
                            break;
                        case 21:
                            if (controller.listener != null) {
                                controller.listener.fansClub(chatDataEntity);
                            }
                            break;
                        case 22:
                            if (controller.listener != null) {
                                controller.listener.noble(chatDataEntity);
                            }
                            break;
                        case 23:
                            if (controller.listener != null) {
                                controller.listener.lottery(chatDataEntity);
                            }
                            break;
                        case 71:
                            if (controller.listener != null) {
                                controller.listener.chatMessage(chatDataEntity);
                            }
                            break;
                        case ROOM_ADMIN:
                            if (controller.listener != null) {
                                controller.listener.roomAdmin(chatDataEntity);
                            }
                            break;
                        case BANNED:
                            if (controller.listener != null) {
                                controller.listener.banned(chatDataEntity);
                            }
                            break;
                        case LIVE_GUARDIAN:
                            if (controller.listener != null) {
                                controller.listener.guardian(chatDataEntity);
                            }
                            break;
                        // The room-state types call no-argument methods, so none of the entity's
                        // fields reach the listener.
                        case LIVE_PAUSE:
                            if (controller.listener != null) {
                                controller.listener.livePause();
                            }
                            break;
                        case JUMP_H5:
                            if (controller.listener != null) {
                                controller.listener.jumpH5(chatDataEntity);
                            }
                            break;
                        case RED_PACKET:
                            if (controller.listener != null) {
                                controller.listener.redPacket(chatDataEntity);
                            }
                            break;
                        case ROOM_KICKED:
                            if (controller.listener != null) {
                                controller.listener.roomKicked();
                            }
                            break;
                        case ROOM_CLOSED:
                            if (controller.listener != null) {
                                controller.listener.roomClosed();
                            }
                            break;
                        case ROOM_LIMIT:
                            if (controller.listener != null) {
                                controller.listener.roomLimit();
                            }
                            break;
                        case REPORT_ROOM:
                            if (controller.listener != null) {
                                controller.listener.reportRoom();
                            }
                            break;
                        // Types with no case here, such as 19 or 1009, are passed over without
                        // error.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failure == null) {
                        failure = e;
                    }
                }
            }
            if (failure != null) {
                // Rethrows the first failure after every item has been tried; later failures were
                // only printed.
                throw failure;
            }
        }
    }

    // ==============================================
    // ============ 以下是AspectJ代码 ================
    // ==============================================

    private static JoinPoint.StaticPart handlerMsgJoinPoint;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory Factory =
                new org.aspectj.runtime.reflect.Factory("LiveMqttProtocolController.java", LiveMqttProtocolController.class);
        // Records handlerMsg as package-private ("0"), taking a LiveMqttMessage named mqttMessage
        // and a boolean named historyMsg, and returning void.
        handlerMsgJoinPoint = Factory.makeSJP("method-execution",
                Factory.makeMethodSig("0",
                        "handlerMsg",
                        "com.cyvenor.ui.liveroom.mqtt.LiveMqttProtocolController",
                        "com.cyvenor.ui.liveroom.mqtt.LiveMqttMessage:boolean",
                        "mqttMessage:historyMsg",
                        "",
                        "void"
                ),
                190
        );
    }

    final static void handlerMsgWrapper(LiveMqttProtocolController targetClass, LiveMqttMessage mqttMessage, boolean historyMsg, JoinPoint joinPoint) throws Throwable {
        // Passes the shared MainAppAspect instance and the join point cast to ProceedingJoinPoint
        // on to the advice, along with the unboxed flag.
        handlerMsgAdvice(targetClass, mqttMessage, historyMsg, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private final static Object handlerMsgAdvice(LiveMqttProtocolController targetObj, LiveMqttMessage mqttMessage, boolean historyMsg, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint linkClosureAndJoinPoint) throws Throwable {
        // When isOverSea() is true or the channel is "debug", the rethrown item failure reaches
        // the caller. On other channels it is printed and reported through CrashReporter with the
        // activity stack, and the caller sees a normal return.
        if (AppBaseInfoUtil.isOverSea()) {
            handlerMsgBody(targetObj, mqttMessage, historyMsg, linkClosureAndJoinPoint);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                handlerMsgBody(targetObj, mqttMessage, historyMsg, linkClosureAndJoinPoint);
            } else {
                try {
                    handlerMsgBody(targetObj, mqttMessage, historyMsg, linkClosureAndJoinPoint);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        // Returns null in every branch, in line with the void handlerMsg.
        return null;
    }
}
