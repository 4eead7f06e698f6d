package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the user's data (such as the gender) changed.
 */
public class UserInfoChangedEvent {
}
