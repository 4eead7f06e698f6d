/*
 * Base holder for report state that playback report callbacks share: loading and error flags, CDN
 * and ad counters, position, retry count, trace id, the application context, and the player
 * interface that getSoft reads. Fields are filled through setters, and actStopPlay and adSkip do
 * nothing here.
 */
package com.rallerel.player.interfaces;

import android.content.Context;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.StringUtils;

public class BaseReportCallback {
    /**
     * Limits and intervals kept for subclasses; none of them is read in this class.
     */
    protected static final int MAX_REPOER_COUNTER = 5;
    protected static final int RETRY_COUNT = 2;
    public static final int MAX_REPOERTCOUNR_SAMEDAY = 100;    // track文件最大上传次数（每天）
    public static final int ONCE_REPORT_TIME = 300; // 每次触发track的时间间隔

    protected boolean isLoadingVideo; //是否正在加载视频
    protected boolean isError;//是否在播放失败之后上报的数据

    protected int cdnT;
    protected int currentAdNum;
    protected int cdnA = 0;

    protected int totalCounter = 0;//投放前置广告量

    protected int currentPosition;
    protected int errorRetry; //重试次数

    protected Context mContext;
    protected ImgoPlayerReportInterface player;
    protected String traceId;

    /**
     * Captures the application context when the object is created, before any subclass constructor
     * body runs.
     */
    public BaseReportCallback() {
        mContext = BaseApplication.getContext();
    }

    public void setCdnA(int cdnA) {
        this.cdnA = cdnA;
    }

    public int getCdnA() {
        return cdnA;
    }

    public void setCdnT(int cdnT) {
        this.cdnT = cdnT;
    }

    public void setCurrentAdNum(int currentAdNum) {
        this.currentAdNum = currentAdNum;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setErrorRetry(int errorRetry) {
        this.errorRetry = errorRetry;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setLoadingVideo(boolean loadingVideo) {
        isLoadingVideo = loadingVideo;
    }

    public void setTotalCounter(int totalCounter) {
        this.totalCounter = totalCounter;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void actStopPlay(){

    }

    protected int getSoft() {
        // 软解码为 1，硬解码或无播放器为 0
        return (player != null && !player.isHardware()) ? 1 : 0;
    }

    public void adSkip() {

    }


    /**
     * Rejects ids that StringUtils treats as empty as well as the literal "0", so "0" gives false
     * and "105" gives true.
     */
    protected boolean isVilidId(String securityId) {
        return !StringUtils.isEmpty(securityId) && !securityId.equals("0");
    }
}
