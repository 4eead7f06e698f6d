/*
 * Builds the base request params for live calls. The constructor fills in device, platform, client
 * and login values, so each new instance starts with them.
 */
package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;

/**
 * @desc 直播的params
 */
public class LiveHttpParam extends ImgoHttpParams {
    private static final long serialVersionUID = -6421464513290289158L;
    private static final int PLATFORM_TYPE = 10;

    /**
     * did and deviceId both receive the device id, and ticket and token both receive the ticket.
     */
    public LiveHttpParam() {
        put("did", AppBaseInfoUtil.getDeviceId());
        put("platform", PLATFORM_TYPE);
        put("clientKey", "android");
        put("deviceId", AppBaseInfoUtil.getDeviceId());
        put("uuid", AppBaseInfoUtil.getUUId());
        put("ticket", AppBaseInfoUtil.getTicket());
        put("token", AppBaseInfoUtil.getTicket());
    }
}
