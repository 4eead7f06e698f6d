/*
 * Collects the statistics of one play session into a flat bean and renders them as JSON for an
 * event envelope. setPlayStatisticV2 copies the stream, delay, frame, video and audio figures from
 * a PlayStatisticV2 snapshot and turns the delay sums into averages. The phone details and the
 * play duration come in through their own setters. toJsonObject then writes every field under a
 * key of the same name, so the setters and the copy must run before it to show in the output.
 */
package com.elbera.support.log.bean;

import com.caldalor.player.coreview.PlayStatisticV2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements JsonObjectable so it can be passed to ADEventInfo.setData as the payload.
 */
public class ADPlayEventData implements ADEventInfo.JsonObjectable {
    private String playPackageName;
    private String playSession;
    private String padCode;
    private String padVersionCode;
    private String padMediaType;
    private String padControlCode;

    private String startTime;
    private String endTime;
    private String firstFrameReceivedTime;
    private String firstFrameDrewTime;
    private int playReconnectCount;
    private int playReconnectSuccessCount;
    private String playEndReconnectErrorMsg;
    private String playEndErrorMsg;

    // 加delay
    private int delayCount;
    /**
     * These range counts and delayCount are copied as given; nothing here checks that the ranges
     * add up to delayCount.
     */
    private int delayCountRangeIn60;
    private int delayCountRangeIn120;
    private int delayCountRangeIn180;
    private int delayCountRangeIn360;
    private int delayCountRangeOut360;
    private int delayMin;
    private int delayMax;
    /**
     * Not copied but derived in setPlayStatisticV2 from the delay sum and delayCount, truncated to
     * two decimals.
     */
    private double delayAvg;
    private int lastDelay;
    //加 frame delay
    private int frameDelayCount;
    private int frameDelayCountIn60;
    private int frameDelayCountIn120;
    private int frameDelayCountIn180;
    private int frameDelayCountIn360;
    private int frameDelayCountOut360;
    private int frameDelayMin;
    private int frameDelayMax;
    private double frameDelayAvg;
    private int lastFrameDelay;
    // 加 video
    private int videoCount;
    private int videoCountSPS;
    private int videoCountPPS;
    private int videoCountI;
    private int videoCountP;
    private int videoCountOther;
    private long videoSize;
    /**
     * Copied as a string, in whatever format PlayStatisticV2 returns it.
     */
    private String videoResolution;
    // 加 audio
    private int audioCount;
    private long audioSize;

    // 加 phone package
    private String packageName;
    /**
     * The phone fields and packageName are not touched by setPlayStatisticV2, so they stay null
     * unless their setters are called.
     */
    private String phoneModel;
    private String phoneOsVersionCode;
    private String phoneOsVersionName;
    private String phoneResolution;
    private String phoneNetType;
    private String phoneScreenOrientation;

    // 播放时长
    private int playDuration;


