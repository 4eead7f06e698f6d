package com.sollalix.zhuishushenqi.model;

/**
 * An order of the book server for one plan: its id and the order text that the pay app signs.
 */
public class PayOrder {
    private boolean ok;
    private String orderId;
    private String orderInfo;

    public boolean isOk() {
        return ok;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
