package com.sollalix.zhuishushenqi.event;

/**
 * Posted when a payment starts, with the book server's order.
 */
public class PayStartEvent {
    private final String orderId;

    public PayStartEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
