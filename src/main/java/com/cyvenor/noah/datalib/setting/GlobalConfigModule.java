/*
 * Holds the global configuration as one serializable bean: a share destination and share list,
 * stream and HTTP domain lists, an encoding string, two cache switches and the micro-drama entry
 * config. Every accessor reads or writes its field directly with no checks, except the mobile
 * flag, which is stored as an int but exposed as a boolean.
 */
package com.cyvenor.noah.datalib.setting;

import java.io.Serializable;
import java.util.List;

/**
 * 全局配置对象
 */

public class GlobalConfigModule implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 3270482525060728645L;

    private String shareDestUrl;

    /**
     * 分享列表
     */
    private List<String> shareList;

    private List<String> streamDomain;

    private List<HttpDomainModule> httpDomains;

    /**
     * Kept as 1 or 0 by the boolean setter below.
     */
    private int validMobile;

    private String encode;

    //是否启用Youliao缓存
    private int enableCacheYouliao;

    //是否启用Noah缓存
    private int enableCacheNoah;

    // 微短剧入口配置
    private FilmConfigModule microDrama;

    public String getShareDestUrl() {
        return shareDestUrl;
    }

    public void setShareDestUrl(String shareDestUrl) {
        this.shareDestUrl = shareDestUrl;
    }


    /**
     * 分享列表
     */
    public List<String> getShareList() {
        return shareList;
    }

    public void setShareList(List<String> shareList) {
        this.shareList = shareList;
    }

    public List<String> getStreamDomain() {
        return streamDomain;
    }

    public void setStreamDomain(List<String> streamDomain) {
        this.streamDomain = streamDomain;
    }

    public List<HttpDomainModule> getHttpDomains() {
        return httpDomains;
    }

    public void setHttpDomains(List<HttpDomainModule> httpDomains) {
        this.httpDomains = httpDomains;
    }

    /**
     * Only the value 1 reads as true, so any other stored number, such as 2, reads as false.
     */
    public boolean isValidMobile() {
        return validMobile == 1 ? true : false;
    }

    public void setValidMobile(boolean validMobile) {
        this.validMobile = validMobile ? 1 : 0;
    }

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    /**
     * Unlike the mobile flag, the cache switches are passed through as raw ints with no mapping to
     * a boolean.
     */
    public int getEnableCacheYouliao() {
        return enableCacheYouliao;
    }

    public void setEnableCacheYouliao(int enableCacheYouliao) {
        this.enableCacheYouliao = enableCacheYouliao;
    }

    public int getEnableCacheNoah() {
        return enableCacheNoah;
    }

    public void setEnableCacheNoah(int enableCacheNoah) {
        this.enableCacheNoah = enableCacheNoah;
    }

    /**
     * This field has only a getter here.
     */
    public FilmConfigModule getMicroDrama() {
        return microDrama;
    }
}
