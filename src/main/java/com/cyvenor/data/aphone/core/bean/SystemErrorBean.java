/*
 * Holds one error report and turns it into a parameter map. The constructor taking an error detail
 * string fills ed for getSystemErrorParams, which adds BaseBean's common fields. The constructor
 * taking a map stores it for getSoCrashParams, which merges that map instead. Both constructors
 * stamp et with the time of construction and set bid to the fixed id.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.util.TimeFormatUtil;

import java.util.HashMap;
import java.util.Map;

public class SystemErrorBean extends BaseBean {

    public static final String SE_BID = "2.13.20";

    public String act = "crash";
    public String ec = "03";
    public String ed;
    public HashMap<String, String> param;

    public String et;//错误发生的时间

    public Map<String, String> getSystemErrorParams() {
        Map<String, String> params = new HashMap<>();
        params.put(KeysContants.Crash.ACT.getValue(), act);
        params.put(KeysContants.Crash.EC.getValue(), ec);
        params.put(KeysContants.Crash.ED.getValue(), ed);
        params.put(KeysContants.Crash.ET.getValue(), et);
        params.put(KeysContants.Crash.BID.getValue(), bid);
        params.putAll(getCommonParams());
        return params;
    }

    /**
     * The caller's map is added last, so its entries replace act, et, ed or bid when keys match.
     * ed is sent as "" here, and act goes under the Drm key rather than the Crash key.
     */
    public Map<String, String> getSoCrashParams() {
        Map<String, String> params = new HashMap<>();
        params.put(KeysContants.Drm.ACT.getValue(), act);
        params.put(KeysContants.Crash.ET.getValue(), et);
        params.put(KeysContants.Crash.ED.getValue(), "");
        params.put(KeysContants.Crash.BID.getValue(), bid);
        params.putAll(param);
        return params;
    }


    public SystemErrorBean(Context context, HashMap<String, String> param) {
        super(context);
        this.param = param;
        this.et = TimeFormatUtil.getTimeSFMNone(System.currentTimeMillis());
        bid = SE_BID;
    }


    public SystemErrorBean(String ed, Context context) {
        super(context);
        this.ed = ed;
        this.et = TimeFormatUtil.getTimeSFMNone(System.currentTimeMillis());
        bid = SE_BID;
    }
}
