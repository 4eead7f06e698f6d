package com.rallerel.player.touping.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * JSON and serializable bean; a missing isothercdn stays 0 and the strings stay null.
 */
public class DLNARendererSource implements JsonInterface, Serializable {
    /**
     * Keep this fixed so instances serialized earlier can still be read back.
     */
    private static final long serialVersionUID = 7948676798657309144L;
    private String status;
    private int isothercdn;
    private String info;
    private String svrip;
    /** The cast link's answer: the url the TV plays, its subtitles, length and start (ms). */
    private String playUrl;
    private List<SubTitle> subTitles;
    private long duration;
    private long start;
    /** Whether the user may watch the whole video (see DLNAConfig.isVideoAccess). */
    private int checkType;
    private String name;
    /** What the answer asks to report when the video may not be cast. */
    private String upload;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsothercdn() {
        return isothercdn;
    }

    public void setIsothercdn(int isothercdn) {
        this.isothercdn = isothercdn;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSvrip() {
        return svrip;
    }

    public void setSvrip(String svrip) {
        this.svrip = svrip;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public List<SubTitle> getSubTitles() {
        return subTitles;
    }

    public long getDuration() {
        return duration;
    }

    public long getStart() {
        return start;
    }

    public int getCheckType() {
        return checkType;
    }

    public String getName() {
        return name;
    }

    public String getUpload() {
        return upload;
    }

    /** One subtitle of the cast video: its language name and its file's url. */
    public static class SubTitle implements JsonInterface, Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
