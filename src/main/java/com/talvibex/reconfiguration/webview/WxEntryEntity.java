package com.talvibex.reconfiguration.webview;

/**
 * The WeChat mini program that a hall web page asks to open: the app id, the program's original id
 * and the page path.
 */
public class WxEntryEntity {
    private String appId;
    private String orginId;
    private String path;

    public String getAppId() {
        return appId;
    }

    public String getOrginId() {
        return orginId;
    }

    public String getPath() {
        return path;
    }
}
