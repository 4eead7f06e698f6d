package com.rallerel.mpdt.data;

import com.rallerel.imgo.net.RequestParams;

/**
 * Answer (quiz) page report.
 */
public class AnswerData extends NewCommonData {

    private String htype;
    private String entrance;
    private String rtype;

    public RequestParams createRequestParams() {
        RequestParams params = createBaseRequestParams();
        params.put("htype", htype);
        params.put("entrance", entrance);
        params.put("rtype", rtype);
        return params;
    }

    public String getHtype() {
        return htype;
    }

    public void setHtype(String htype) {
        this.htype = htype;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }
}
