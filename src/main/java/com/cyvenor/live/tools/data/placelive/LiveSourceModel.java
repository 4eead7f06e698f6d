/*
 * Describes one activity and camera feed as read from JSON. It holds ids and names, two default
 * quality strings, a list of LiveItemSourceModel sources, three int flags and a nested
 * LiveCheckOutModel of prompt texts. The class has no logic: callers read the flags and then pick
 * a source or a prompt from these values. Field names keep the JSON keys, underscores included, so
 * the accessors must match them for binding.
 */
package com.cyvenor.live.tools.data.placelive;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.io.Serializable;
import java.util.List;

public class LiveSourceModel implements IProguard, Serializable {

    private static final long serialVersionUID = 1450580847736155364L;
    /**
     * These three public string constants are for callers; nothing in this class reads them.
     */
    public static final String LOOK_UP_CODE = "2040352";
    public static final String LOOK_UP_A = "exp_1_0";
    public static final String LOOK_UP_B = "exp_1_1";
    private String activityId;//赛事id
    private String activityName;//赛事抬头
    private String cameraId;//摄像机id
    private String cameraName;//摄像机名称
    /**
     * The class does not choose between the two quality fields; that choice is left to callers.
     */
    private String default_quality;//默认清晰度鉴权前
    private String default_quality_force;//默认清晰度鉴权后，
    private String exp_v;
    private String subTitle;
    private String type;
    private String summary;
    /**
     * Null when the response has no sources key, so callers must check it before iterating.
     */
    private List<LiveItemSourceModel> sources;
    /**
     * These int flags read as 0 when their keys are absent, so a missing flag cannot be told apart
     * from a 0 that was sent.
     */
    private int preview;//鉴权状态
    private int preview_range;//是否有预览
    private int vip;//VIP判断标准
    /**
     * Filled from the nested tips object and null when that key is absent.
     */
    private LiveCheckOutModel tips;


    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setDefault_quality(String default_quality) {
        this.default_quality = default_quality;
    }

    public void setDefault_quality_force(String default_quality_force) {
        this.default_quality_force = default_quality_force;
    }

    public void setSources(List<LiveItemSourceModel> sources) {
        this.sources = sources;
    }

    public List<LiveItemSourceModel> getSources() {
        return sources;
    }

    public int getPreview() {
        return preview;
    }

    public void setPreview(int preview) {
        this.preview = preview;
    }

    public int getPreview_range() {
        return preview_range;
    }

    public void setPreview_range(int preview_range) {
        this.preview_range = preview_range;
    }

    public String getExp_v() {
        return exp_v;
    }

    public void setExp_v(String exp_v) {
        this.exp_v = exp_v;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public LiveCheckOutModel getTips() {
		return tips;
	}

    public void setTips(LiveCheckOutModel tips) {
		this.tips = tips;
	}

	public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getDefault_quality() {
        return default_quality;
    }

    public String getDefault_quality_force() {
        return default_quality_force;
    }

    public void setVip(int vip) {
		this.vip = vip;
	}

    public int getVip() {
		return vip;
	}
}
