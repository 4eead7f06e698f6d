/*
 * Describes one static creative resource of an ad: its URL, declared type, size, style and id, a
 * binder, and the click data for video. Its kind (zip page, picture, video, file or unrecognised)
 * is worked out lazily from the URL and type the first time an is…Resource or isResourceValid
 * method is called, and the result is cached in resourceType. Parcel support carries only the
 * video click data.
 */
package com.teltenix.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VASTStaticResource implements Parcelable{
    private int width;
    private float adWratio;
    public static final int RESOURCE_CREATIVE_TYPE_INVALID = -100;
    /**
     * The starting value means the resource has not been classified yet. The query methods use it
     * to decide whether getResourceType must run.
     */
    private int resourceType = RESOURCE_CREATIVE_TYPE_INVALID;
    /** zip格式html资源 */
    private static final int RESOURCE_CREATIVE_TYPE_ZIP = 100;
    /** 纯图片资源 */
    private static final int RESOURCE_CREATIVE_TYPE_PIC = 101;
    /** 视频资源 */
    private static final int RESOURCE_CREATIVE_TYPE_VIDEO = 102;
    /** 文件资源 */
    private static final int RESOURCE_CREATIVE_TYPE_FILE = 103;

    /**
     * Marks a resource whose URL and type match none of the known kinds; isResourceValid reports
     * false only for this value.
     */
    private static final int RESOURCE_CREATIVE_TYPE_FILE_ERROR = -200;
    private int adStrict = 0;
    private String url;
    private String style;
    private String type;
    private int height;
    private String cid;
    private StaticResourceBinder staticResourceBinder;
    private Clicks videoClick;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only videoClick is written, so the reader below restores nothing else.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(videoClick, flags);
    }

    public static final Parcelable.Creator<VASTStaticResource> CREATOR = new Parcelable.Creator<VASTStaticResource>() {
        @Override
        public VASTStaticResource createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public VASTStaticResource[] newArray(int size) {
            return newResourceArray(size);
        }

        // Builds a fresh object and reads back only videoClick, using the Clicks class loader.
        // Width, url, type and every other field stay at their defaults in the copy.
        public VASTStaticResource readFromParcel(Parcel in) {
            VASTStaticResource m = new VASTStaticResource();
            m.videoClick = in.readParcelable(Clicks.class.getClassLoader());
            return m;
        }

        public VASTStaticResource[] newResourceArray(int size) {
            return new VASTStaticResource[size];
        }
    };

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public float getAdWratio() {
        return adWratio;
    }

    public void setAdWratio(float adWratio) {
        this.adWratio = adWratio;
    }

    public void setStaticResourceBinder(StaticResourceBinder staticResourceBinder){
        this.staticResourceBinder = staticResourceBinder;
    }

    public StaticResourceBinder getStaticResourceBinder(){
        return this.staticResourceBinder;
    }

    public int getAdStrict() {
        return adStrict;
    }

    public void setAdStrict(int adStrict) {
        this.adStrict = adStrict;
    }

    public int getHeight() {
        return height;
    }
    public void setHeight(int height) {
        this.height = height;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    
    public Clicks getVideoClick() {
        return videoClick;
    }

    public void setVideoClick(Clicks videoClick) {
        this.videoClick = videoClick;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * If url is null or empty, the method returns without setting anything. resourceType then
     * stays at its starting value, so every later query repeats this check, all the is… methods
     * return false, and isResourceValid returns true.
     */
    private void getResourceType() {
        if (TextUtils.isEmpty(url)){
           return;
        }

        // The URL checks run before the type checks and return early. For example, url "a.zip"
        // with type "video/mp4" is classified as a zip, not as a video.
        if (url.endsWith(".zip")) {
            resourceType =  RESOURCE_CREATIVE_TYPE_ZIP;
            return;
        }

        boolean isImageType = com.renvivel.mgutil.UrlUtils.isImageUrl(url);
        if (isImageType) {
            resourceType =  RESOURCE_CREATIVE_TYPE_PIC;
            return ;
        }

        boolean isVideoType = com.renvivel.mgutil.UrlUtils.isVideoUrl(url);
        if (isVideoType) {
            resourceType =  RESOURCE_CREATIVE_TYPE_VIDEO;
            return ;
        }

        if (url.endsWith(".json")) {
            resourceType =  RESOURCE_CREATIVE_TYPE_FILE;
            return ;
        }

        // This branch is reached only when the URL gives no answer. Here type "ai_implant" or
        // "ai_follow" counts as a file, "file/h5_zip" as a zip, and any other or empty type as
        // unrecognised.
        if(!TextUtils.isEmpty(type) && type.equals("file/h5_zip")){//htmlZip zip
             resourceType = RESOURCE_CREATIVE_TYPE_ZIP;
        }else if(!TextUtils.isEmpty(type) && type.startsWith("image")){//图片
            resourceType = RESOURCE_CREATIVE_TYPE_PIC;
        }else if(!TextUtils.isEmpty(type) && type.startsWith("video")){//视频
            resourceType = RESOURCE_CREATIVE_TYPE_VIDEO;
        }else if(!TextUtils.isEmpty(type) && (type.equals("ai_implant") || type.equals("ai_follow"))){//AI文件
            resourceType = RESOURCE_CREATIVE_TYPE_FILE;
        }else{
            resourceType = RESOURCE_CREATIVE_TYPE_FILE_ERROR;//其他类型文件

        }


    }

    /**
     * The kind is computed once and cached. Calling setUrl or setType after the first query does
     * not reset resourceType, so the kind is not worked out again.
     */
    public boolean isZipResource() {
        if (resourceType == RESOURCE_CREATIVE_TYPE_INVALID) {
            getResourceType();
        }
        return resourceType == RESOURCE_CREATIVE_TYPE_ZIP;
    }

    public boolean isPictureResource(){
        if (resourceType == RESOURCE_CREATIVE_TYPE_INVALID) {
            getResourceType();
        }
        return resourceType == RESOURCE_CREATIVE_TYPE_PIC;
    }

    public boolean isFileResource() {
        if (resourceType == RESOURCE_CREATIVE_TYPE_INVALID) {
            getResourceType();
        }
        return resourceType == RESOURCE_CREATIVE_TYPE_FILE;
    }

    public boolean isVideoResource() {
        if (resourceType == RESOURCE_CREATIVE_TYPE_INVALID) {
            getResourceType();
        }
        return resourceType == RESOURCE_CREATIVE_TYPE_VIDEO;
    }

    /**
     * Returns true for every cached kind except the unrecognised marker, including the
     * still-unclassified case that follows an empty url.
     */
    public boolean isResourceValid(){
        if (resourceType == RESOURCE_CREATIVE_TYPE_INVALID) {
            getResourceType();
        }
        return resourceType != RESOURCE_CREATIVE_TYPE_FILE_ERROR;
    }
}
