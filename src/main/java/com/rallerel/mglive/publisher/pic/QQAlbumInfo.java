/*
 * Album record bound by fastjson: each field takes the JSON key named in its annotation, and the
 * cover is a nested LocalPhotoInfo.
 */
package com.rallerel.mglive.publisher.pic;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.publisher.pic.LocalPhotoInfo;

public class QQAlbumInfo 
{
    @JSONField(name="_id")
    public String mId;
    
    @JSONField(name="name")
    public String mName;
    
    @JSONField(name="cover")
    public LocalPhotoInfo mCover;
    
    @JSONField(name="coverDate")
    public long mCoverDate;
    
    @JSONField(name="imageCount")
    public int mImageCount;


}
