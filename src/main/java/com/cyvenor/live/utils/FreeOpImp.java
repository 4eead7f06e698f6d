/*
 * Connects the downloader module's free-traffic helpers to the live library's IFreeOp contract.
 * updateData mirrors the phone info held by DownloadHelper into the FSUtil cache. The two
 * order-sync methods forward to DownloadHelper.queryOrderFree. getPlayVideoUrl requests a play URL
 * and converts the downloader's response types into the ones the live library's callbacks expect.
 * Every callback passed in may be null and is checked before each use.
 */
package com.cyvenor.live.utils;

import android.support.annotation.Nullable;

import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.FreePhoneInfo;
import com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;
import com.cyvenor.live.tools.open.IFreeOp;
import com.cyvenor.live.tools.open.free.FSInfoModel;
import com.cyvenor.live.tools.open.free.FSUtil;
import com.cyvenor.live.tools.open.free.MgLiveOrderQueryRep;

import java.util.ArrayList;
import java.util.List;

import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallback;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

public class FreeOpImp implements IFreeOp {

    @Override
    public void updateData() {
        // With phone info present, the cache holds its deviceId as devId and its phone as userId;
        // without it, the cache is cleared so no earlier identity remains.
        FreePhoneInfo freePhoneInfo = DownloadHelper.getFreePhoneInfo();
        if (freePhoneInfo != null) {
            FSInfoModel fsInfoModel = new FSInfoModel();
            fsInfoModel.setDevId(freePhoneInfo.deviceId);
            fsInfoModel.setUserId(freePhoneInfo.phone);
            FSUtil.saveCache(fsInfoModel);
        } else {
            FSUtil.clearCache();
        }
    }

    @Override
    public void syncOrder(String areaId, boolean showToast, boolean refresh) {
        // The cast types the null as a DownloadCallback; with no callback, this method never sees
        // the query result.
        DownloadHelper.queryOrderFree(areaId, showToast, refresh, (DownloadHelper.DownloadCallback) null);
    }

    @Override
    public void syncOrderV1(String areaId, boolean showToast, boolean refresh, final ReqCallback<List<MgLiveOrderQueryRep>> callBack) {
        //查询订单
        DownloadHelper.queryOrderFree(areaId, showToast, refresh, new DownloadHelper.DownloadCallback() {

            @Override
            public void done(@Nullable OrderQueryV1Rep orderQueryV1Rep) {
                // A null response is reported as a failure with an empty message; otherwise the
                // single response becomes a one-element list, so one order gives a list of size 1.
                if (orderQueryV1Rep == null){
                    if (callBack != null) callBack.onReqFailed("");
                } else {
                    List<MgLiveOrderQueryRep> list = new ArrayList<>();
                    list.add(copyFromOrderQueryV1Rep(orderQueryV1Rep));
                    if (callBack != null) callBack.onReqSuccess(list);
                }
            }
        });
    }

    /**
     * Copies each listed field one to one from the downloader's order type into the live library's
     * type. Only the mode map is duplicated into a new HashMap, so later edits to the source map
     * do not reach the copy, and a null mode stays null.
     */
    private MgLiveOrderQueryRep copyFromOrderQueryV1Rep(OrderQueryV1Rep data){
        MgLiveOrderQueryRep mgLiveOrderQueryRep = new MgLiveOrderQueryRep();
        mgLiveOrderQueryRep.setArea(data.getArea());
        mgLiveOrderQueryRep.setCanceltime(data.getCanceltime());
        mgLiveOrderQueryRep.setChannel(data.getChannel());
        mgLiveOrderQueryRep.setCpid(data.getCpid());
        mgLiveOrderQueryRep.setDefinition(data.getDefinition());
        mgLiveOrderQueryRep.setDevid(data.getDevid());
        mgLiveOrderQueryRep.setEndtime(data.getEndtime());
        mgLiveOrderQueryRep.setLast_updated(data.getLast_updated());
        mgLiveOrderQueryRep.setMode(data.getMode() == null ? null : new java.util.HashMap<String, Object>(data.getMode()));
        mgLiveOrderQueryRep.setOrderstatus(data.getOrderstatus());
        mgLiveOrderQueryRep.setOrdertime(data.getOrdertime());
        mgLiveOrderQueryRep.setOrdertype(data.getOrdertype());
        mgLiveOrderQueryRep.setProvince(data.getProvince());
        mgLiveOrderQueryRep.setSpid(data.getSpid());
        mgLiveOrderQueryRep.setSubtitle(data.getSubtitle());
        mgLiveOrderQueryRep.setTips(data.getTips());
        mgLiveOrderQueryRep.setUserid(data.getUserid());
        mgLiveOrderQueryRep.setVideoid(data.getVideoid());
        return mgLiveOrderQueryRep;
    }

    @Override
    public void getPlayVideoUrl(int busiId, String clipId, String plId, String videoId, String token, String sessionId,  final ReqCallback<PlayLTVideoRep> callBack) {
        DownloadHelper.FreeUrlCallBack freeUrlCallBack = new DownloadHelper.FreeUrlCallBack() {
            @Override
            public void onSuccess(PlayLTVideoRep1 data) {
                PlayLTVideoRep playLTVideoRep = new PlayLTVideoRep();
                // A response object is delivered on every success, but url, icon and descurl are
                // filled only when data is non-null and its result is "0". Any other result yields
                // an empty object, so callers must check the url rather than rely on onReqSuccess
                // alone.
                if (data != null && "0".equals(data.getResult())){
                    playLTVideoRep.setUrl(data.getUrl());
                    playLTVideoRep.setIcon(data.getIcon());
                    playLTVideoRep.setDescurl(data.getDescurl());
                }

                if (callBack != null) {
                    callBack.onReqSuccess(playLTVideoRep);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorStr) {
                if (callBack != null) {
                    // Only the error text is forwarded; errorCode is dropped.
                    callBack.onReqFailed(errorStr);
                }
            }
        };

        // Debug mode is switched off before each play request.
        DownloadHelper.setDebugMode(false);
        DownloadHelper.playFreeVideo(busiId, clipId, plId, videoId, token, sessionId, freeUrlCallBack);
    }
}
