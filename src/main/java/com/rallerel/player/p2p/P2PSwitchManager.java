/*
 * Decides whether to fetch the P2P switch settings before letting the caller continue, and stores
 * the result in the shared MobileConfig fields p2pInfo, p2pWifi and p2pMobile. On an active mobile
 * network with no stored result, the request is made first and the caller's finish callback waits
 * for it. With a stored result, the caller continues at once and the fetch refreshes the values in
 * the background. A change of IMSI erases the stored result, which forces the waiting path again.
 */
package com.rallerel.player.p2p;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.entity.MobileConfigEntity;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UrlUtil;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.task.TaskStarter;

public class P2PSwitchManager {
    private static P2PSwitchManager instance = null;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static P2PSwitchManager getInstance() {
        if (instance == null) {
            synchronized (P2PSwitchManager.class) {
                if (instance == null) {
                    instance = new P2PSwitchManager();
                }
            }
        }
        return instance;
    }

    public void updateP2PSwitcher(Context context, String authUrl, P2PCallBack p2pCallBack) {
        boolean isNeedSyncRequest = false;
        boolean isNeedAsyncRequest = false;
        String currImsi = AppBaseInfoUtil.getImsiForUnicom();
        // A changed SIM identity clears p2pInfo so that the settings are fetched again before the
        // caller continues; the new IMSI is saved in the background.
        if (!currImsi.equals(PreferencesUtil.getString("pref_key_imsi"))) {
            MobileConfig.p2pInfo = "";
            PreferencesUtil.putStringAsync("pref_key_imsi", AppBaseInfoUtil.getImsiForUnicom());
        }
        // Off mobile data both flags stay false, so the caller is finished at once and no request
        // is made.
        if (NetworkUtil.isMobileNetworkActive()) {
            if (TextUtils.isEmpty(MobileConfig.p2pInfo))//未获取过移动网络P2P开关，需要同步请求
                isNeedSyncRequest = true;
            else
                isNeedAsyncRequest = true;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        // Asks the config endpoint for the p2p entry only.
        params.put("code", "p2p");
        if (isNeedSyncRequest) {
            MLog.d("00", getClass().getName(), StringUtils.combineCallbackMsg("sync requestMobileConfig"
                    , "authUrl:" + UrlUtil.addParams(authUrl, params.getParams())));
            // Forced request with a timeout value of 1000. finish is called from onPostExecute,
            // which is handed the response and any Throwable, so releasing the caller is not tied
            // to success.
            new TaskStarter(context).setTimeout(1000).setForceRequest(true).startTask(authUrl, params, new ImgoHttpCallBack<MobileConfigEntity>() {
                @Override
                public void previewCache(MobileConfigEntity mobileConfigEntity) {

                }

                @Override
                public void success(MobileConfigEntity entity) {
                    MLog.d("00", getClass().getName(), StringUtils.combineCallbackMsg("sync requestMobileConfig"
                            , "success"));
                    // Only a response that contains data.p2p is stored. Setting p2pInfo non-empty
                    // sends later calls down the background path, and a value of 1 turns each
                    // switch on.
                    if (null != entity && null != entity.data && null != entity.data.p2p) {
                        MobileConfig.p2pInfo = "p2p";
                        MobileConfig.p2pWifi = entity.data.p2p.wifi == 1;
                        MobileConfig.p2pMobile = entity.data.p2p.cn == 1;
                    }
                }

                @Override
                public void onPostExecute(HttpResponseObject httpResponseObject, Object o, Throwable throwable) {
                    super.onPostExecute(httpResponseObject, o, throwable);
                    if(null != p2pCallBack){
                        p2pCallBack.finish();
                    }
                }
            });
        } else {
            // The caller goes on at once with whatever values are already stored.
            if(null != p2pCallBack){
                p2pCallBack.finish();
            }
            if (isNeedAsyncRequest) {
                MLog.d("00", getClass().getName(), StringUtils.combineCallbackMsg("async requestMobileConfig"
                        , "authUrl:" + UrlUtil.addParams(authUrl, params.getParams())));
                // Same request, but its result only updates MobileConfig for later reads; no
                // finish is tied to it.
                new TaskStarter(context).setTimeout(1000).setForceRequest(true).startTask(authUrl, params, new ImgoHttpCallBack<MobileConfigEntity>() {
                    @Override
                    public void previewCache(MobileConfigEntity mobileConfigEntity) {

                    }

                    @Override
                    public void success(MobileConfigEntity entity) {
                        MLog.d("00", getClass().getName(), StringUtils.combineCallbackMsg("async requestMobileConfig"
                                , "success"));
                        if (null != entity && null != entity.data && null != entity.data.p2p) {
                            MobileConfig.p2pInfo = "p2p";
                            MobileConfig.p2pWifi = entity.data.p2p.wifi == 1;
                            MobileConfig.p2pMobile = entity.data.p2p.cn == 1;
                        }
                    }
                });
            }
        }
    }

    /**
     * Implemented by callers to learn when they may read the switches; both paths call it when
     * p2pCallBack is non-null.
     */
    public interface P2PCallBack {
        void finish();
    }

}
