package com.cyvenor.database.bean;

/**
 * The VAST answer stored for one video, so that its ads play offline (table OFFLINEAD_DB).
 */
public class OfflineAd {

    private Long id;
    private Integer videoId;
    private String vast;
    private Long created;

    public OfflineAd() {
    }

    public OfflineAd(Long id, Integer videoId, String vast, Long created) {
        this.id = id;
        this.videoId = videoId;
        this.vast = vast;
        this.created = created;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public String getVast() {
        return vast;
    }

    public void setVast(String vast) {
        this.vast = vast;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }
}
