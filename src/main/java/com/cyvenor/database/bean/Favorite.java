/*
 * Plain record of a favorited video: its id, title, image path and creation time.
 */
package com.cyvenor.database.bean;

public class Favorite {
    //视频id
    public int videoId;
    //标题
    public String title;
    //图片路径
    public String image;
    //创建时间
    public long createTime;

    public Favorite() {
    }

    public Favorite(int videoId) {
        this.videoId = videoId;
    }
}
