package com.cyvenor.live.gift;

import com.cyvenor.live.tools.data.live.ChatData;

/**
 * 描述 礼物
 *
 */

public interface ISendGiftCallBack {
    /**
     * 本地发送礼物展示
     *
     * @param rsp 业务接口返回的数据
     */
    void sendGiftLocal(ChatData rsp);
}
