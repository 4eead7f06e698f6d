/*
 * Builds the start or switch ("st") report for the stype the caller passes. The constructor reads
 * the run session id, CPU type, device ids and ABI list. body takes CommonParamsBean.mphoneFlag
 * only when stBodyParsed is set, and then clears the flag. getAppStartAndSwitchParams puts these
 * under the St keys, adds the common parameters, and rewrites rdc with every "&" turned into ":".
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;
import android.os.Build;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DeviceFactory;
import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.session.PlayerSession;
import com.cyvenor.data.aphone.core.util.BigDataVersionProvider;

import java.util.HashMap;
import java.util.Map;

public class AppStartAndSwitchBean extends BaseBean {

    public static String ACT_ST = "st";
    public static String BID_ST = "2.1.3";

    public String act;
    public String body;
    public String runsid;
    public String ctype;
    public String stype;
    public String odid;
    public String a_id;
    public String cpu;


    public AppStartAndSwitchBean(Context context, String stype) {
        super(context);
        act = ACT_ST;
        bid = BID_ST;
        // Clearing the flag means only the first bean built after it is set carries the body;
        // later beans send "".
        if (CommonParamsBean.stBodyParsed) {
            body = CommonParamsBean.mphoneFlag;
            CommonParamsBean.stBodyParsed = false;
        } else {
            body = "";
        }

        runsid = PlayerSession.getInstance().getRunsid();
        ctype = BigDataVersionProvider.getCpuType();
        this.stype = stype;
        odid = DeviceFactory.getIns().getUniqueID();
        a_id = AppBaseInfoUtil.getAndroidId();
        cpu = getAbi();

    }

    public Map<String, String> getAppStartAndSwitchParams() {
        Map<String, String> params = new HashMap<>();
        params.put(KeysContants.St.ACT.getValue(), act);
        params.put(KeysContants.St.A_ID.getValue(), a_id);
        params.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);
        params.put(KeysContants.St.BODY.getValue(), body);
        params.put(KeysContants.St.RUNSID.getValue(), runsid);
        params.put(KeysContants.St.CTYPE.getValue(), ctype);
        params.put(KeysContants.St.STYPE.getValue(), stype);
        params.put(KeysContants.St.ODID.getValue(), odid);
        params.put(KeysContants.St.CPU.getValue(), cpu);
        params.putAll(getCommonParams());
        // Placed after putAll so this rewritten value replaces the rdc entry from the common
        // parameters.
        params.put(KeysContants.CommonParams.RDC.getValue(), rdc.replaceAll("&", ":"));
        return params;
    }

    /**
     * Joins the ABIs with a trailing comma, e.g. "arm64-v8a,armeabi-v7a,". Below API 21 it lists
     * CPU_ABI and then CPU_ABI2. If an exception occurs, whatever was appended so far is returned.
     */
    private String getAbi() {
        StringBuilder sb = new StringBuilder();
        try {
            String[] abis;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                abis = Build.SUPPORTED_ABIS;
            } else {
                abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
            for (String abi : abis) {
                sb.append(abi).append(",");
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }
}
