/*
 * Holds one activity as parsed by fastjson. It stores activity-level fields (id, type, title,
 * image, description, start and end time), fields for a current stage, and three nested parts: a
 * list of StarActModel, a TipModel and a list of ActStageModel. Each @JSONField binds a JSON key
 * to an m-prefixed field, while the getters and setters drop the prefix. Every field is a String
 * or a reference, so a key missing from the JSON leaves its field null.
 */
package com.cyvenor.live.tools.data.act;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 活动主数据model
 *
 */
public class ActDetailModel {
    /**
     * The key "actId" lands in mActId; the field can be renamed freely, but changing the name
     * attribute stops existing responses from filling it.
     */
    @JSONField(name = "actId")
    private String mActId;
    @JSONField(name = "actType")
    private String mActType;
    @JSONField(name = "title")
    private String mTitle;
    @JSONField(name = "image")
    private String mImage;
    @JSONField(name = "desc")
    private String mDesc;
    /**
     * Start and end times are kept as raw Strings, with no parsing and no check that the start
     * comes before the end.
     */
    @JSONField(name = "startTime")
    private String mStartTime;
    @JSONField(name = "endTime")
    private String mEndTime;
    /**
     * The fields from stageId down describe one stage held at the top level, stored apart from the
     * entries in mStageArray.
     */
    @JSONField(name = "stageId")
    private String mStageId;
    @JSONField(name = "stageTitle")
    private String mStageTitle;
    @JSONField(name = "stageTopic")
    private String mStageTopic;
    @JSONField(name = "stageImage")
    private String mStageImage;
    @JSONField(name = "stageDesc")
    private String mStageDesc;
    @JSONField(name = "stageAction")
    private String mStageAction;
    /**
     * The status is free text with no set of allowed values enforced here.
     */
    @JSONField(name = "stageStatus")
    private String mStageStatus;
    /**
     * The participant total is text, so it must be parsed before any arithmetic, and it may be
     * null or non-numeric.
     */
    @JSONField(name = "stagePartiTotal")
    private String mStagePartiTotal;
    //主播列表
    @JSONField(name = "artArray")
    private ArrayList<StarActModel> mArtArray;
    //跳转人员信息model
    @JSONField(name = "tips")
    private TipModel mTips;
    //阶段处理列表
    @JSONField(name = "stageArray")
    private ArrayList<ActStageModel> mStageArray;


    public String getActId() {
        return mActId;
    }

    public void setActId(String actId) {
        this.mActId = actId;
    }

    public String getActType() {
        return mActType;
    }

    public void setActType(String actType) {
        this.mActType = actType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    public String getStageId() {
        return mStageId;
    }

    public void setStageId(String stageId) {
        this.mStageId = stageId;
    }

    public String getStageTitle() {
        return mStageTitle;
    }

    public void setStageTitle(String stageTitle) {
        this.mStageTitle = stageTitle;
    }

    public String getStageTopic() {
        return mStageTopic;
    }

    public void setStageTopic(String stageTopic) {
        this.mStageTopic = stageTopic;
    }

    public String getStageDesc() {
        return mStageDesc;
    }

    public void setStageDesc(String stageDesc) {
        this.mStageDesc = stageDesc;
    }

    public String getStageStatus() {
        return mStageStatus;
    }

    public void setStageStatus(String stageStatus) {
        this.mStageStatus = stageStatus;
    }

    public String getStagePartiTotal() {
        return mStagePartiTotal;
    }

    public void setStagePartiTotal(String stagePartiTotal) {
        this.mStagePartiTotal = stagePartiTotal;
    }

    /**
     * Returns the stored list, so edits through it change this model; null when artArray was
     * absent.
     */
    public ArrayList<StarActModel> getArtArray() {
        return mArtArray;
    }

    public void setArtArray(ArrayList<StarActModel> artArray) {
        this.mArtArray = artArray;
    }

    /**
     * Returns the stored stage list; null when stageArray was absent.
     */
    public ArrayList<ActStageModel> getStageArray() {
        return mStageArray;
    }

    public void setStageArray(ArrayList<ActStageModel> stageArray) {
        this.mStageArray = stageArray;
    }

    /**
     * Null when the tips key is absent, so callers must check before reading it.
     */
    public TipModel getTips() {
        return mTips;
    }

    public void setTips(TipModel tips) {
        this.mTips = tips;
    }

    public String getStageAction() {
        return mStageAction;
    }

    public void setStageAction(String stageAction) {
        this.mStageAction = stageAction;
    }

    public String getStageImage() {
        return mStageImage;
    }

    public void setStageImage(String stageImage) {
        this.mStageImage = stageImage;
    }
}
