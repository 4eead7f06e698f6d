package com.cyvenor.live.tools.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * A signed upload token for the picture store.
 */
public class PicUploadModel implements IProguard {

    @JSONField(name = "accessid")
    private String mAccessid;
    @JSONField(name = "signature")
    private String mSignature;
    @JSONField(name = "policy")
    private String mPolicy;
    @JSONField(name = "expire")
    private String mExpire;
    @JSONField(name = "host")
    private String mHost;
    @JSONField(name = "dir")
    private String mDir;

    public String getAccessid() {
        return mAccessid;
    }

    public void setAccessid(String accessid) {
        mAccessid = accessid;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public String getPolicy() {
        return mPolicy;
    }

    public void setPolicy(String policy) {
        mPolicy = policy;
    }

    public String getExpire() {
        return mExpire;
    }

    public void setExpire(String expire) {
        mExpire = expire;
    }

    public String getHost() {
        return mHost;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public String getDir() {
        return mDir;
    }

    public void setDir(String dir) {
        mDir = dir;
    }
}
