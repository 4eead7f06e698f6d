package com.renvivel.mgutil;

/**
 * Where and how an ad was tapped: the touch points (each -1 when unknown), whether the click
 * opens its page even without a landing url check, a slide instead of a tap, and the click's kind.
 * The setters return the info so that calls chain.
 */
public class TapClickInfo {

    private float downX = -1;
    private float downY = -1;
    private float upX = -1;
    private float upY = -1;
    private float rawX = -1;
    private float rawY = -1;
    private boolean slide;
    private boolean forceOpen;
    private boolean reportSkipped;
    private boolean fromDynamicView;
    private int clickType;
    private long downloadId = -1;
    private String clickUuid;

    public TapClickInfo() {
    }

    public TapClickInfo(boolean slide) {
        this.slide = slide;
    }

    public TapClickInfo(float downX, float downY, float upX, float upY, float rawX, float rawY) {
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
        this.rawX = rawX;
        this.rawY = rawY;
    }

    public float getDownX() {
        return downX;
    }

    public float getDownY() {
        return downY;
    }

    public float getUpX() {
        return upX;
    }

    public float getUpY() {
        return upY;
    }

    public float getRawX() {
        return rawX;
    }

    public float getRawY() {
        return rawY;
    }

    public boolean isSlide() {
        return slide;
    }

    public boolean isForceOpen() {
        return forceOpen;
    }

    public TapClickInfo setForceOpen(boolean forceOpen) {
        this.forceOpen = forceOpen;
        return this;
    }

    public boolean isReportSkipped() {
        return reportSkipped;
    }

    public TapClickInfo setReportSkipped(boolean reportSkipped) {
        this.reportSkipped = reportSkipped;
        return this;
    }

    public boolean isFromDynamicView() {
        return fromDynamicView;
    }

    public TapClickInfo setFromDynamicView(boolean fromDynamicView) {
        this.fromDynamicView = fromDynamicView;
        return this;
    }

    public int getClickType() {
        return clickType;
    }

    public TapClickInfo setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public TapClickInfo setDownloadId(long downloadId) {
        this.downloadId = downloadId;
        return this;
    }

    public String getClickUuid() {
        return clickUuid;
    }

    public TapClickInfo setClickUuid(String clickUuid) {
        this.clickUuid = clickUuid;
        return this;
    }
}
