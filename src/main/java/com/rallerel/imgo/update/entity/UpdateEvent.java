/*
 * Carries one update notification to listeners: an event id from the constants below, the config
 * it concerns and an optional extra param. The shorter constructors leave config and param null,
 * so handlers must check them; the home handler reads a Boolean param on EVENT_NEW_UPDATE as a
 * manual-check flag.
 */
package com.rallerel.imgo.update.entity;

public class UpdateEvent {
    public static final int EVENT_CHECK_FAILED = 100; // 检测版本信息失败
    public static final int EVENT_NEW_UPDATE = 101; // 发现新版本
    public static final int EVENT_NO_NEW_UPDATE = 102; // 当前已是最新版本
    public static final int EVENT_DOWNLOAD_PROGRESS = 103; // 表示正在下载中
    public static final int EVENT_DOWNLOAD_FAILED = 104; // 表示下载失败
    public static final int EVENT_DOWNLOAD_COMPLET = 105; // 表示下载完成

    public int eventId;
    public UpdateConfig updateConfig;
    public Object param;

    public UpdateEvent(int eventId, UpdateConfig updateConfig, Object param) {
        this.eventId = eventId;
        this.updateConfig = updateConfig;
        this.param = param;
    }

    public UpdateEvent(int eventId, UpdateConfig updateConfig) {
        this.eventId = eventId;
        this.updateConfig = updateConfig;
        this.param = null;
    }

    public UpdateEvent(int eventId) {
        this.eventId = eventId;
        this.updateConfig = null;
        this.param = null;
    }
}