    /**
     * Stores the value as given. packageName is separate from playPackageName, which comes from
     * the snapshot.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneNetType(String phoneNetType) {
        this.phoneNetType = phoneNetType;
    }

    public void setPhoneOsVersionCode(String phoneOsVersionCode) {
        this.phoneOsVersionCode = phoneOsVersionCode;
    }

    public void setPhoneOsVersionName(String phoneOsVersionName) {
        this.phoneOsVersionName = phoneOsVersionName;
    }

    public void setPhoneResolution(String phoneResolution) {
        this.phoneResolution = phoneResolution;
    }

    public void setPhoneScreenOrientation(String phoneScreenOrientation) {
        this.phoneScreenOrientation = phoneScreenOrientation;
    }

    /**
     * Set apart from the snapshot, so it stays 0 if this is never called.
     */
    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    /**
     * playStatisticV2 must not be null. This overwrites all the stream fields at once, so a second
     * call replaces them, while the phone fields and playDuration keep their values.
     */
    public void setPlayStatisticV2(PlayStatisticV2 playStatisticV2) {
        this.playPackageName = playStatisticV2.getPlayPackageName();
        this.playSession = playStatisticV2.getPlaySession();

        this.padCode = playStatisticV2.getPadCode();
        this.padVersionCode = playStatisticV2.getPadVersionCode();
        this.padMediaType = playStatisticV2.getPadMediaType();
        this.padControlCode = playStatisticV2.getPadControlCode();

        this.startTime = playStatisticV2.getStartTime();
        this.endTime = playStatisticV2.getEndTime();
        this.firstFrameReceivedTime = playStatisticV2.getFirstFrameReceivedTime();
        this.firstFrameDrewTime = playStatisticV2.getFirstFrameDrewTime();
        this.playReconnectCount = playStatisticV2.getPlayReconnectCount();
        this.playReconnectSuccessCount = playStatisticV2.getPlayReconnectSuccessCount();
        this.playEndReconnectErrorMsg = playStatisticV2.getPlayEndReconnectErrorMsg();
        this.playEndErrorMsg = playStatisticV2.getPlayEndErrorMsg();

        this.delayCount = playStatisticV2.getDelayCount();
        this.delayCountRangeIn60 = playStatisticV2.getDelayCountRangeIn60();
        this.delayCountRangeIn120 = playStatisticV2.getDelayCountRangeIn120();
        this.delayCountRangeIn180 = playStatisticV2.getDelayCountRangeIn180();
        this.delayCountRangeIn360 = playStatisticV2.getDelayCountRangeIn360();
        this.delayCountRangeOut360 = playStatisticV2.getDelayCountRangeOut360();
        this.delayMin = playStatisticV2.getDelayMin();
        this.delayMax = playStatisticV2.getDelayMax();
        // delayCount must already hold the new count, since the division reads the field set
        // above. Multiplying by 100, casting to int and dividing by 100.0 truncates to two
        // decimals: a sum of 1000 over 3 samples gives 333.333…, then 33333.33, then 33333, then
        // 333.33. If both the sum and the count are 0, the 0.0/0 NaN casts to 0 and the average is
        // 0.0.
        this.delayAvg =
            (int)(playStatisticV2.getDelaySum() * 1.0 / delayCount * 100) / 100.0;
        this.lastDelay = playStatisticV2.getLastDelay();

        this.frameDelayCount = playStatisticV2.getFrameDelayCount();
        this.frameDelayCountIn60 = playStatisticV2.getFrameDelayCountIn60();
        this.frameDelayCountIn120 = playStatisticV2.getFrameDelayCountIn120();
        this.frameDelayCountIn180 = playStatisticV2.getFrameDelayCountIn180();
        this.frameDelayCountIn360 = playStatisticV2.getFrameDelayCountIn360();
        this.frameDelayCountOut360 = playStatisticV2.getFrameDelayCountOut360();
        this.frameDelayMin = playStatisticV2.getFrameDelayMin();
        this.frameDelayMax = playStatisticV2.getFrameDelayMax();
        // Same two-decimal truncation as delayAvg, reading the frameDelayCount field set above: a
        // sum of 2678 over 1000 gives 2.678, then 267.8, then 267, then 2.67.
        this.frameDelayAvg = (int)(playStatisticV2.getFrameDelaySum() * 1.0 / frameDelayCount * 100) / 100.0;
        this.lastFrameDelay = playStatisticV2.getLastFrameDelay();

        this.videoCount = playStatisticV2.getVideoCount();
        this.videoCountSPS = playStatisticV2.getVideoCountSPS();
        this.videoCountPPS = playStatisticV2.getVideoCountPPS();
        this.videoCountI = playStatisticV2.getVideoCountI();
        this.videoCountP = playStatisticV2.getVideoCountP();
        this.videoCountOther = playStatisticV2.getVideoCountOther();
        // Sizes are kept as long so totals beyond the int range still fit.
        this.videoSize = playStatisticV2.getVideoSize();
        this.videoResolution = playStatisticV2.getVideoResolution();

        this.audioCount = playStatisticV2.getAudioCount();
        this.audioSize = playStatisticV2.getAudioSize();


    }

