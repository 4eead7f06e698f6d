package com.rallerel.mglive.msg;

import com.cyvenor.live.tools.data.live.ChatData;

/**
 * 消息回调接口。
 */
public interface IChatCallback {

    /**
     * 聊天数据点击回调。
     * @param data 具体展示的对象。
     */
    void clickItem(final ChatData data);
}
