package com.rallerel.imgo.database.dao3;

/**
 * Row of the NDOWNLOAD_INFO table (see NDownloadInfoDao).
 */
public class NDownloadInfo {

    public Long id;
    public String videoId;
    public String name;
    public String filePath;
    public int status;
    public long completeSize;
    public long totalSize;

    public NDownloadInfo() {
    }

    public NDownloadInfo(Long id, String videoId, String name, String filePath, int status, long completeSize, long totalSize) {
        this.id = id;
        this.videoId = videoId;
        this.name = name;
        this.filePath = filePath;
        this.status = status;
        this.completeSize = completeSize;
        this.totalSize = totalSize;
    }
}
