/*
 * Turns the ad server's JSON answer into a VastResponse holding the error code, the error message
 * and a VastData with its nested PostData. parse reads the top-level object, then the data object
 * in it, then the postdata object inside that, filling each model as it goes. joinParam is the
 * key=value builder that PostData.toQueryString uses.
 */
package com.rallerel.imgo.vast.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VastResponse {
    public int errCode;
    public String errMsg;
    public VastData data;


    /**
     * Any exception, such as a top level that is not an object or a missing data or postdata
     * object, is printed, and the object filled so far is returned, so the result is non-null
     * whenever this returns. For example, with no postdata the result keeps a fresh PostData whose
     * strings are null and whose ints are 0.
     */
    public static VastResponse parse(String result) {
        JSONTokener jsonTokener = new JSONTokener(result);
        VastResponse vt = null;
        try {
            vt = new VastResponse();
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            vt.errCode = jsonObject.optInt("err_code");
            vt.errMsg = jsonObject.optString("err_msg", "");
            vt.data = new VastData();

            // getJSONObject throws when data is absent, which leaves vt.data an empty VastData
            // while errCode and errMsg are already set.
            JSONObject dataObject = jsonObject.getJSONObject("data");
            vt.data.type = dataObject.optString("type");
            vt.data.url = dataObject.optString("url");
            vt.data.impressions = new ArrayList<>();
            // When impression is missing, the list stays empty instead of null, and urls below is
            // handled the same way.
            JSONArray impressionsArray = dataObject.optJSONArray("impression");
            if (impressionsArray != null) {
                for (int i = 0; i < impressionsArray.length(); i++) {
                    vt.data.impressions.add(impressionsArray.getString(i));
                }
            }
            vt.data.duration = dataObject.optInt("duration");
            // Missing strings fall back to empty text and missing ints to 0, so an absent key
            // aborts parsing only when it is data or postdata.
            vt.data.mode = dataObject.optString("mode", "");
            vt.data.content = dataObject.optString("content", "");
            vt.data.param = dataObject.optString("param", "");
            vt.data.extra = dataObject.optString("extra", "");
            vt.data.urls = new ArrayList<>();
            JSONArray urlsArray = dataObject.optJSONArray("urls");
            if (urlsArray != null) {
                for (int i = 0; i < urlsArray.length(); i++) {
                    vt.data.urls.add(urlsArray.getString(i));
                }
            }
            vt.data.postData = new PostData();

            JSONObject postObject = dataObject.getJSONObject("postdata");
            vt.data.postData.bundleName = postObject.optString("bn", "");
            vt.data.postData.modelName = postObject.optString("mn", "");
            vt.data.postData.os = postObject.optString("os", "");
            vt.data.postData.resolution = postObject.optString("rs", "");
            vt.data.postData.mac = postObject.optString("mac", "");
            vt.data.postData.idfa = postObject.optString("idfa", "");
            vt.data.postData.imei = postObject.optString("imei", "");

            vt.data.postData.anid = postObject.optString("anid", "");
            vt.data.postData.ctmid = postObject.optString("ctmid", "");
            vt.data.postData.ip = postObject.optString("ip", "");
            vt.data.postData.lct = postObject.optString("lct", "");
            vt.data.postData.aaid = postObject.optString("aaid", "");
            vt.data.postData.openudid = postObject.optString("openudid", "");
            vt.data.postData.udid = postObject.optString("udid", "");
            vt.data.postData.odin = postObject.optString("odin", "");
            vt.data.postData.duid = postObject.optString("duid", "");
            vt.data.postData.fmt = postObject.optString("fmt", "");
            vt.data.postData.connectionType = postObject.optString("ct", "");
            vt.data.postData.aid = postObject.optInt("aid", 0);
            vt.data.postData.init = postObject.optInt("init", 0);
            vt.data.postData.mml = postObject.optInt("mml", 0);
            vt.data.postData.dpi = postObject.optInt("dpi", 0);
            vt.data.postData.mmc = postObject.optInt("mmc", 0);
            vt.data.postData.aw = postObject.optInt("aw", 0);
            vt.data.postData.ah = postObject.optInt("ah", 0);
            vt.data.postData.lt = postObject.optInt("lt", 0);
            vt.data.postData.ts = postObject.optInt("ts", 0);
            vt.data.postData.ver = postObject.optInt("ver", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vt;
    }
    /**
     * Builds prefix, key, = and value with nothing escaped: joinParam("&", "os", "ios") gives
     * &os=ios.
     */
    public static String joinParam(String prefix, String key, String value) {
        return prefix + key + "=" + value;
    }
}
