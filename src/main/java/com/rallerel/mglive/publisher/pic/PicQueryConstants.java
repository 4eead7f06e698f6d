/*
 * Limits and identifiers for picture queries; PicQueryMgr reads them to choose between the
 * recent-photos query and a single-album query and to cap each result.
 */
package com.rallerel.mglive.publisher.pic;

/**
 * 图片查询相关的常量
 */
public class PicQueryConstants {

    

    /**
     * 最近照片中，最小的照片宽度
     */
    public final static int RECENT_PHOTO_MIN_WIDTH = 100;
    
    /**
     * display name : 最近照片
     */
    public final static String RECENT_ALBUM_NAME = "最近照片";   
    /**
     * Album id that selects recent photos; a null id does the same.
     */
    public final static String RECENT_ALBUM_ID = "$RecentAlbumId";   
    
    /**
     * 最近照片显示的数目
     */
    public final static int MAX_RECENT_PHOTO_NUM = 100;
    
    /**
     * 一个相册最多显示的图片数目
     */
    public final static int MAX_SINGLE_PHOTO_NUM = 800; 
}
