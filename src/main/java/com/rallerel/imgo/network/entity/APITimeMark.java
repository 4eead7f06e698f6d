/*
 * Bean exposing url, addtime and usetime through getters and setters, marked with JsonInterface
 * for JSON mapping.
 */
package com.rallerel.imgo.network.entity;

import com.cyvenor.json.JsonInterface;

public class APITimeMark implements JsonInterface {
    private long addtime;
    private long usetime;
    private String url;

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long mAddtime) {
        this.addtime = mAddtime;
    }

    public long getUsetime() {
        return usetime;
    }

    public void setUsetime(long mUsetime) {
        this.usetime = mUsetime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String mUrl) {
        this.url = mUrl;
    }
}
