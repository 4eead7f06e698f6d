/*
 * Holds act "appls", the fixed bid and the caller's list string. getApplsParams puts them under
 * the Appls keys and then adds the BaseBean common parameters, which overwrite any key with the
 * same name.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 埋点已安装应用上传信息
 */
public class AphoneAppListBean extends BaseBean {
    /**
     * Not final, unlike APPLS_BID, so a reassignment affects only beans built afterwards.
     */
    public static String ACT_APPLS = "appls";
    public static final String APPLS_BID = "2.9.1";

    public String act;
    public String bid;
    public String list;


    public AphoneAppListBean(Context context, String list) {
        super(context);
        act = ACT_APPLS;
        bid = APPLS_BID;
        this.list = list;
    }

    public Map<String, String> getApplsParams() {
        Map<String, String> params = new HashMap<>();
        params.put(KeysContants.Appls.ACT.getValue(), act);
        params.put(KeysContants.Appls.BID.getValue(), bid);
        params.put(KeysContants.Appls.LIST.getValue(), list);
        params.putAll(getCommonParams());
        return params;
    }
}
