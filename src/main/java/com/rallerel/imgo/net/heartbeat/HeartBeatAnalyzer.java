/*
 * Builds heartbeat request URLs from a playback URL. analyOtherCdn appends the whole URL as a url
 * parameter to a fixed stats address, while analyPrivateCdn keeps only the source host and its
 * uuid query value. Both are stateless and return null instead of throwing.
 */
package com.rallerel.imgo.net.heartbeat;

import com.rallerel.imgo.util.RequestAnalyzeUtils;

import java.net.URL;
import java.util.Map;

public class HeartBeatAnalyzer {

    private static final String OTHER_CDN_URL = "http://stats.example/play/";

    public static String analyOtherCdn(String oriUrl, String page) {
        if (oriUrl == null) {
            return null;
        }
        String cdnUrl = OTHER_CDN_URL + page;
        String params = "?url=" + oriUrl;
        return cdnUrl + params;
    }

    public static String analyPrivateCdn(String oriUrl, String page) {
        if (oriUrl == null) {
            return null;
        }
        String urlHead = null;
        String uuidValue = null;
        try {
            URL url = new URL(oriUrl);
            String host = url.getHost();
            Map urlParam = RequestAnalyzeUtils.getParamsMap(oriUrl);
            uuidValue = (String) urlParam.get("uuid");

            if (host == null || uuidValue == null) {
                return null;
            }

            // The scheme is always http, and the port, path and other query parameters of oriUrl
            // are dropped; a missing host or uuid, or an unparsable URL, yields null.
            urlHead = "http://" + host + "/" + page;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return urlHead + "?uuid=" + uuidValue;
    }

}
