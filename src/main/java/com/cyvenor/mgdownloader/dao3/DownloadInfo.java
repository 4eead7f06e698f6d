package com.cyvenor.mgdownloader.dao3;

/**
 * One file download of the DownloadManager: its key (fileId), source, target file and progress.
 * packageName holds what the download is filed under (the APK downloads keep their url there).
 */
public class DownloadInfo {

    public String fileId;
    public String url;
    public String packageName;
    public String filePath;
    public String fileName;
    public Long totalSize = 0L;
    public Long completeSize = 0L;

    public String getFileId() {
        return fileId;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public Long getCompleteSize() {
        return completeSize;
    }
}
