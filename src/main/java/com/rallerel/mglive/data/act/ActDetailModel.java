/*
 * JSON-bound detail of an activity and its current stage, filled by fastjson through @JSONField
 * key names on m-prefixed fields. Scalar values, including times, status and participant totals,
 * are kept as strings, so any numeric or date use needs parsing by the caller. Nested data comes
 * as a list of StarActModel, a list of ActStageModel and one TipModel object.
 */
package com.rallerel.mglive.data.act;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class ActDetailModel{
	/**
	 * Each annotation gives the JSON key, so renaming a field does not change the wire format but
	 * changing a name string does.
	 */
	@JSONField(name="actId")
    private String mActId;
	
	@JSONField(name="actType")
	private String mActType;
	
	@JSONField(name="title")
    private String mTitle;
	
	@JSONField(name="image")
    private String mImage;
	
	@JSONField(name="desc")
    private String mDesc;
	
	/**
	 * Start and end times are held as raw strings; no format is checked here.
	 */
	@JSONField(name="startTime")
    private String mStartTime;
	
	@JSONField(name="endTime")
    private String mEndTime;
	
	@JSONField(name="stageId")
    private String mStageId;
	
	@JSONField(name="stageTitle")
    private String mStageTitle;
	
	@JSONField(name="stageTopic")
    private String mStageTopic;
	
	@JSONField(name="stageDesc")
    private String mStageDesc;
	
	/**
	 * Stage status is a string, so comparisons must use string values rather than numbers.
	 */
	@JSONField(name="stageStatus")
    private String mStageStatus;
	
	/**
	 * The participant total arrives as a string and must be parsed before any arithmetic.
	 */
	@JSONField(name="stagePartiTotal")
    private String mStagePartiTotal;
	
	/**
	 * Key "artArray" fills a list of StarActModel; it stays null when the key is absent rather
	 * than becoming an empty list.
	 */
	@JSONField(name="artArray")
    private ArrayList<StarActModel> mArtArray;
	
	/**
	 * Key "stageArray" fills a list of ActStageModel; also null when absent.
	 */
	@JSONField(name="stageArray")
    private ArrayList<ActStageModel> mStageArray;
	
	/**
	 * Parsed as a nested TipModel object; null when the key is missing.
	 */
	@JSONField(name="tips")
    private TipModel mTips;
	
	@JSONField(name="stageAction")
    private String mStageAction;
	
	@JSONField(name="stageImage")
    private String mStageImage;

	public String getActId() {
		return mActId;
	}

	public void setActId(String actId) {
		mActId = actId;
	}

	public String getActType() {
		return mActType;
	}

	public void setActType(String actType) {
		mActType = actType;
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

	public String getDesc() {
		return mDesc;
	}

	public void setDesc(String desc) {
		mDesc = desc;
	}

	public String getStartTime() {
		return mStartTime;
	}

	public void setStartTime(String startTime) {
		mStartTime = startTime;
	}

	public String getEndTime() {
		return mEndTime;
	}

	public void setEndTime(String endTime) {
		mEndTime = endTime;
	}

	public String getStageId() {
		return mStageId;
	}

	public void setStageId(String stageId) {
		mStageId = stageId;
	}

	public String getStageTitle() {
		return mStageTitle;
	}

	public void setStageTitle(String stageTitle) {
		mStageTitle = stageTitle;
	}

	public String getStageTopic() {
		return mStageTopic;
	}

	public void setStageTopic(String stageTopic) {
		mStageTopic = stageTopic;
	}

	public String getStageDesc() {
		return mStageDesc;
	}

	public void setStageDesc(String stageDesc) {
		mStageDesc = stageDesc;
	}

	public String getStageStatus() {
		return mStageStatus;
	}

	public void setStageStatus(String stageStatus) {
		mStageStatus = stageStatus;
	}

	public String getStagePartiTotal() {
		return mStagePartiTotal;
	}

	public void setStagePartiTotal(String stagePartiTotal) {
		mStagePartiTotal = stagePartiTotal;
	}

	public ArrayList<StarActModel> getArtArray() {
		return mArtArray;
	}

	/**
	 * The given list is stored as is, so the caller and this model share it.
	 */
	public void setArtArray(ArrayList<StarActModel> artArray) {
		mArtArray = artArray;
	}

	public ArrayList<ActStageModel> getStageArray() {
		return mStageArray;
	}

	public void setStageArray(ArrayList<ActStageModel> stageArray) {
		mStageArray = stageArray;
	}

	public TipModel getTips() {
		return mTips;
	}

	public void setTips(TipModel tips) {
		mTips = tips;
	}

	public String getStageAction() {
		return mStageAction;
	}

	public void setStageAction(String stageAction) {
		mStageAction = stageAction;
	}

	/**
	 * Like the other stage fields, stageImage is a plain string from key "stageImage" and may be
	 * null.
	 */
	public String getStageImage() {
		return mStageImage;
	}

	public void setStageImage(String stageImage) {
		mStageImage = stageImage;
	}
	
	
}
