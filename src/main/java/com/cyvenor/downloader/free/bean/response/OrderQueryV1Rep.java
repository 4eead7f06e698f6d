package com.cyvenor.downloader.free.bean.response;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer to a free-data order query: the order status and, by scene ("3" live), whether the
 * order covers it ("1"), with the times the order was made, cancelled and ends, and the order's
 * details (its user, device, area, carrier channel and type, the video it was asked for).
 */
public class OrderQueryV1Rep {

    private String orderstatus;
    private Map<String, String> mode = new HashMap<>();
    private String ordertime;
    private String canceltime;
    private String endtime;
    private String area;
    private String channel;
    private String cpid;
    private String definition;
    private String devid;
    private String last_updated;
    private String ordertype;
    private String province;
    private String spid;
    private String subtitle;
    private String tips;
    private String userid;
    private String videoid;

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

    public String getArea() {
        return area;
    }

    public String getChannel() {
        return channel;
    }

    public String getCpid() {
        return cpid;
    }

    public String getDefinition() {
        return definition;
    }

    public String getDevid() {
        return devid;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public String getProvince() {
        return province;
    }

    public String getSpid() {
        return spid;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTips() {
        return tips;
    }

    public String getUserid() {
        return userid;
    }

    public String getVideoid() {
        return videoid;
    }
}
