package com.cyvenor.live.tools.open;

import com.cyvenor.live.tools.open.free.MgLiveOrderQueryRep;

import java.util.List;

import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallback;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

/**
 * The host app supplies this through MgConfig.Builder.setFreeOp, and MgLive.getFreeOp returns it.
 * It is null when never set. getPlayVideoUrl takes hasNetwork and useEncrypt as strings, while the
 * sync calls take booleans.
 */
public interface IFreeOp {

    /**
     * 更新本地数据
     */
    void updateData();

    /**
     * 上报订单
     *
     * @param uuid
     * @param hasNetwork
     * @param useEncrypt
     */
    void syncOrder(String uuid, boolean hasNetwork, boolean useEncrypt);

    /**
     * 上报订单V1接口
     *
     * @param uuid
     * @param hasNetwork
     * @param useEncrypt
     * @param callback
     */
    void syncOrderV1(String uuid, boolean hasNetwork, boolean useEncrypt, ReqCallback<List<MgLiveOrderQueryRep>> callback);

    /**
     * V2 播放地址
     * @param source
     * @param type
     * @param cid
     * @param ticket
     * @param hasNetwork
     * @param useEncrypt
     * @param callback
     */
    void getPlayVideoUrl(int source, String type, String cid, String ticket, String hasNetwork,
                         String useEncrypt, ReqCallback<PlayLTVideoRep> callback);
}
