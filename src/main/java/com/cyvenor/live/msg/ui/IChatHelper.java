/*
 * Operations shared by the chat layout and the helper it delegates to: adding messages,
 * refreshing, clearing, the grade animation and the item-click callback.
 */
package com.cyvenor.live.msg.ui;

import com.cyvenor.live.msg.IChatCallback;
import com.cyvenor.live.tools.data.live.ChatData;

import java.util.List;

/**
 * 描述： IChatHelper
 */

public interface IChatHelper {

    void notifyDataSetChanged();

    void addChatData(ChatData chatData);

    void addAllChataDatas(List<ChatData> chatDatas);

    void setChatCallback(IChatCallback chatCallback);

    void showGradeAnimView(ChatData chatData);

    void clear();

}
