package com.rallerel.mpdt.data;

import android.content.Context;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;

/**
 * Open-VIP report of the MPP audit: pay type, label and page.
 */
public class MppOpenVipData extends MppCommonData {

    private String tp;
    private String lb;
    private String cpn;

    public MppOpenVipData(Context context, String tp, String lb, String cpn) {
        super(context, AppBaseInfoUtil.getUUId(), "", cpn);
        this.tp = tp;
        this.lb = lb;
        this.cpn = cpn;
    }

    public RequestParams getRequestParams() {
        RequestParams params = super.getRequestParams();
        params.put("tp", tp);
        params.put("lb", lb);
        params.put("cpn", cpn);
        return params;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    public String getCpn() {
        return cpn;
    }

    public void setCpn(String cpn) {
        this.cpn = cpn;
    }
}
