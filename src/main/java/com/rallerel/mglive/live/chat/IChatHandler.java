/*
 * Callbacks the live room implements. StarLiveHandler calls them when it handles a queued message,
 * and StarLiveChatHelper calls some of them directly. updateHotValues receives the whole Message
 * rather than its payload.
 */
package com.rallerel.mglive.live.chat;

import android.os.Message;

import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.cyvenor.live.tools.data.live.ChatData;

import java.util.List;

/**
 * 聊天消息回调接口
 */
public interface IChatHandler {

    void onlines(String obj);

    void notifyMsg(ChatData chatData);

    void liveMsg(ChatData data);

    void updateHotValues(Message msg);

    void notifyAllMsg(List<ChatData> history);

    void showGiftAnim(GiftShowViewDataModel data);

    void finish();

    void displaySystemMsg(ChatData response);

    void showGradeAnimView(ChatData response);

    void steGag(ChatData sRespnse);

    void setCtrl(ChatData sRespnse);

    void cancelGag(ChatData sRespnse);

    void cancelCtrl(ChatData sRespnse);

    void starChange(ChatData sRespnse);

    void sendMsg(ChatData sRespnse);

    void sendGift(ChatData chatData,GiftDataModel giftDataModel);

    void badNetwork();

    void showLiveMessageDialog();

    void liveEnd();

    void livePause();

    void resumeLive();

}
