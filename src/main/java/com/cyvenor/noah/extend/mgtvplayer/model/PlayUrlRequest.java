package com.cyvenor.noah.extend.mgtvplayer.model;

import android.text.TextUtils;

import com.cyvenor.noah.datalib.media.PlayUrlInfo;

/**
 * One play URL request and its answer: the video, the request URL, the HTTP code, the time it
 * took and the play URL info that came back.
 */
public class PlayUrlRequest {

    private String vid;
    private String requestUrl;
    private int httpCode;
    private long elapsedTime;
    private PlayUrlInfo playUrlInfo;

    /** Whether the answer carries a play URL. */
    public static boolean hasData(PlayUrlRequest request) {
        return request != null && request.playUrlInfo != null && !TextUtils.isEmpty(request.playUrlInfo.getInfo());
    }

    /** Whether the request was answered with HTTP 200. */
    public static boolean isSuccess(PlayUrlRequest request) {
        return request != null && request.httpCode == 200;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public PlayUrlInfo getPlayUrlInfo() {
        return playUrlInfo;
    }

    public void setPlayUrlInfo(PlayUrlInfo playUrlInfo) {
        this.playUrlInfo = playUrlInfo;
    }
}
