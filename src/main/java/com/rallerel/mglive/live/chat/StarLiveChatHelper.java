/*
 * Routes an incoming chat record by its numeric type. Some types go straight to the room callback
 * on the calling thread. Others are posted to StarLiveHandler, so the callback runs when that
 * handler processes the message. Types not listed are dropped.
 */
package com.rallerel.mglive.live.chat;

import android.os.Message;

import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.data.mqtt.MqttResponseData;
import com.rallerel.mglive.utils.ChatUtil;

/**
 * 显示聊天/礼物消息
 */
public final class StarLiveChatHelper {

    /**
     * Supplies both the callback target and the queue for deferred work.
     */
    private final StarLiveHandler mHandler;

    public StarLiveChatHelper(StarLiveHandler handler) {
        mHandler = handler;
    }

    /**
     *  展示消息，按消息类型分发到Handler
     * @param chatData
     * @param responseData
     * @param giftDataModel
     */
    public void showChatData(ChatData chatData, MqttResponseData responseData,GiftDataModel giftDataModel) {
        // Without a target nothing is dispatched, not even the messages that would only be queued.
        IChatHandler iChatHandler = mHandler.getTarget();
        if (iChatHandler == null) {
            return;
        }

        // Gift types call sendGift directly and queue a hot-value update; the chat line is added
        // first only when ChatUtil knows the product id.
        if (chatData.getType() == 2 || chatData.getType() == 3) {
            if (ChatUtil.getInstance().isGiftExists(chatData.getProductId())) {
                iChatHandler.sendMsg(chatData);
            }
            iChatHandler.sendGift(chatData,giftDataModel);
            Message message = mHandler.obtainMessage(StarLiveHandler.CHAT_UPDATE_HOT_VALUE, chatData);
            mHandler.sendMessage(message);
        } else if (4 == chatData.getType()) {
            // Type 4 queues the chat line and then the hot-value update, and the handler processes
            // them in that order.
            Message message = mHandler.obtainMessage(StarLiveHandler.CHAT_SEND_MSG, chatData);
            mHandler.sendMessage(message);
            message = mHandler.obtainMessage(StarLiveHandler.CHAT_UPDATE_HOT_VALUE, chatData);
            mHandler.sendMessage(message);
        } else if (6 == chatData.getType()) {
            Message message = mHandler.obtainMessage(StarLiveHandler.CHAT_ONLINE_COUNT, chatData);
            mHandler.sendMessage(message);
        } else if (1 == chatData.getType() || 0 == chatData.getType()
                || 17 == chatData.getType()
                || 5 == chatData.getType()) {
            // These types go to sendMsg at once instead of through the queue.
            iChatHandler.sendMsg(chatData);
        } else if (21 == chatData.getType()) {
            Message message = mHandler.obtainMessage(StarLiveHandler.CHAT_STAR_CHANGE, chatData);
            mHandler.sendMessage(message);
        } else if (1008 == chatData.getType()) {
            Message message = mHandler.obtainMessage(StarLiveHandler.CHAT_STAR_LIVE_PAUSE, chatData);
            mHandler.sendMessage(message);
        } else if (1010 == chatData.getType()) {
            Message message = mHandler.obtainMessage(StarLiveHandler.CHAT_STAR_LIVE_RESUME, chatData);
            mHandler.sendMessage(message);
        } else if (1011 == chatData.getType()) {
            Message message = mHandler.obtainMessage(StarLiveHandler.CHAT_LIVE_BAD_NETWORK, chatData);
            mHandler.sendMessage(message);
        } else if (333 == chatData.getType()) {
            // Type 333 shows its animation directly and only queues the hot-value update.
            iChatHandler.showGradeAnimView(chatData);
            Message message = mHandler.obtainMessage(StarLiveHandler.CHAT_UPDATE_HOT_VALUE, chatData);
            mHandler.sendMessage(message);
        } else if (22 == chatData.getType()) {
            Message message = mHandler.obtainMessage(StarLiveHandler.CHAT_SET_CTRL, chatData);
            mHandler.sendMessage(message);
        } else if (24 == chatData.getType()) {
            Message message = mHandler.obtainMessage(StarLiveHandler.CHAT_SET_GAG, chatData);
            mHandler.sendMessage(message);
        } else if (23 == chatData.getType()) {
            Message message = mHandler.obtainMessage(StarLiveHandler.CHAT_CANCEL_CTRL, chatData);
            mHandler.sendMessage(message);
        } else if (18 == chatData.getType()) {
            Message message = mHandler.obtainMessage(StarLiveHandler.CHAT_CANCEL_GAG, chatData);
            mHandler.sendMessage(message);
        } else if (7 == chatData.getType()) {
            // The end message carries no chat record; the handler calls liveEnd without reading
            // obj.
            Message message = mHandler.obtainMessage(StarLiveHandler.CHAT_STAR_LIVE_END);
            mHandler.sendMessage(message);
        }
    }


}
