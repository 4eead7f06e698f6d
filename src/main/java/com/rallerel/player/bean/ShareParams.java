/*
 * A serializable holder for everything a share action needs: title, description, jump links,
 * thumbnail URLs, bitmaps, the content ids and the kind of share. The setters for name, desc,
 * bitmap, url, imageUrl, screenShotActionUrl, clipId and videoId return this, so a caller can
 * start from instance() and chain them in one expression. The other setters return void and must
 * be called as separate statements. Screenshot shares have their own bitmap, link and thumbnail
 * fields, separate from the regular ones, so both kinds of share can be described by the same
 * object.
 */
package com.rallerel.player.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareParams implements Serializable {
    /**
     * Fixed so that an instance serialized by one build can still be read back by another build
     * that keeps this value.
     */
    private static final long serialVersionUID = 4324534135873830587L;
    /**
     * TYPE_VOD, TYPE_LIVE and TYPE_IMMER are the values intended for shareType, which starts at
     * TYPE_VOD. Nothing in this class rejects other numbers passed to setShareType or setType.
     */
    public static final int TYPE_VOD = 1;
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_IMMER = 3;
    private String name;// 分享标题
    private String desc;// 分享描述
    /**
     * Protected rather than private, so subclasses can read or replace the screenshot bitmap
     * without going through the accessor.
     */
    protected Bitmap screenShotBitmap;
    private Bitmap bitmap;// 分享图片
    private String screenShotActionUrl;//分享跳转链接
    private String url;// 分享跳转链接
    private String imageUrl;// 分享缩略图URL
    protected String screenShotImageUrl;// 截图分享缩略图URL
    private String imagePath;
    private Bitmap bitmapWithoutShareInfo;
    /**
     * Separate from shareType. It defaults to 0, which matches none of the TYPE_ constants, until
     * setType is called.
     */
    private int type;
    private String cpid;
    private String plId;
    private boolean isGifShare;//是否为gif分享
    private String clipId;
    private String videoId;
    private CategoryBean mStarInfo;//明星信息
    /**
     * A new instance therefore describes an on-demand share until setShareType says otherwise.
     */
    private int shareType = TYPE_VOD;//分享类型，默认为点播分享

    public void setStarInfo(CategoryBean starInfo) {
        mStarInfo = starInfo;
    }

    public CategoryBean getStarInfo() {
        return mStarInfo;
    }

    public boolean isGifShare() {
        return isGifShare;
    }

    public void setGifShare(boolean gifShare) {
        this.isGifShare = gifShare;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmapWithoutShareInfo() {
        return bitmapWithoutShareInfo;
    }

    public void setBitmapWithoutShareInfo(Bitmap bitmapWithoutShareInfo) {
        this.bitmapWithoutShareInfo = bitmapWithoutShareInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPlId() {
        return plId;
    }

    public void setPlId(String plId) {
        this.plId = plId;
    }

    public String getClipId() {
        return clipId;
    }

    public ShareParams setClipId(String clipId) {
        this.clipId = clipId;
        return this;
    }

    public String getVideoId() {
        return videoId;
    }

    public ShareParams setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    /**
     * Returns a new object on every call, for chaining such as
     * instance().setName(title).setUrl(link).setImageUrl(thumb).
     */
    public static ShareParams instance() {
        return new ShareParams();
    }

    public String getName() {
        return name;
    }

    public ShareParams setName(String name) {
        this.name = name;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public ShareParams setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ShareParams setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ShareParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ShareParams setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getScreenShotActionUrl() {
        return screenShotActionUrl;
    }

    public ShareParams setScreenShotActionUrl(String screenShotActionUrl) {
        this.screenShotActionUrl = screenShotActionUrl;
        return this;
    }

    public Bitmap getScreenShotBitmap() {
        return screenShotBitmap;
    }

    public void setScreenShotBitmap(Bitmap screenShotBitmap) {
        this.screenShotBitmap = screenShotBitmap;
    }

    public String getScreenShotImageUrl() {
        return screenShotImageUrl;
    }

    public void setScreenShotImageUrl(String screenShotImageUrl) {
        this.screenShotImageUrl = screenShotImageUrl;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareType() {
        return shareType;
    }
}
