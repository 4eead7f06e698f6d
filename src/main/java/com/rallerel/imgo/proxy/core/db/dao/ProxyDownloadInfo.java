package com.rallerel.imgo.proxy.core.db.dao;

/**
 * A video file that the local proxy cached: its source url (the key), the user's uuid, where it is saved,
 * when, its size (bytes) and whether it is complete.
 */
public class ProxyDownloadInfo {

    private String url;
    private String uuid;
    private String savePath;
    private Long saveTime;
    private Long fileSize;
    private Boolean complete;

    public ProxyDownloadInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public Long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(Long saveTime) {
        this.saveTime = saveTime;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Boolean getComplete() {
        return complete;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }
}