    /**
     * Errors are caught here, so callers need no JSONException handling. A failed put prints the
     * stack trace, and the method returns the object with whatever keys were added before the
     * failure.
     */
    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null String removes the key, so unset string fields are
            // left out of the output rather than written as null.
            jsonObject.put("playPackageName", playPackageName);
            jsonObject.put("playSession", playSession);
            jsonObject.put("padCode", padCode);
            jsonObject.put("padVersionCode", padVersionCode);
            jsonObject.put("padMediaType", padMediaType);
            jsonObject.put("padControlCode", padControlCode);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
            jsonObject.put("firstFrameReceivedTime", firstFrameReceivedTime);
            jsonObject.put("firstFrameDrewTime", firstFrameDrewTime);
            jsonObject.put("playReconnectCount", playReconnectCount);
            jsonObject.put("playReconnectSuccessCount", playReconnectSuccessCount);
            jsonObject.put("playEndReconnectErrorMsg", playEndReconnectErrorMsg);
            jsonObject.put("playEndErrorMsg", playEndErrorMsg);
            jsonObject.put("delayCount", delayCount);
            jsonObject.put("delayCountRangeIn60", delayCountRangeIn60);
            jsonObject.put("delayCountRangeIn120", delayCountRangeIn120);
            jsonObject.put("delayCountRangeIn180", delayCountRangeIn180);
            jsonObject.put("delayCountRangeIn360", delayCountRangeIn360);
            jsonObject.put("delayCountRangeOut360", delayCountRangeOut360);
            jsonObject.put("delayMin", delayMin);
            jsonObject.put("delayMax", delayMax);
            // delayAvg is always finite after the int cast, so this double put never meets
            // org.json's rejection of NaN and infinite values.
            jsonObject.put("delayAvg", delayAvg);
            jsonObject.put("lastDelay", lastDelay);
            jsonObject.put("frameDelayCount", frameDelayCount);
            jsonObject.put("frameDelayCountIn60", frameDelayCountIn60);
            jsonObject.put("frameDelayCountIn120", frameDelayCountIn120);
            jsonObject.put("frameDelayCountIn180", frameDelayCountIn180);
            jsonObject.put("frameDelayCountIn360", frameDelayCountIn360);
            jsonObject.put("frameDelayCountOut360", frameDelayCountOut360);
            jsonObject.put("frameDelayMin", frameDelayMin);
            jsonObject.put("frameDelayMax", frameDelayMax);
            jsonObject.put("frameDelayAvg", frameDelayAvg);
            jsonObject.put("lastFrameDelay", lastFrameDelay);
            jsonObject.put("videoCount", videoCount);
            jsonObject.put("videoCountSPS", videoCountSPS);
            jsonObject.put("videoCountPPS", videoCountPPS);
            jsonObject.put("videoCountI", videoCountI);
            jsonObject.put("videoCountP", videoCountP);
            jsonObject.put("videoCountOther", videoCountOther);
            jsonObject.put("videoSize", videoSize);
            jsonObject.put("videoResolution", videoResolution);
            jsonObject.put("audioCount", audioCount);
            jsonObject.put("audioSize", audioSize);
            jsonObject.put("packageName", packageName);
            jsonObject.put("phoneModel", phoneModel);
            jsonObject.put("phoneOsVersionCode", phoneOsVersionCode);
            jsonObject.put("phoneOsVersionName", phoneOsVersionName);
            jsonObject.put("phoneResolution", phoneResolution);
            jsonObject.put("phoneNetType", phoneNetType);
            jsonObject.put("phoneScreenOrientation", phoneScreenOrientation);
            jsonObject.put("playDuration", playDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
