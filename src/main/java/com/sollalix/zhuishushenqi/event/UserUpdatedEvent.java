package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the account was refreshed.
 */
public class UserUpdatedEvent {
}
