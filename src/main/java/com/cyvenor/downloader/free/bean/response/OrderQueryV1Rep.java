package com.cyvenor.downloader.free.bean.response;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer to a free-data order query: the order status and, by scene ("3" live), whether the
 * order covers it ("1"), with the times the order was made, cancelled and ends.
 */
public class OrderQueryV1Rep {

    private String orderstatus;
    private Map<String, String> mode = new HashMap<>();
    private String ordertime;
    private String canceltime;
    private String endtime;

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public Map<String, String> getMode() {
        return mode;
    }

    public void setMode(Map<String, String> mode) {
        this.mode = mode;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getCanceltime() {
        return canceltime;
    }

    public String getEndtime() {
        return endtime;
    }
}
