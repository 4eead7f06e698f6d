/*
 * Holds the notification type, push id and push content string of a channel notification, and
 * implements Serializable so it can go where serialization is required.
 */
package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * 推送-渠道通知 通用信息实体
 */
public class PushNotificationEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = -5566142582203432772L;

    /**
     * push_notification_type
     */
    public String notification_type;

    /**
     * 推送id
     */
    public String push_id;

    /**
     * 推送开放内容
     */
    public String push_json;
}
