/*
 * Holds one entry parsed from JSON and turns it into a LiveModelData so it can be shown like other
 * live items. fastjson fills the fields through the setters, which are bound to the keys hjnum,
 * src, image_url, live_pid and live_sn. toLiveModelData only reads those fields, so call it after
 * parsing has run.
 */
package com.cyvenor.live.tools.data.template;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HJDataModel implements Serializable {


    private static final long serialVersionUID = -3228109046861873087L;

    private String mNum;
    private String mName;
    private String mImageUrl;
    private String mLivePid;
    private String mLiveSn;

    public String getNum() {
        return mNum;
    }

    @JSONField(name = "hjnum")
    public void setNum(String mNum) {
        this.mNum = mNum;
    }

    public String getName() {
        return mName;
    }

    @JSONField(name = "src")
    public void setName(String mName) {
        this.mName = mName;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    @JSONField(name = "image_url")
    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getLivePid() {
        return mLivePid;
    }

    @JSONField(name = "live_pid")
    public void setLivePid(String mLivePid) {
        this.mLivePid = mLivePid;
    }

    public String getLiveSn() {
        return mLiveSn;
    }

    @JSONField(name = "live_sn")
    public void setLiveSn(String mLiveSn) {
        this.mLiveSn = mLiveSn;
    }

    /**
     * Copies the image URL into image, photo and cover, and uses live_pid as the uid. The count is
     * the number with a fixed text suffix appended, so "12" becomes "12" followed by that suffix.
     * The result is tagged live_type_hj, the value ThirdLiveModelData also picks for platform "1".
     */
    public LiveModelData toLiveModelData() {
        LiveModelData result = new LiveModelData();
        result.setUid(mLivePid);
        result.setImage(mImageUrl);
        result.setPhoto(mImageUrl);
        result.setNickName(mName);
        result.setCount(mNum + "\u4eba\u5728\u770b");
        result.setCover(mImageUrl);
        result.setLiveType("live_type_hj");
        return result;
    }

}
