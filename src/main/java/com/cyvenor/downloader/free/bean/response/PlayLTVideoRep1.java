/*
 * Carries one playback response as private String fields behind plain getters and setters, marked
 * JsonInterface and Serializable so it can be mapped from JSON and passed between components.
 * Every field starts as an empty string, and toString renders most of them for logs.
 */
package com.cyvenor.downloader.free.bean.response;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class PlayLTVideoRep1 implements JsonInterface, Serializable {

    /**
     * Defaults are empty strings, so a getter returns "" rather than null for a field never set;
     * only a setter given null makes it null.
     */
    private String result = "";
    private String url = "";
    private String isvideo = "";
    private String overstep = "";
    private String icon = "";
    private String descurl = "";
    /**
     * The tips fields are plain strings; no check or conversion happens when they are set.
     */
    private String tipsSwitch = "";
    private String tips = "";
    private String tipsButtonText = "";
    private String tipsButtonUrl = "";

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public String getOverstep() {
        return overstep;
    }

    public void setOverstep(String overstep) {
        this.overstep = overstep;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescurl() {
        return descurl;
    }

    public void setDescurl(String descurl) {
        this.descurl = descurl;
    }

    public String getTipsSwitch() {
        return tipsSwitch;
    }

    public void setTipsSwitch(String tipsSwitch) {
        this.tipsSwitch = tipsSwitch;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTipsButtonText() {
        return tipsButtonText;
    }

    public void setTipsButtonText(String tipsButtonText) {
        this.tipsButtonText = tipsButtonText;
    }

    public String getTipsButtonUrl() {
        return tipsButtonUrl;
    }

    public void setTipsButtonUrl(String tipsButtonUrl) {
        this.tipsButtonUrl = tipsButtonUrl;
    }

    /**
     * The text is labelled PlayLTVideoRep and leaves out result, so logs show url through
     * tipsButtonUrl only; read getResult directly when that value is needed.
     */
    @Override
    public String toString() {
        return "PlayLTVideoRep{" +
                "url='" + this.url + '\'' +
                ", isvideo='" + this.isvideo + '\'' +
                ", overstep='" + this.overstep + '\'' +
                ", icon='" + this.icon + '\'' +
                ", descurl='" + this.descurl + '\'' +
                ", tipsSwitch='" + this.tipsSwitch + '\'' +
                ", tips='" + this.tips + '\'' +
                ", tipsButtonText='" + this.tipsButtonText + '\'' +
                ", tipsButtonUrl='" + this.tipsButtonUrl + '\'' +
                '}';
    }

}
