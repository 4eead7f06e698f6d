/*
 * Play-session event bean that records a session on a cloud phone: the app played, the pad and its
 * control centre address, the retry count, ids, the exit reason and error details. Values go in
 * through setters that return this, so they can be chained after the constructor, and they are
 * read back through matching getters. The only constructor takes no ad type, so adType starts at 0
 * and is changed through setPlayAdType.
 */
package com.elbera.support.log.bean;

/**
 * Serializable through ADAbsEvent. Its own fields are strings and primitives, none marked
 * transient, so all of them are written when an instance is serialized.
 */
public class ADPlayEvent extends ADAbsEvent {

    /**
     * 游玩包名
     */
    private String playPackageName;
    /**
     * 游玩应用Id
     */
    private String playAppId;
    /**
     * 游玩应用名称
     */
    private String playAppName;
    /**
     * 云手机code
     */
    private String playPadCode;
    /**
     * 云手机控制中心Ip地址
     */
    private String playControlIp;
    /**
     * 云手机控制中心Port端口
     */
    private int playControlPort;
    /**
     * 重试次数
     */
    private int playRetryCount;

    /**
     * 唯一性id
     */
    private String playId;
    /**
     * sessionId
     */
    private String playSessionId;
    private int playExitReason;
    private String traceId;

    /**
     * False until setPlayVideoReceived(true) is called, since boolean fields start false.
     */
    private boolean playVideoReceived;

    /**
     * The error fields (source, status, code and message) are independent, so setting one leaves
     * the others at 0 or null.
     */
    private int playErrorFrom;

    private String playControlCode;

    private int playErrorStatus;

    private int playErrorCode;

    private String playErrorMessage;

    /**
     * Passes all three values to ADAbsEvent. There is no int page id overload as in ADAdEvent, so
     * int arguments widen to long here.
     */
    public ADPlayEvent(int action, long currPageId, long fromPageId) {
        super(action, currPageId, fromPageId);
    }

    public String getPlayAppId() {
        return playAppId;
    }

    public String getPlayAppName() {
        return playAppName;
    }

    public String getPlayControlCode() {
        return playControlCode;
    }

    public String getPlayControlIp() {
        return playControlIp;
    }

    public int getPlayControlPort() {
        return playControlPort;
    }

    public int getPlayErrorCode() {
        return playErrorCode;
    }

    public int getPlayErrorFrom() {
        return playErrorFrom;
    }

    public String getPlayErrorMessage() {
        return playErrorMessage;
    }

    public int getPlayErrorStatus() {
        return playErrorStatus;
    }

    public int getPlayExitReason() {
        return playExitReason;
    }

    public String getPlayId() {
        return playId;
    }

    public String getPlayPackageName() {
        return playPackageName;
    }

    public String getPlayPadCode() {
        return playPadCode;
    }

    public int getPlayRetryCount() {
        return playRetryCount;
    }

    public String getPlaySessionId() {
        return playSessionId;
    }

    public String getTraceId() {
        return traceId;
    }

    public boolean isPlayVideoReceived() {
        return playVideoReceived;
    }

    /**
     * Writes the public adType inherited from ADAbsEvent. Unlike the other setters it has no
     * matching getter here, so read the field itself.
     */
    public ADPlayEvent setPlayAdType(int adType) {
        this.adType = adType;
        return this;
    }

    /**
     * Setters here return this rather than void, so a chain such as new ADPlayEvent(a, c,
     * f).setPlayAppId(id).setPlayPadCode(code) builds a full event in one expression.
     */
    public ADPlayEvent setPlayAppId(String playAppId) {
        this.playAppId = playAppId;
        return this;
    }

    public ADPlayEvent setPlayAppName(String playAppName) {
        this.playAppName = playAppName;
        return this;
    }

    public ADPlayEvent setPlayControlCode(String playControlCode) {
        this.playControlCode = playControlCode;
        return this;
    }

    /**
     * Stored as given, with no format check; the port is kept apart in playControlPort.
     */
    public ADPlayEvent setPlayControlIp(String playControlIp) {
        this.playControlIp = playControlIp;
        return this;
    }

    public ADPlayEvent setPlayControlPort(int playControlPort) {
        this.playControlPort = playControlPort;
        return this;
    }

    public ADPlayEvent setPlayErrorCode(int playErrorCode) {
        this.playErrorCode = playErrorCode;
        return this;
    }

    public ADPlayEvent setPlayErrorFrom(int playErrorFrom) {
        this.playErrorFrom = playErrorFrom;
        return this;
    }

    public ADPlayEvent setPlayErrorMessage(String playErrorMessage) {
        this.playErrorMessage = playErrorMessage;
        return this;
    }

    public ADPlayEvent setPlayErrorStatus(int playErrorStatus) {
        this.playErrorStatus = playErrorStatus;
        return this;
    }

    public ADPlayEvent setPlayExitReason(int playExitReason) {
        this.playExitReason = playExitReason;
        return this;
    }

    public ADPlayEvent setPlayId(String playId) {
        this.playId = playId;
        return this;
    }

    public ADPlayEvent setPlayPackageName(String playPackageName) {
        this.playPackageName = playPackageName;
        return this;
    }

    public ADPlayEvent setPlayPadCode(String playPadCode) {
        this.playPadCode = playPadCode;
        return this;
    }

    /**
     * Stored as given. Nothing here counts retries, so callers keep the tally.
     */
    public ADPlayEvent setPlayRetryCount(int playRetryCount) {
        this.playRetryCount = playRetryCount;
        return this;
    }

    public ADPlayEvent setPlaySessionId(String playSessionId) {
        this.playSessionId = playSessionId;
        return this;
    }

    public ADPlayEvent setPlayVideoReceived(boolean playVideoReceived) {
        this.playVideoReceived = playVideoReceived;
        return this;
    }

    /**
     * traceId is stored apart from playId and playSessionId, and each of the three is set only by
     * its own setter.
     */
    public ADPlayEvent setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }
}
