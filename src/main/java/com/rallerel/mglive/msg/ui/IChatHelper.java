package com.rallerel.mglive.msg.ui;

import com.cyvenor.live.tools.data.live.ChatData;
import com.rallerel.mglive.msg.IChatCallback;

import java.util.List;

/**
 * UI接口。
 */
public interface IChatHelper {

    void notifyDataSetChanged();

    /**
     * 更新数据。
     * @param data 结构化数据。
     */
    void addChatData(final ChatData data);

    /**
     * 更新数据。
     * @param list 结构化数据集合。
     */
    void addAllChataDatas(List<ChatData> list);

    /**
     * 设置消息回调。
     * @param callback 消息回调接口。
     */
    void setChatCallback(IChatCallback callback);

    /**
     * 展示等级动画。
     * @param data 等级展示数据。
     */
    void showGradeAnimView(ChatData data);

    /**
     * 清空数据。
     */
    void clear();
}
