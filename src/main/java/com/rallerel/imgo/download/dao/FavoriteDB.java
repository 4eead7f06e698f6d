package com.rallerel.imgo.download.dao;

/**
 * Row of FAVORITE_DB: a favourite video with its picture, title and when it was added.
 */
public class FavoriteDB {

    private Long id;
    private String image;
    private String title;
    private Long createTime;
    private Integer videoId;

    public FavoriteDB() {
    }

    public FavoriteDB(Long id) {
        this.id = id;
    }

    public FavoriteDB(Long id, String image, String title, Long createTime, Integer videoId) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.createTime = createTime;
        this.videoId = videoId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }
}
