/*
 * Builds heartbeat endpoint URLs for a given method name, either on a fixed stats host with the
 * video URL as a query value or on the video's own host with its uuid parameter.
 */
package com.rallerel.imgo.net.heartbeat;

import com.rallerel.imgo.util.UrlParamParser;

import java.net.URL;
import java.util.Map;

public class UrlBuilder {
    public static String buildOtherCdnUrl(String videoUrl, String requsetName) {
        String url = null;
        if(videoUrl == null)
            return url;

        url = "http://stat.player.example/play/" + requsetName;
        // videoUrl is appended as is, so callers pass it already encoded.
        url += "?url=" + videoUrl;

        return url;
    }
    public static String buildPrivateCdnUrl(String videoUrl, String webMethod) {
        if(videoUrl == null)
            return null;

        String url = null;
        try {
            URL hostUrl = new URL(videoUrl);
            String hostname = hostUrl.getHost();
            Map<String, String> params = UrlParamParser.parseQuery(videoUrl);
            String uuid = params.get("uuid");
            // Both host and uuid are required; for example, a URL without a uuid parameter yields
            // null.
            if(hostname != null && uuid != null) {
                url = "http://" + hostname + "/" + webMethod;
                url += "?uuid=" + uuid;
            }
        }catch (Exception e){
            url = null;
            e.printStackTrace();
        }

        return url;
    }
}
