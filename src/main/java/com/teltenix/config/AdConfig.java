package com.teltenix.config;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of an ad request, sent to the ad server as query parameters: the ad position,
 * the video and its area, the report channel (rdc/rch) and, for the player, the adParams string
 * that the play source hands on. The setters return the config so that calls chain.
 */
public class AdConfig {

    private final Map<String, String> params = new LinkedHashMap<>();
    private String adParams = "";
    private int requestType;
    private String module;
    private boolean offline;
    private int offlineAdState;

    public AdConfig() {
    }

    /**
     * @param adParams   the query string that the play source carries for the ad server
     * @param isAutoPlay 1 when the content starts by itself
     * @param passportId the key under which the user's id goes
     */
    public AdConfig(String adParams, int isAutoPlay, String passportId) {
        this.adParams = adParams == null ? "" : adParams;
        put("is_auto_play", String.valueOf(isAutoPlay));
        put("passport_key", passportId);
    }

    private AdConfig put(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return this;
    }

    public String get(String key) {
        return params.get(key);
    }

    public AdConfig setPositionId(long positionId) {
        return put("p", String.valueOf(positionId));
    }

    /** The ad platform that asks (the live room's player has its own). */
    public AdConfig setPlatformId(long platformId) {
        return put("platform_id", String.valueOf(platformId));
    }

    /** The kind of video that the ad goes with (the live room sends 1). */
    public AdConfig setVideoType(int videoType) {
        return put("video_type", String.valueOf(videoType));
    }

    public AdConfig setVideoId(int videoId) {
        return put("vid", String.valueOf(videoId));
    }

    public AdConfig setVid(int vid) {
        return setVideoId(vid);
    }

    public AdConfig setClipId(int clipId) {
        return put("cid", String.valueOf(clipId));
    }

    public AdConfig setChannelId(long channelId) {
        return put("ch", String.valueOf(channelId));
    }

    /** The live room's camera (-1: the room's main picture). */
    public AdConfig setCameraId(int cameraId) {
        return put("camera_id", String.valueOf(cameraId));
    }

    /** 1 for a VIP user, else 0. */
    public AdConfig setVip(int vip) {
        return put("vip", String.valueOf(vip));
    }

    public AdConfig setVipFlag(int vipFlag) {
        return setVip(vipFlag);
    }

    public AdConfig setActivityId(String activityId) {
        return put("activity_id", activityId);
    }

    public AdConfig setPageId(int pageId) {
        return put("page_id", String.valueOf(pageId));
    }

    public AdConfig setAid(long aid) {
        return put("aid", String.valueOf(aid));
    }

    public AdConfig setAreaCode(int areaCode) {
        return put("area", String.valueOf(areaCode));
    }

    public AdConfig setRdc(String rdc) {
        return put("rdc", rdc);
    }

    public AdConfig setRch(String rch) {
        return put("rch", rch);
    }

    /** The channel module's ad info, handed on to the ad server as it came. */
    public AdConfig setAidInfo(String aidInfo) {
        return put("aid_info", aidInfo);
    }

    /** Whether the user pulled to refresh (else the page refreshed by itself). */
    public AdConfig setManualRefresh(boolean manualRefresh) {
        return put("manual_refresh", manualRefresh ? "1" : "0");
    }

    public AdConfig setWidth(int width) {
        return put("w", String.valueOf(width));
    }

    public AdConfig setHeight(int height) {
        return put("h", String.valueOf(height));
    }

    /** The kind of request that the ad server answers (a number that the screen chooses). */
    public int getRequestType() {
        return requestType;
    }

    public AdConfig setRequestType(int requestType) {
        this.requestType = requestType;
        return put("request_type", String.valueOf(requestType));
    }

    public String getModule() {
        return module;
    }

    public AdConfig setModule(String module) {
        this.module = module;
        return put("m", module);
    }

    public String getFrom() {
        return module == null ? "" : module;
    }

    public boolean isOffline() {
        return offline;
    }

    public AdConfig setOffline(boolean offline) {
        this.offline = offline;
        return put("offline", offline ? "1" : "0");
    }

    public int getOfflineAdState() {
        return offlineAdState;
    }

    public AdConfig setOfflineAdState(int offlineAdState) {
        this.offlineAdState = offlineAdState;
        return this;
    }

    /** Skipping is offered unless the play source's parameters turn it off (skip=0). */
    public boolean isSkipEnabled() {
        return !adParams.contains("skip=0");
    }

    /** Adds the parameters to an ad server url, after the play source's own adParams. */
    public String appendTo(String url) {
        StringBuilder builder = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        if (!TextUtils.isEmpty(adParams)) {
            builder.append(separator).append(adParams.startsWith("&") ? adParams.substring(1) : adParams);
            separator = '&';
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(separator).append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }
}
