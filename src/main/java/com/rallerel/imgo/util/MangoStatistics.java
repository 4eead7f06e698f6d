/*
 * Reports app start and periodic online events to a statistics endpoint through MgqRestClient,
 * posting device, OS and screen fields. It uses a handler that shows no dialog. doGather picks the
 * event, and getBaseParam fills the shared RequestParams and returns the endpoint. The context
 * must be an Activity, because getBaseParam casts it to read the screen size. lasttime is static,
 * so every instance shares the five-minute online throttle.
 */
package com.rallerel.imgo.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class MangoStatistics {
    private static final String TAG = "MangoStatistics";
    public static final String APP_ID_TV = "16";
    public static final String APP_ID_MGQ = "19";
    //启动
    public final static int GATHER_START=0x57;
    //在线
    public final static int GATHER_ONLINE=0x56;
    //错误
    public final static int GATHER_ERROR=0x55;

    private Context mContext;

    /**
     * Epoch seconds of the last report sent, reset by each start or online report; it is zero
     * until the first report.
     */
    public static long lasttime=0;

    private HashMap<String, String> paramsMap = new HashMap<String, String>();

    /**
     * Reused across calls, so earlier fields stay in it and later puts replace values under the
     * same keys.
     */
    private RequestParams params = new RequestParams();

    public MangoStatistics(Context context) {
        mContext = context;
    }

    /**
     * Only GATHER_START and GATHER_ONLINE send anything. An online report needs more than 300
     * seconds since lasttime: with lasttime 1000, now 1301 sends and now 1300 does not.
     */
    public void doGather(int dotType) {
        MgqDataHandler ahrHandler = new MgqDataHandler(mContext, false, false);

        if (dotType == GATHER_START) {
            //启动

             params.put("m", "start");
            lasttime=System.currentTimeMillis()/1000;
            String baseurl = getBaseParam();
            MgqRestClient.post(baseurl, params, ahrHandler);

        }
        if (dotType == GATHER_ONLINE) {
            //在线
            long  nowTime=System.currentTimeMillis()/1000;
           if((nowTime-lasttime)>5*60){
               //超过5分钟
               params.put("m", "online");
               lasttime=System.currentTimeMillis()/1000;
               String baseurl = getBaseParam();
               MgqRestClient.post(baseurl, params, ahrHandler);
           }
        }
    }

    private String getBaseParam() {
        StringBuffer url = new StringBuffer();

        String userName="";

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // E.g. "1080x1920". This text is never empty, so g12 is always set.
        String disMetrics = dm.widthPixels + "x" + dm.heightPixels;

        url.append("http://collect.example/yd.cgi");

        params.put("site_id", APP_ID_TV);
        params.put("g1", Build.MANUFACTURER);
        params.put("g2", "mobile");
        params.put("g3", Build.MODEL);
        // g4 and g7 both carry the same getDeviceId value.
        params.put("g4", getDeviceId());
        params.put("g5", getAndroidSDKVersion());
        params.put("g6", "1.0");
        params.put("g7", getDeviceId());
        // userName is fixed empty here, so g11 is always "".
        if (userName == null || "".equalsIgnoreCase(userName)) {
            params.put("g11", "");
        }else{
            params.put("g11", userName);
        }
        if(disMetrics != null && !"".equalsIgnoreCase(disMetrics)){
            params.put("g12", disMetrics);
        }
        return url.toString();
    }

    /**
     * 返回 "Android_" 加系统 SDK 版本号，解析失败时为 "Android_0"
     */
    public String getAndroidSDKVersion() {
        String rtn = "Android_";

        try {
            Integer sdk = Integer.valueOf(android.os.Build.VERSION.SDK);
            rtn += sdk;
        } catch (NumberFormatException e) {
            rtn += 0;
        }
        return rtn;
    }

    /**
     * Prefixes "0" to the telephony device id. If that id is missing or empty, it prefixes "1" to
     * ANDROID_ID instead, and returns "" when both are missing or empty. The prefix records which
     * source was used.
     */
    public String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceID = tm.getDeviceId();
        if (deviceID != null && !deviceID.equals("")) {
            deviceID = "0" + deviceID;
        } else {

            deviceID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

            if (deviceID != null && !deviceID.equals("")) {
                deviceID = "1" + deviceID;
            } else {
                deviceID = "";
            }
        }
        return deviceID;
    }
}
