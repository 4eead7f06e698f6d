/*
 * Builds the parameter map for chat-room HTTP requests. Its constructor fills in device
 * identifiers, ticket, app and OS versions, model, maker, network type, a fixed source tag and a
 * platform code.
 */
package com.cyvenor.ui.player.chatroom;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.cyvenor.task.http.HttpParams;

/**
 * desc   : 请求参数
 */
public class ChatHttpParams extends HttpParams {
    private static final long serialVersionUID = 982546847637183320L;

    public ChatHttpParams() {
        put("did", AppBaseInfoUtil.getDeviceId());
        put("oaid", AppBaseInfoUtil.getOAID());
        put("uuid", AppBaseInfoUtil.getUUId());
        put("ticket", AppBaseInfoUtil.getTicket());
        put("av", AppBaseInfoUtil.getVersionNameByTablet());
        put("sv", AppBaseInfoUtil.getOsVersionWithAphone());
        put("md", AppBaseInfoUtil.getModel());
        put("mf", AppBaseInfoUtil.getMf());
        // The network type is stored as a string.
        put("nt", String.valueOf(NetworkUtil.getNetwork()));
        put("src", "mgtv");
        // The platform code is stored as the Integer 2, not as a string.
        put("platform", Integer.valueOf(2));
    }
}
