/*
 * Package-private callback through which LiveDanmakuMQTT reports a fall back to on-demand mode and
 * delivers received barrage items.
 */
package com.rallerel.common.widget.barrage.core.live;

import com.rallerel.common.widget.barrage.entity.DanmakuItem;

import java.util.List;

interface ILiveInnerMsgCallBack {

    /**
     * 降为点播模式
     *
     * @param msg
     */
    void onLevelDown(String msg);

    /**
     * 升为实时模式
     */
    void onLevelUp();

    /**
     * 弹幕消息
     * @param items
     */
    void onDanmakusMsg(List<DanmakuItem> items);
}
