package com.cyvenor.live.tools.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * What a share carries: title, text, picture and link.
 */
public class ShareConfigData implements IProguard {

    @JSONField(name = "title")
    private String mTitle;
    @JSONField(name = "desc")
    private String mDesc;
    @JSONField(name = "img")
    private String mImg;
    @JSONField(name = "url")
    private String mUrl;
    /** The share platform (a TypeShare value) this config is for. */
    @JSONField(name = "sharePlatformId")
    private String mSharePlatformId;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getImg() {
        return mImg;
    }

    public void setImg(String img) {
        mImg = img;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getSharePlatformId() {
        return mSharePlatformId;
    }

    public void setSharePlatformId(String sharePlatformId) {
        mSharePlatformId = sharePlatformId;
    }
}
