package com.cyvenor.live.tools.data.template;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * An entry of a template module: where it leads.
 */
public class ModuleData implements IProguard {

    @JSONField(name = "jumpUrl")
    private String mJumpUrl;
    @JSONField(name = "target")
    private String mTarget;
    @JSONField(name = "title")
    private String mTitle;
    @JSONField(name = "image")
    private String mImage;

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        mJumpUrl = jumpUrl;
    }

    public String getTarget() {
        return mTarget;
    }

    public void setTarget(String target) {
        mTarget = target;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }
}
