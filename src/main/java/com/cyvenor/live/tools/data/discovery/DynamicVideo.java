package com.cyvenor.live.tools.data.discovery;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * The video of a star's feed post.
 */
public class DynamicVideo implements IProguard, java.io.Serializable {

    @JSONField(name = "url")
    private String mUrl;
    @JSONField(name = "cover")
    private String mCover;
    @JSONField(name = "duration")
    private String mDuration;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }
}
