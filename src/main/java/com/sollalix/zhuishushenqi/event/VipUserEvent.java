package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the user's VIP state may have changed, so the home screen reloads the user's profile.
 */
public class VipUserEvent {
}
