package com.cyvenor.noah.extend.mgtvplayer.videocache;

/**
 * A video in the cache: its file while it downloads (cache path) and, once complete, the file to
 * play (video path), with its size in bytes.
 */
public class VideoCacheItem {

    private final String vid;
    private final String cachePath;
    private volatile String videoPath;
    private volatile long totalSize;

    public VideoCacheItem(String vid, String cachePath) {
        this.vid = vid;
        this.cachePath = cachePath;
    }

    public String getVid() {
        return vid;
    }

    /** The file being written. */
    public String getCachePath() {
        return cachePath;
    }

    /** The complete file, or null while the download runs. */
    public String getVideoPath() {
        return videoPath;
    }

    void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
