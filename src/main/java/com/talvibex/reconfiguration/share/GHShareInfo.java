package com.talvibex.reconfiguration.share;

/**
 * What a hall web page asks to share: title, text, picture and link, and the page's script
 * callbacks for a share that succeeded, was cancelled or failed.
 */
public class GHShareInfo {
    private String title;
    private String desc;
    private String imgurl;
    private String linkurl;
    private String shareSuccessCallback;
    private String shareCancelCallback;
    private String shareFailCallback;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getShareSuccessCallback() {
        return shareSuccessCallback;
    }

    public String getShareCancelCallback() {
        return shareCancelCallback;
    }

    public String getShareFailCallback() {
        return shareFailCallback;
    }
}
