/*
 * Holds one entry that fastjson fills through annotated setters for the keys hjnum, src,
 * image_url, live_pid and live_sn. toLiveModelData then turns the entry into a LiveModelData for
 * the live list.
 */
package com.rallerel.mglive.data.template;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HJDataModel implements Serializable {

    private String mNum;
    private String mName;
    private String mImageUrl;

    private String mLivePid;
    private String mLiveSn;

    public String getNum() {
        return mNum;
    }

    @JSONField(name = "hjnum")
    public void setNum(String num) {
        this.mNum = num;
    }

    public String getName() {
        return mName;
    }

    @JSONField(name = "src")
    public void setName(String name) {
        this.mName = name;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    @JSONField(name = "image_url")
    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public String getLivePid() {
        return mLivePid;
    }

    @JSONField(name = "live_pid")
    public void setLivePid(String livePid) {
        this.mLivePid = livePid;
    }

    public String getLiveSn() {
        return mLiveSn;
    }

    @JSONField(name = "live_sn")
    public void setLiveSn(String liveSn) {
        this.mLiveSn = liveSn;
    }

    /**
     * Builds a new LiveModelData on each call. mLivePid becomes the uid, mImageUrl fills the
     * image, photo and cover, the src value becomes the nick name, and the live type is fixed to
     * live_type_hj.
     */
    public LiveModelData toLiveModelData() {
        LiveModelData modelData = new LiveModelData();
        modelData.setUid(mLivePid);
        modelData.setImage(mImageUrl);
        modelData.setPhoto(mImageUrl);
        modelData.setNickName(mName);
        // Appends the viewer suffix to the raw count string; for example, hjnum 120 gives 120人在看.
        // If hjnum was never set, string concatenation prints null, giving null人在看.
        modelData.setCount(mNum + "人在看");
        modelData.setCover(mImageUrl);
        modelData.setLiveType("live_type_hj");
        return modelData;
    }

}
