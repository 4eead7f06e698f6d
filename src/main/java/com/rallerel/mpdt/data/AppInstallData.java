/*
 * Builds the install activation report, with act fixed to "active" and bid set to
 * BidData.BID_INSTALL_CHANNEL.
 */
package com.rallerel.mpdt.data;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;

public class AppInstallData {

    /**
     * Each call queries AppBaseInfoUtil afresh, so values reflect the device at call time, unlike
     * AAAEventClickData, which snapshots its values at construction.
     */
    public RequestParams createRequestParams() {
        RequestParams params = new RequestParams();
        params.put("ch", AppBaseInfoUtil.getChannel());
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("mod", AppBaseInfoUtil.getModel());
        params.put("act", "active");          //事件类型
        params.put("mf", AppBaseInfoUtil.getMf());
        params.put("aver", AppBaseInfoUtil.getVersionNameForBigData());
        params.put("sver", AppBaseInfoUtil.getOsVersionWithAphone());
        params.put("idfa", "");          //idfa
        params.put("ip", AppBaseInfoUtil.getIPAddress());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("udid", "");             //udid
        params.put("idfv", "");
        // bid ties this payload to the install-channel business id defined in BidData.
        params.put("bid", BidData.BID_INSTALL_CHANNEL);

        return params;
    }

}
