/*
 * Builds URL-encoded report parameter maps for a failed request, each tagged with one of three
 * scenes. Each get...Lob method seeds a fresh map with its scene under scene1 and hands it to
 * processLobParams, which normalizes the stored status codes, derives subcode from them and adds
 * the encoded msg and url.
 */
package com.rallerel.mpdt.data;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;

public class Ueec310301Data {
    public int httpStatus;//网络码，小于等于0时按408处理
    public int serverStatus;//服务器状态码
    public String msg;//报错信息
    public String url;//请求地址

    public static final String SCENE_CHANNEL = "channel";
    public static final String SCENE_VOD = "vod";
    public static final String SCENE_SYSTEM = "system";

    public Ueec310301Data(int httpStatus, int serverStatus, String msg, String url) {
        this.httpStatus = httpStatus;
        this.serverStatus = serverStatus;
        this.msg = msg;
        this.url = url;
    }

    public HashMap<String, String> getChannelLob() {
        HashMap<String, String> params = new HashMap<>();
        params.put("scene1", SCENE_CHANNEL);
        return processLobParams(params);
    }

    public HashMap<String, String> getVodLob() {
        HashMap<String, String> params = new HashMap<>();
        params.put("scene1", SCENE_VOD);
        return processLobParams(params);
    }

    public HashMap<String, String> getSystemLob() {
        HashMap<String, String> params = new HashMap<>();
        params.put("scene1", SCENE_SYSTEM);
        return processLobParams(params);
    }

    private HashMap<String, String> processLobParams(HashMap<String, String> params) {
        try {
            // Non-positive codes are overwritten in the fields themselves, so later calls see the
            // defaults. For example, httpStatus 0 and serverStatus 500 give subcode "408500".
            if (httpStatus <= 0) {
                httpStatus = 408;//无效时默认408
            }
            if (serverStatus <= 0) {
                serverStatus = 404;//无效时默认404
            }
            String subcode = String.valueOf(httpStatus) + serverStatus;
            // An HTTP 404 uses only "404" as the subcode and drops the server code.
            if (httpStatus == 404) {
                subcode = String.valueOf(httpStatus);
            }
            params.put("subcode", (TextUtils.isEmpty(subcode) ? "" : URLEncoder.encode(subcode)));
            params.put("msg", (TextUtils.isEmpty(msg) ? "" : URLEncoder.encode(msg)));
            params.put("url", (TextUtils.isEmpty(url) ? "" : URLEncoder.encode(url)));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return params;
    }
}
