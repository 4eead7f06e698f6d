package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the day's sign-in changed.
 */
public class SignUpdateEvent {
}
