package com.cyvenor.ui.play.dlan.mvp;

/**
 * 定时器动作
 */
public interface DLNAFuncAction {

    /**
     * 获取时间与视频播放时间
     */
    int ACTION_POSITION_DURATION = 1;
    /**
     * 获取播放时间进度
     */
    int ACTION_POSITION_POSITION = ACTION_POSITION_DURATION + 1;
    /**
     * 设置播放进度
     */
    int ACTION_POSITION_DURATION_POS = ACTION_POSITION_POSITION + 1;
    /**
     * 用户进入 dlna 界面，统计任务
     */
    int ACTION_STATISTIC_ENTER = 1;
    /**
     * 用户搜索到可用设备，统计任务
     */
    int ACTION_STATISTIC_DEVICE = ACTION_STATISTIC_ENTER + 1;
    /**
     * 用户搜索到设备返回空，统计任务
     */
    int ACTION_STATISTIC_RESULT = ACTION_STATISTIC_DEVICE + 1;
    /**
     * 切换设备，统计任务
     */
    int ACTION_STATISTIC_CHANGE_DEVICE = ACTION_STATISTIC_RESULT + 1;
}
