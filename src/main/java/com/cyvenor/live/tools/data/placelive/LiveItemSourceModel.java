package com.cyvenor.live.tools.data.placelive;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A definition (quality) a live source offers.
 */
public class LiveItemSourceModel implements IProguard {

    @JSONField(name = "definition")
    private String mDefinition;
    @JSONField(name = "name")
    private String mName;
    @JSONField(name = "url")
    private String mUrl;
    @JSONField(name = "sid")
    private String mSid;

    public String getDefinition() {
        return mDefinition;
    }

    public void setDefinition(String definition) {
        mDefinition = definition;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getSid() {
        return mSid;
    }

    public void setSid(String sid) {
        mSid = sid;
    }
}
