package com.sollalix.zhuishushenqi.event;

/**
 * Posted when a payment starts.
 */
public class PayStartEvent {
}
