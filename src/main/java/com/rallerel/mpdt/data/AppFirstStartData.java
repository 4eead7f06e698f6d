package com.rallerel.mpdt.data;

import com.rallerel.imgo.net.RequestParams;

/**
 * First start of the app from a special channel.
 */
public class AppFirstStartData extends NewCommonData {

    private String app;
    private String ver;
    private String channel;

    public AppFirstStartData() {
    }

    public AppFirstStartData(String app, String ver, String channel) {
        this.app = app;
        this.ver = ver;
        this.channel = channel;
    }

    public RequestParams createRequestParams() {
        RequestParams params = createBaseRequestParams();
        params.put("app", app);
        params.put("ver", ver);
        params.put("channel", channel);
        return params;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
