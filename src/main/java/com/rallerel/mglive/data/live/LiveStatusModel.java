/*
 * Reports whether a live stream is online and where to jump. Fastjson calls the annotated setters
 * for result and jumpUrl, and isLiving compares the stored result with online.
 */
package com.rallerel.mglive.data.live;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class LiveStatusModel {

    /**
     * These defaults make isLiving false and getJumpUrl return an empty string when the JSON never
     * sets these keys.
     */
    private String mResult = "offline";
    private String mJumpUrl = "";

    @JSONField(name = "result")
    public void setResult(final String result){
        mResult = result;
    }

    @JSONField(name = "jumpUrl")
    public void setJumpUrl(final String jumpUrl){
        mJumpUrl = jumpUrl;
    }

    public String getJumpUrl(){
        return mJumpUrl;
    }

    public boolean isLiving(){
        return TextUtils.equals("online",mResult);
    }
}
