package com.sollalix.zhuishushenqi.event;

/**
 * Posted when a payment ends.
 */
public class PayFinishEvent {

    private final boolean success;

    public PayFinishEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
