/*
 * Holds one set of playback and encoding settings (quality, resolution and encode type levels,
 * bitrate, frame rate, key-frame interval, audio and video switches, two logging flags and a
 * free-form extra string), plus a process-wide log switch kept in a static field. The int
 * constants grouped under each source-only annotation are the values those fields are meant to
 * take, but every setter stores whatever int it receives without checking. The constructor sets
 * the starting values, and each field is then read and changed only through its own getter and
 * setter.
 */
package com.caldalor.player.coreview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SWPlayProperty {

    /**
     * SOURCE retention means these annotations are dropped at compile time, so nothing checks at
     * run time that a field holds one of the listed constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResolutionLevel {}
    public static final int RESOLUTION_LEVEL_DEFAULT = 0;
    public static final int RESOLUTION_LEVEL_720_1280 = 1;
    public static final int RESOLUTION_LEVEL_480_800 = 2;
    public static final int RESOLUTION_LEVEL_366_610 = 3;
    public static final int RESOLUTION_LEVEL_288_480 = 4;
    public static final int RESOLUTION_LEVEL_1080_1920 = 5;
    /**
     * Neither final nor public, and not assigned in this class, so it reads 0 until code in this
     * package assigns it; the same holds for ENCODE_TYPE_MAX.
     */
    static int RESOLUTION_LEVEL_MAX;

    @Retention(RetentionPolicy.SOURCE)
    public @interface QualityLevel {}
    public static final int QUALITY_LEVEL_DEFAULT = 0; //Custom
    public static final int QUALITY_LEVEL_HD      = 1; //High definition
    public static final int QUALITY_LEVEL_ORDINARY = 2; //ordinary
    public static final int QUALITY_LEVEL_HS   = 3; //high smooth
    public static final int QUALITY_LEVEL_LS      = 4; //low smooth

    @Retention(RetentionPolicy.SOURCE)
    public @interface EncodeType {}
    public static final int    ENCODE_TYPE_DEFAULT = 0;
    public static final int    ENCODE_TYPE_X264    = 1; //software encode
    public static final int    ENCODE_TYPE_VPU     = 2; //hardware encode
    static  int    ENCODE_TYPE_MAX;

    /**
     * Static, so one value is shared by every instance and every caller; it starts false.
     */
    private static boolean sEnableLog = false;

    public static boolean isEnableLog()
    {
        return sEnableLog;
    }

    public static  void setEnableLog(boolean mEnableLog)
    {
        sEnableLog = mEnableLog;
    }

    private @QualityLevel
    int qualityLevel;         //Video quality
    private @ResolutionLevel
    int resolutionLevel; //Video resolution
    @EncodeType
    private int encodeType;       //Encoding type
    private int bitrate;          //Video bitrate
    private int fps;              //Video FPS setting
    private int maxIdr;           //Maximum interval between key frames
    private boolean enableAudio;  //enable audio playback
    private boolean enableVideo;  //enable video playback
    private boolean enableAVDetail; //enable audio-video sync detail log
    private boolean enableShowDelay;//enable audio-video sync time log
    private String exInfo;

    /**
     * Starting state: all three level fields at their DEFAULT constant of 0, bitrate and fps at 0,
     * maxIdr at -1, audio, video and both logging flags on, and exInfo left null.
     */
    public SWPlayProperty()
    {
        this.qualityLevel = QUALITY_LEVEL_DEFAULT;
        this.encodeType = ENCODE_TYPE_DEFAULT;
        this.resolutionLevel = RESOLUTION_LEVEL_DEFAULT;
        this.enableAudio = true;
        this.enableVideo = true;
        bitrate = 0;
        fps = 0;
        maxIdr = -1;
        enableAVDetail = true;
        enableShowDelay = true;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public String getExInfo() {
        return exInfo;
    }

    public int getFps() {
        return fps;
    }

    public int getMaxIdr() {
        return maxIdr;
    }

    public int getQualityLevel() {
        return qualityLevel;
    }

    public int getResolutionLevel() {
        return resolutionLevel;
    }

    public boolean isEnableAVDetail() {
        return enableAVDetail;
    }

    public boolean isEnableAudio() {
        return enableAudio;
    }

    public boolean isEnableShowDelay() {
        return enableShowDelay;
    }

    public boolean isEnableVideo() {
        return enableVideo;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setEnableAVDetail(boolean enableAVDetail) {
        this.enableAVDetail = enableAVDetail;
    }

    public void setEnableAudio(boolean enableAudio) {
        this.enableAudio = enableAudio;
    }

    public void setEnableShowDelay(boolean enableShowDelay) {
        this.enableShowDelay = enableShowDelay;
    }

    public void setEnableVideo(boolean enableVideo) {
        this.enableVideo = enableVideo;
    }

    public void setEncodeType(@EncodeType int encodeType) {
        this.encodeType = encodeType;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setMaxIdr(int maxIdr) {
        this.maxIdr = maxIdr;
    }

    /**
     * Accepts any int, including values outside the QUALITY_LEVEL constants; the annotation on the
     * parameter is not enforced.
     */
    public void setQualityLevel(@QualityLevel int qualityLevel) {
        this.qualityLevel = qualityLevel;
    }

    public void setResolutionLevel(@ResolutionLevel int resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
    }
}
