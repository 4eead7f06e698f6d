package com.cyvenor.live.publisher.pic;

/**
 * A picture on the device as the album queries find it: its MediaStore id, file path, when it was
 * last changed and its EXIF orientation in degrees.
 */
public class LocalPhotoInfo {
    public long _id;
    public String path;
    public long modifiedDate;
    public int orientation;
}
