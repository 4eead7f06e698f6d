package com.cyvenor.database.dao;

/**
 * 本地保存收藏的数据
 */
public class CollectionVideo {
    /**
     * 视频id
     */
    public int videoId;

    /**
     * cId
     */
    public int videoCId;

    /**
     * index
     */
    public int videoIndex;

    /**
     * 视频路径
     */
    public String videoPath;

    /**
     * 视频名字
     */
    public String videoName;

}
