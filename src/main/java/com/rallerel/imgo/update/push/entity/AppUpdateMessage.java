package com.rallerel.imgo.update.push.entity;

/**
 * app新版本升级推送
 */

public class AppUpdateMessage extends PushMessage {
}
