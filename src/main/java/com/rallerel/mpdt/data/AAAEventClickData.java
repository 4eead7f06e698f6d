/*
 * Holds one page event report. The no-argument constructor snapshots device and app identifiers
 * from AppBaseInfoUtil, and the two-argument constructor adds the page URL and action.
 * createRequestParams then copies all eight fields into a RequestParams under keys matching the
 * field names.
 */
package com.rallerel.mpdt.data;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;

public class AAAEventClickData {

    public static final String ACT_PV = "pv";//页面打开、页面关闭 - 默认打开即pv
    public static final String ACT_CLICK_JOIN = "click_join"; //点击同意
    public static final String ACT_CLICK_REFUSE = "click_refuse";//点击退出
    /** 页面地址 */
    private String url;
    /** 事件枚举值 */
    private String act;
    /** 版本号 */
    private String aver;
    /** 分发渠道号 */
    private String src;
    /** 用户IP */
    private String uip;
    /** 用户uuid */
    private String uuid;
    /** 设备id */
    private String did;
    /** oaid */
    private String oaid;

    /**
     * Identifiers are read once here, so a report built earlier and sent later carries the values
     * from its creation time, not from sending time.
     */
    public AAAEventClickData() {
        uuid = AppBaseInfoUtil.getUUId();
        did = AppBaseInfoUtil.getDeviceId();
        oaid = AppBaseInfoUtil.getOAID();
        aver = AppBaseInfoUtil.getVersionNameByTablet();
        uip = AppBaseInfoUtil.getIPAddress();
        src = AppBaseInfoUtil.getSrcForReport();
    }

    /**
     * PV的构造方法
     */
    public AAAEventClickData(String url, String act) {
        // Chaining to the no-argument constructor fills the six device and app fields; without it
        // only url and act would be set.
        this();
        this.url = url;
        this.act = act;
    }

    public RequestParams createRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uuid", uuid);
        requestParams.put("did", did);
        requestParams.put("oaid", oaid);
        requestParams.put("uip", uip);
        requestParams.put("url", url);
        requestParams.put("act", act);
        requestParams.put("aver", aver);
        requestParams.put("src", src);
        return requestParams;
    }
}
