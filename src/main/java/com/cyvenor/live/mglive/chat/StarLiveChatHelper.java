/*
 * Routes one incoming live-chat record to the chat screen by its numeric type code. Gift and
 * plain-text types, and the grade view of type 333, call the IChatHandler from the handler's
 * getTarget directly on the calling thread. Every other known type is wrapped in a Message and
 * queued on the StarLiveHandler, whose handleMessage later calls the matching IChatHandler method.
 * Types that match no branch are dropped.
 */
package com.cyvenor.live.mglive.chat;

import android.os.Message;

import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.utils.ChatUtil;

public final class StarLiveChatHelper {
    private final StarLiveHandler mHandler;

    public StarLiveChatHelper(StarLiveHandler handler) {
        this.mHandler = handler;
    }

    /**
     * 显示聊天数据
     *
     * @param message 消息数据
     */

    public void showChatData(ChatData message, GiftDataModel giftDataInfo) {
        // Checked once up front, so when no target is present even the queued types are not
        // posted.
        IChatHandler chatHandler = mHandler.getTarget();
        if (chatHandler == null) {
            return;
        }
        // 发送礼物，礼物存在时同时显示文字消息
        if (2 == message.getType() || 3 == message.getType()) {
            // The text line is shown only when ChatUtil reports the product id as a known gift;
            // sendGift runs either way, with giftDataInfo passed through.
            if (ChatUtil.getInstance().isGiftExists(message.getProductId())) {
                chatHandler.sendMsg(message);
            }
            // 送出礼物
            chatHandler.sendGift(message, giftDataInfo);
        } else if (4 == message.getType()) {
            // 显示推送消息
            Message liveMsg = mHandler
                    .obtainMessage(StarLiveHandler.CHAT_SEND_MSG, message);
            // Sent before the hot-value message, and the queue keeps that order, so liveMsg runs
            // before updateHotValues for the same record.
            mHandler.sendMessage(liveMsg);
            // 更新人气值
            Message msg = mHandler
                    .obtainMessage(StarLiveHandler.CHAT_UPDATE_HOT_VALUE, message);
            mHandler.sendMessage(msg);
        } else if (6 == message.getType()) {// 在线人数
            // The handler reads getOnLine from this ChatData and hands it to onlines as a string.
            Message onLineMsg = mHandler.obtainMessage(
                    StarLiveHandler.CHAT_ONLINE_COUNT, message);
            mHandler.sendMessage(onLineMsg);
        } else if (1 == message.getType() || 0 == message.getType() || 17 == message.getType() || 5 == message.getType()) {
            // 文字叠加消息
            chatHandler.sendMsg(message);
        } else if (71 == message.getType()) { // 立即更新人气值
            // This code makes the handler call updateHotValues with isShowAnimation false, against
            // true for types 4 and 333.
            Message hotValueMsg = mHandler.obtainMessage(
                    StarLiveHandler.CHAT_UPDATE_HOT_VALUE_IMME, message);
            mHandler.sendMessage(hotValueMsg);
        } else if (333 == message.getType()) {
            //            显示聊天界面的评分的底图
            chatHandler.showGradeAnimView(message);
            // The grade view appears at once, while this hot-value update waits its turn in the
            // queue.
            Message hotValueMsg = mHandler.obtainMessage(
                    StarLiveHandler.CHAT_UPDATE_HOT_VALUE, message);
            mHandler.sendMessage(hotValueMsg);
        } else if (22 == message.getType()) {// 设置管理员
            Message setCtrl = mHandler.obtainMessage(
                    StarLiveHandler.CHAT_SET_CTRL, message);
            mHandler.sendMessage(setCtrl);
        } else if (24 == message.getType()) {// 设置禁言
            Message setLag = mHandler.obtainMessage(
                    StarLiveHandler.CHAT_SET_GAG, message);
            mHandler.sendMessage(setLag);
        } else if (23 == message.getType()) {// 解除管理员
            Message cancelCtrl = mHandler.obtainMessage(
                    StarLiveHandler.CHAT_CANCEL_CTRL, message);
            mHandler.sendMessage(cancelCtrl);
        } else if (18 == message.getType()) {// 解除禁言
            Message cancelLag = mHandler.obtainMessage(
                    StarLiveHandler.CHAT_CANCEL_GAG, message);
            mHandler.sendMessage(cancelLag);
        } else if (21 == message.getType()) {// 主播头像更换
            Message starChange = mHandler.obtainMessage(
                    StarLiveHandler.CHAT_STAR_CHANGE, message);
            mHandler.sendMessage(starChange);
        } else if (1008 == message.getType()) {// 暂停直播
            Message livePause = mHandler.obtainMessage(
                    StarLiveHandler.CHAT_STAR_LIVE_PAUSE, message);
            mHandler.sendMessage(livePause);
        } else if (1010 == message.getType()) {// 恢复直播
            Message liveResume = mHandler.obtainMessage(
                    StarLiveHandler.CHAT_STAR_LIVE_RESUME, message);
            mHandler.sendMessage(liveResume);
        } else if (7 == message.getType()) {// 直播结束
            // No payload is attached, because the live-end branch reads nothing from msg.obj.
            Message liveEnd = mHandler.obtainMessage(
                    StarLiveHandler.CHAT_STAR_LIVE_END);
            mHandler.sendMessage(liveEnd);
        } else if (1011 == message.getType()) {// 网络不流畅
            // Chat type 1011 and CHAT_LIVE_BAD_NETWORK share the value 1011, and badNetwork takes
            // no argument.
            Message badNet = mHandler.obtainMessage(StarLiveHandler.CHAT_LIVE_BAD_NETWORK, message);
            mHandler.sendMessage(badNet);
        }
    }
}
