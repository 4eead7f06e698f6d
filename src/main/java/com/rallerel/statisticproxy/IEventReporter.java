package com.rallerel.statisticproxy;

import android.content.Context;

/**
 * 事件上报类接口
 */
public interface IEventReporter {
    /**
     * 初始化服务
     *
     * @param applicationContext 上下文
     */
    void init(Context applicationContext);

    /**
     * 界面置顶时发送Pv日志
     *
     * @deprecated 已废弃，请使用{@link IEventReporter#sendPvEvent(PVEventData bean)} 上报数大数据项
     */
    @Deprecated
    void sendOnResumePvEvent(PVEventData bean);

    /**
     * 上报PV事件
     */
    void sendPvEvent(PVEventData bean);

    /**
     * 发送点击事件
     */
    void sendClickEvent(ClickEventData clickData);
}
