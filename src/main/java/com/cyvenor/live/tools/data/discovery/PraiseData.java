package com.cyvenor.live.tools.data.discovery;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A praise of a star's feed post: which post and who praised it.
 */
public class PraiseData implements IProguard {

    @JSONField(name = "dynamicId")
    private String mDynamicId;
    @JSONField(name = "uid")
    private String mUid;
    @JSONField(name = "nickName")
    private String mNickName;
    @JSONField(name = "photo")
    private String mPhoto;

    public String getDynamicId() {
        return mDynamicId;
    }

    public void setDynamicId(String dynamicId) {
        mDynamicId = dynamicId;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public void setPhoto(String photo) {
        mPhoto = photo;
    }
}
