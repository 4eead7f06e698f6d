/*
 * Fetches this device's public IP from a fixed HTTP endpoint, stores it in MaxPreference and hands
 * out the stored value on demand. The singleton's constructor starts one fetch with no callback,
 * so init() or the first getInstance() call begins the lookup. HttpTaskManager.get returns without
 * sending when the network layer is not initialised, so HttpTaskManager.init must run first or
 * that first fetch is silently lost. getLocalIp(callback) fetches again and reports through
 * GetIpResultCallback, while getLocalIp() only reads the last stored value.
 */
package com.cyvenor.live.tools.mananger;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.live.tools.network.Callback;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.storage.MaxPreference;

/**
 * 本机IP管理器
 */
public class LocalIpMananger {

    private static final String GET_IP_URL = "http://ip.service.example/ip";
    private static volatile LocalIpMananger sInstance;

    public static LocalIpMananger getInstance() {
        if (sInstance == null) {
            synchronized (LocalIpMananger.class) {
                if (sInstance == null) {
                    sInstance = new LocalIpMananger();
                }
            }
        }
        return sInstance;
    }

    public interface GetIpResultCallback {
        void onGetIpSuccess(RespResult result, String ip);
        void onGetIpFailure(RespResult result, Exception e);
    }

    private LocalIpMananger() {
        getLocalIp(null);
    }


    /**
     * Success needs a non-empty body that parses to a JSON object with code 0, such as
     * {"code":0,"ip":...}; its ip is stored and then reported. Any other body, and any exception
     * thrown while parsing, ends in onGetIpFailure. A null callback only skips the reporting, not
     * the storing.
     */
    public void getLocalIp(final GetIpResultCallback callback) {
        HttpTaskManager.get(GET_IP_URL, null, new Callback<String>() {
            @Override
            public void onSuccess(RespResult result, String data) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject json = JSON.parseObject(data);
                        if (json != null && json.getInteger("code").intValue() == 0) {
                            String ip = json.getString("ip");
                            MaxPreference.App.setUserLocalIp(ip);
                            if (callback != null) callback.onGetIpSuccess(result, ip);
                            return;
                        }
                    }
                    if (callback != null) callback.onGetIpFailure(result, new Exception("no ip in response"));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onGetIpFailure(result, e);
                }
            }

            @Override
            public void onFailure(RespResult result, MaxException e) {
                if (callback != null) callback.onGetIpFailure(result, e);
            }
        });
    }

    /**
     * Returns "" instead of null when nothing has been stored, for example before the first fetch
     * succeeds.
     */
    public String getLocalIp() {
        String ip = MaxPreference.App.getUserLocalIp();
        if (TextUtils.isEmpty(ip)) {
            return "";
        }
        return ip;
    }

    public static void init() {
        getInstance();
    }

}
