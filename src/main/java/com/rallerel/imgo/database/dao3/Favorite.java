package com.rallerel.imgo.database.dao3;

/**
 * Row of the FAVORITE table (see FavoriteDao).
 */
public class Favorite {

    public Long id;
    public String image;
    public String title;
    public long createTime;
    public int videoId;

    public Favorite() {
    }

    public Favorite(Long id, String image, String title, long createTime, int videoId) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.createTime = createTime;
        this.videoId = videoId;
    }
}
