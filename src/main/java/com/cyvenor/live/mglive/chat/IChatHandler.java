package com.cyvenor.live.mglive.chat;

import android.os.Message;

import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.cyvenor.live.tools.data.live.ChatData;

import java.util.List;

/**
 * Implemented by the chat screen. StarLiveHandler calls these only while its target is non-null;
 * StarLiveChatHelper calls some directly on the caller's thread. updateHotValues receives the
 * whole Message; isShowAnimation is true for CHAT_UPDATE_HOT_VALUE and false for
 * CHAT_UPDATE_HOT_VALUE_IMME.
 */
public interface IChatHandler {
    /**
     * 推送消息通知
     *
     * @param message
     */
    void notifyMsg(ChatData message);

    /**
     * 推送消息通知
     *
     * @param messages
     */
    void notifyAllMsg(List<ChatData> messages);

    /**
     * 推送消息，显示它
     *
     * @param message
     */
    void liveMsg(ChatData message);

    /**
     * 显示系统提示
     */
    void displaySystemMsg(ChatData message);

    /**
     * 送出礼物
     *
     * @param message
     */
    void sendGift(ChatData message, GiftDataModel giftInfo);

    /**
     * 发送文字消息
     *
     * @param message
     */
    void sendMsg(ChatData message);

    /**
     * 更新人气值
     *
     * @param message
     */
    void updateHotValues(Message message, boolean isShowAnimation);

    /**
     * 在线人数更新
     *
     * @param count
     */
    void onlines(String count);

    /**
     * 直播结束
     */
    void liveEnd();

    /**
     * 暂停直播
     */
    void livePause();

    /**
     * 恢复直播
     */
    void resumeLive();

    /**
     * 显示评分
     *
     * @param message
     */
    void showGradeAnimView(ChatData message);

    /**
     * 设置主播管理员
     *
     * @param message
     */
    void setCtrl(ChatData message);

    /**
     * 设置禁言
     *
     * @param message
     */
    void steGag(ChatData message);

    /**
     * 撤销管理员
     *
     * @param message
     */
    void cancelCtrl(ChatData message);

    /**
     * 撤销禁言
     *
     * @param message
     */
    void cancelGag(ChatData message);

    /**
     * 播放礼物动画
     *
     * @param giftShowInfo
     */
    void showGiftAnim(GiftShowViewDataModel giftShowInfo);


    /**
     * 显示网络连接不稳定
     */
    void badNetwork();

    /**
     * 推送过来的直播开始消息
     */
    void showLiveMessageDialog();

    /**
     * 主播头像更换
     *
     * @param message
     */
    void starChange(ChatData message);

    /**
     * 退出聊天
     */
    void finish();
}
