package com.cyvenor.live.tools.data.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A tag on a user's profile.
 */
public class TagModel implements IProguard {

    @JSONField(name = "tagId")
    private String mTagId;
    @JSONField(name = "tagName")
    private String mName;

    public String getTagId() {
        return mTagId;
    }

    public void setTagId(String tagId) {
        mTagId = tagId;
    }

    public String getTagName() {
        return mName;
    }

    public void setTagName(String name) {
        mName = name;
    }
}
