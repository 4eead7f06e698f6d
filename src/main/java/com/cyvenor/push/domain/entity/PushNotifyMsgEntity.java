/*
 * Plain serializable holder for a notification message, made of a push id, a notification type
 * string and a raw JSON payload string.
 */
package com.cyvenor.push.domain.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * 通知消息实体类
 */
public class PushNotifyMsgEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = -5566142582203432772L;

    public String push_id;
    public String notification_type;
    public String push_json;
}
