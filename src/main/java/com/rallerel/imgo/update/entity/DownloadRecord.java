package com.rallerel.imgo.update.entity;

import com.rallerel.imgo.update.download.DownloadState;

/**
 * One download of the update: where it comes from and goes, how far it got and its state (kept
 * by DownloadInfoDB so that a download goes on after a restart).
 */
public class DownloadRecord {

    private String recordId;
    private String downloadUrl;
    private String filePath;
    private long totalSize;
    private long completeSize;
    private String md5;
    private DownloadState downloadState;
    private String tag;
    private int extInt1;
    private int extInt2;
    private String extStr1;
    private String extStr2;

    public DownloadRecord() {
    }

    public DownloadRecord(String downloadUrl, String filePath, String md5) {
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
        this.md5 = md5;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getExtInt1() {
        return extInt1;
    }

    public void setExtInt1(int extInt1) {
        this.extInt1 = extInt1;
    }

    public int getExtInt2() {
        return extInt2;
    }

    public void setExtInt2(int extInt2) {
        this.extInt2 = extInt2;
    }

    public String getExtStr1() {
        return extStr1;
    }

    public void setExtStr1(String extStr1) {
        this.extStr1 = extStr1;
    }

    public String getExtStr2() {
        return extStr2;
    }

    public void setExtStr2(String extStr2) {
        this.extStr2 = extStr2;
    }
}
