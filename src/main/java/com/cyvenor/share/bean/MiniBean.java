/*
 * Names a mini-program target by appId, orginId and path, and checkValid reports whether the two
 * ids are present.
 */
package com.cyvenor.share.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.rallerel.imgo.util.ApkUtil;
import com.cyvenor.json.JsonInterface;

/**
 * 小程序实体
 */
public class MiniBean implements JsonInterface {
    @SerializedName("appId")
    public String appId;
    @SerializedName("orginId")
    public String orginId;
    @SerializedName("path")
    public String path;

    public MiniBean() {

    }

    /**
     * False when appId or orginId is null or empty; path is never checked, so an empty path still
     * passes.
     */
    public boolean checkValid() {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(orginId)) {
            return false;
        }
        return true;
    }

    public MiniBean(String orginId, String path) {
        // appId comes from ApkUtil.getMetaData rather than from the caller, so checkValid then
        // depends on what that lookup returns.
        this.appId = ApkUtil.getMetaData("weixin.apk.key");
        this.orginId = orginId;
        this.path = path;
    }

    public MiniBean(String appId, String orginId, String path) {
        this.appId = appId;
        this.orginId = orginId;
        this.path = path;
    }
}
