/*
 * Builds the exit report. The constructor collects the run session id, unique device id, Android
 * id and sptime, then resets the stored start_up_report_time to 0 whether or not that collection
 * succeeded. getAppExitAndSwitchParams puts these under the St keys and adds the common
 * parameters. It then rewrites rdc with every "&" turned into ":".
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DeviceFactory;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.session.PlayerSession;
import com.cyvenor.data.aphone.core.util.Logger2;

import java.util.HashMap;
import java.util.Map;

public class AppExitAndSwitchBean extends BaseBean {
    public static String ACT_EXIT = "exit";
    public static String BID_ST = "2.1.3";

    public String act;
    public String idx;
    public String runsid;
    public String odid;
    public String sptime;
    public String a_id;


    public AppExitAndSwitchBean(Context context) {
        super(context);
        act = ACT_EXIT;
        bid = BID_ST;
        idx = "" + idx;
        // If any lookup throws, the fields not yet set stay null, and the stored time is still
        // reset in the catch.
        try {
            runsid = PlayerSession.getInstance().getRunsid();
            odid = DeviceFactory.getIns().getUniqueID();
            a_id = AppBaseInfoUtil.getAndroidId();
            sptime = "" + getSprtime();
            // After this reset, the next getSprtime reads 0 and returns 1 until a new start time
            // is stored.
            PreferencesUtil.putLongAsyn("start_up_report_time", 0);
        } catch (Exception e) {
            PreferencesUtil.putLongAsyn("start_up_report_time", 0);
        }

    }

    public Map<String, String> getAppExitAndSwitchParams() {
        Map<String, String> params = new HashMap<>();
        params.put(KeysContants.St.ACT.getValue(), act);
        params.put(KeysContants.St.A_ID.getValue(), a_id);
        params.put(KeysContants.St.IDX.getValue(), idx);
        params.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);
        params.put(KeysContants.St.RUNSID.getValue(), runsid);
        params.put(KeysContants.St.ODID.getValue(), odid);
        params.put(KeysContants.St.SPTIME.getValue(), sptime);
        params.putAll(getCommonParams());
        // Placed after putAll so this rewritten value replaces the rdc entry from the common
        // parameters.
        params.put(KeysContants.CommonParams.RDC.getValue(), rdc.replaceAll("&", ":"));
        return params;
    }

    /**
     * Returns the milliseconds since the stored start time. A stored 0 gives 1. An interval of at
     * most one day (86,400,000 ms) is returned as is. A negative or longer interval gives 0. A
     * missing key defaults to now, so the interval is about 0. Example: start 1,000 and now 61,000
     * give 60,000.
     */
    private long getSprtime() {
        long sptime = 0;
        long startTime = PreferencesUtil.getLong("start_up_report_time", System.currentTimeMillis());
        long nowTime = System.currentTimeMillis();
        Logger2.i("mgbd_sdk", "@@@@@@@@@@@@@@@@@ getSprtime  START_UP_REPORT_TIME:" + startTime + " current:" + nowTime);
        long interval = nowTime - startTime;
        if (interval >= 0) {
            if (startTime == 0) {
                sptime = 1;
            } else if (interval <= 86400000L) {
                sptime = interval;
            }
        }

        return sptime;
    }
}
