/*
 * Carries the request parameters for a VAST ad call as public fields and turns them into a query
 * string. VastResponse.parse fills these fields from the postdata object using the same short keys
 * that toQueryString writes, so parsed values go back out under their original names.
 */
package com.rallerel.imgo.vast.model;

/**
 * 请求Vast广告参数Model
 */
public class PostData {

    public String bundleName;
    public String modelName;
    public String os;
    public String resolution;
    public String mac;
    public String idfa;
    public String imei;
    public String anid;
    public String ctmid;
    public String ip;
    public String lct;
    public String aaid;
    public String openudid;
    public String udid;
    public String odin;
    public String duid;
    public String fmt;
    public String connectionType;
    public int aid;
    public int init;
    public int mml;
    public int dpi;
    public int mmc;
    public int aw;
    public int ah;
    public int lt;
    public int ts;
    public int ver;

    /**
     * Joins every field in a fixed order, the first with an empty prefix and each later one with
     * &. So bundleName x and modelName y start the result as bn=x&mn=y. Values are appended as
     * they are, with no encoding. Int fields always appear, 0 as ver=0, and a null String field
     * appears as the text null.
     */
    public String toQueryString() {
        return VastResponse.joinParam("", "bn", bundleName)
                + VastResponse.joinParam("&", "mn", modelName)
                + VastResponse.joinParam("&", "os", os)
                + VastResponse.joinParam("&", "rs", resolution)
                + VastResponse.joinParam("&", "mac", mac)
                + VastResponse.joinParam("&", "idfa", idfa)
                + VastResponse.joinParam("&", "imei", imei)
                + VastResponse.joinParam("&", "anid", anid)
                + VastResponse.joinParam("&", "ctmid", ctmid)
                + VastResponse.joinParam("&", "ip", ip)
                + VastResponse.joinParam("&", "lct", lct)
                + VastResponse.joinParam("&", "aaid", aaid)
                + VastResponse.joinParam("&", "openudid", openudid)
                + VastResponse.joinParam("&", "udid", udid)
                + VastResponse.joinParam("&", "odin", odin)
                + VastResponse.joinParam("&", "duid", duid)
                + VastResponse.joinParam("&", "fmt", fmt)
                + VastResponse.joinParam("&", "ct", connectionType)
                + VastResponse.joinParam("&", "aid", aid+"")
                + VastResponse.joinParam("&", "init", init+"")
                + VastResponse.joinParam("&", "mml", mml+"")
                + VastResponse.joinParam("&", "dpi", dpi+"")
                + VastResponse.joinParam("&", "mmc", mmc+"")
                + VastResponse.joinParam("&", "aw", aw+"")
                + VastResponse.joinParam("&", "ah", ah+"")
                + VastResponse.joinParam("&", "lt", lt+"")
                + VastResponse.joinParam("&", "ts", ts+"")
                + VastResponse.joinParam("&", "ver", ver+"");
    }
}
