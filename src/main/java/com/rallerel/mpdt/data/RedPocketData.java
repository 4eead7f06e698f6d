package com.rallerel.mpdt.data;

import com.rallerel.imgo.net.RequestParams;

/**
 * Red packet click report.
 */
public class RedPocketData extends NewCommonData {

    private String packetid;
    private String clicknum;

    public RedPocketData(String packetid, String clicknum) {
        this.packetid = packetid;
        this.clicknum = clicknum;
    }

    public RequestParams createRequestParams() {
        RequestParams params = createBaseRequestParams();
        params.put("packetid", packetid);
        params.put("clicknum", clicknum);
        return params;
    }

    public String getPacketid() {
        return packetid;
    }

    public void setPacketid(String packetid) {
        this.packetid = packetid;
    }

    public String getClicknum() {
        return clicknum;
    }

    public void setClicknum(String clicknum) {
        this.clicknum = clicknum;
    }
}
