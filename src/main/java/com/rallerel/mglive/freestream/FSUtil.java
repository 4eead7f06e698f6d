/*
 * Stores the account info held in an FSInfoModel and issues order and play-URL requests through
 * c.a(context). saveCache serializes the model with Java serialization, Base64-encodes it and
 * stores it through SharePreferenceUtils. getCache reverses this, and clearCache stores an empty
 * string, which getCache reads as no cache. The order-query helpers read that cache first and send
 * nothing without it. The IMSI helpers classify the SIM by prefix into an int code or a short
 * string.
 */
package com.rallerel.mglive.freestream;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.rallerel.mglive.storage.SharePreferenceUtils;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.util.List;

import nortanor.mgtv.com.unicomdirectionaflows.a.a_2;
import nortanor.mgtv.com.unicomdirectionaflows.b.c;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.OrderQueryRep;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;
import com.cyvenor.live.tools.open.free.FSInfoModel;

/**
 * 运营商工具类
 *
 */
public class FSUtil {
    /**
     * An IOException, including one from a non-Serializable model, is only logged; addFSCache is
     * then skipped and the previous cache stays.
     */
    public static void saveCache(FSInfoModel fsInfoModel) {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(fsInfoModel);
            // getCache decodes with the same Base64.DEFAULT flag, so the two must stay in step.
            SharePreferenceUtils.addFSCache(new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Stores an empty string rather than removing the key; getCache's isEmpty check treats that as
     * no cache.
     */
    public static void clearCache() {
        SharePreferenceUtils.addFSCache("");
    }


    /**
     * Returns null when nothing is stored or when deserialization throws IOException or
     * ClassNotFoundException, so every caller must handle null.
     */
    public static FSInfoModel getCache() {
        ObjectInputStream ois = null;
        String fsCache = SharePreferenceUtils.getFSCache();
        if (!TextUtils.isEmpty(fsCache)) {
            byte[] bytes = Base64.decode(fsCache, Base64.DEFAULT);
            ByteArrayInputStream baos = null;
            FSInfoModel model = null;
            try {
                baos = new ByteArrayInputStream(bytes);
                ois = new ObjectInputStream(baos);
                model = (FSInfoModel) ois.readObject();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            return model;
        }
        return null;
    }

    /**
     * 获取订购关系
     *
     * @param context
     * @param videoId
     * @param mCallBack
     */
    public static void getOrderQuery(Context context, String videoId, a_2<List<OrderQueryRep>> mCallBack) {
        // Without a cached model, nothing is sent and mCallBack is never called.
        FSInfoModel model = getCache();
        if (model != null) {
            String mUserId = model.getUserId();
            String mDevId = model.getDevId();
            // getIMSI returns an int, which the +"" turns into a string such as "2".
            c.a(context).a(mUserId,mDevId,videoId,getIMSI(context)+"",
                    DeviceInfoUtil.getVersionName(context),mCallBack);
        }
    }

    /**
     * Sends the same request as getOrderQuery but with a null callback, so the reply goes unused
     * here.
     */
    public static void getOrderQueryOnly(Context context, String videoId) {
        FSInfoModel model = getCache();
        if (model != null) {
            String mUserId = model.getUserId();
            String mDevId = model.getDevId();
            c.a(context).a(mUserId,mDevId,videoId,getIMSI(context)+"",
                    DeviceInfoUtil.getVersionName(context),null);
        }
    }

    /**
     * Does not read the cache; the caller supplies userId and productId, and fixed label strings
     * fill the first four arguments.
     */
    public static void getPlayVideoUrl(Context context, String videoId,String videoName, String userId,String productId,
                                 a_2<PlayLTVideoRep> mCallBack) throws Exception {

        c.a(context).a("直播","直播","直播视频", "app",videoId, videoName, userId,productId,
                DeviceInfoUtil.getVersionName(context), mCallBack);

    }


    /**
     * URL-encodes the value as UTF-8; a null value, or any exception, yields "" instead of
     * throwing.
     */
    public static String enCode(String value) {
        String retValue="";
        try{
            retValue= URLEncoder.encode(new String(value.getBytes(), "UTF-8"), "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return retValue;
    }

    /**
     * Maps subscriber-ID prefixes "46000" and "46002" to 1, "46001" to 2 and "46003" to 3; a null
     * ID or any other prefix gives 0. For example, "46001…" returns 2.
     */
    private static int getIMSI(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telephonyManager.getSubscriberId();
        if (null != imsi) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                // 移动的
                return 1;
            } else if (imsi.startsWith("46001")) {
                // 联通的
                return 2;
            } else if (imsi.startsWith("46003")) {
                return 3;
            }else{
                return 0;
            }
        }
        return 0;
    }

    /**
     * Uses the same prefixes but returns strings; an unknown prefix or null falls back to "cmcc",
     * so callers cannot tell an unknown SIM from the first group.
     */
    public static String getStringImsi(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telephonyManager.getSubscriberId();
        if (null != imsi) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                // 移动的
                return "cmcc";
            } else if (imsi.startsWith("46001")) {
                // 联通的
                return "cucc";
            } else if (imsi.startsWith("46003")) {
                return "ctc";
            }else{
                return "cmcc";
            }
        }
        return "cmcc";
    }
}
