/*
 * Carries a single quiz question: its ids, title, options keyed by string, bonus amounts, time
 * limits, and texts shown at rest or on timeout. isRead and isReadOnly are client-side flags that
 * have setters and default to false. totalTimeout starts at -1 so that an unset limit can be told
 * apart from zero.
 */
package com.cyvenor.noah.datalib.FAQ;

import java.io.Serializable;
import java.util.Map;

public class Question implements Serializable {

    private static final long serialVersionUID = 8843007998634124983L;

    private String activityId;
    private String questionId;
    private String title;
    private String qepk;
    private int currentBonus;
    private int bigBonus; // 全部答对奖励
    private long timeout; // 超时时间
    private boolean isRead;
    private boolean isReadOnly = false; //是否只读题目
    /**
     * The option map stays null until it is filled, and getOption returns this same map reference
     * rather than a copy.
     */
    private Map<String, String> option;
    private String restTips;
    private String downloadBtnTitle; //超时时下载按钮标题
    private String downloadTips; //超时时下载按钮文案
    /**
     * Callers should compare against -1 before treating this value as a duration, since the
     * default is not a usable limit.
     */
    private long totalTimeout = -1; //题目的总时间限制，-1为未设置

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getQepk() {
        return qepk;
    }

    public void setQepk(String qepk) {
        this.qepk = qepk;
    }

    public int getCurrentBonus() {
        return currentBonus;
    }

    public Map<String, String> getOption() {
        return option;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isRead() {
        return isRead;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * The int field is widened to long on return, and the value does not change.
     */
    public long getBigBonus() {
        return bigBonus;
    }

    public boolean isReadOnly() {
        return this.isReadOnly;
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public String getRestTips() {
        return restTips;
    }

    public String getDownloadBtnTitle() {
        return downloadBtnTitle;
    }

    public String getDownloadTips() {
        return downloadTips;
    }

    public long getTotalTimeout() {
        return totalTimeout;
    }

    public void setTotalTimeout(long totalTimeout) {
        this.totalTimeout = totalTimeout;
    }
}
