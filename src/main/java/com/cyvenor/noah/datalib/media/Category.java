/*
 * Gson-mapped category grouping a list of VideoInfo with its CategoryInfo and a description; mType
 * tells whether it is a music or an activity category, using the two constants below.
 */
package com.cyvenor.noah.datalib.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分类 分为音乐标签以及活动标签
 */
public class Category {

    public static final int TYPE_MUSIC = 1;
    public static final int TYPE_ACIVITY = 2;

    @Expose
    @SerializedName("type")
    private int mType;//分类类型:1音乐标签;2活动标签
    @Expose
    @SerializedName("videos")
    private List<VideoInfo> mVideos;
    @Expose
    @SerializedName("cate_info")
    private CategoryInfo mCateInfo;
    @Expose
    @SerializedName("description")
    private String mDescription;

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }


    public List<VideoInfo> getVideos() {
        return mVideos;
    }

    public void setVideos(List<VideoInfo> mVideos) {
        this.mVideos = mVideos;
    }

    public CategoryInfo getCateInfo() {
        return mCateInfo;
    }

    public void setCateInfo(CategoryInfo mCateInfo) {
        this.mCateInfo = mCateInfo;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }
}
