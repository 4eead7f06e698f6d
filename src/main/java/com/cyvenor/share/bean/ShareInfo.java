/*
 * Carries what one share action needs: the content (image, title, link, description, ids), flags
 * that steer the share type and reporting, optional mini-program targets, JS-supplied payloads and
 * screenshot data. Most setters assign one field and return this, so calls can be chained after
 * any constructor. writeToParcel and the Parcel constructor form a pair that must stay in step
 * field by field; only part of the state crosses a Parcel, and the rest starts from its initial
 * value on the receiving side.
 */
package com.cyvenor.share.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.cyvenor.json.JsonInterface;

import java.util.ArrayList;

public class ShareInfo implements Parcelable {
    public String img;
    public String title;
    public String url;
    public String desc;
    public String vid;
    public String clipId;
    public String plId;
    public String fstlvlId;


    /**
     * This flag and the others down to isAd are false unless set, and each is written to a Parcel
     * as one byte, 1 for true and 0 for false.
     */
    public boolean isShortVideo;
    /**
     * 直接转发到微信小程序
     */
    public boolean allowShareToWXMiniApp;
    /**
     * 直接转发到QQ小程序
     */
    public boolean allowShareToQQMiniApp;
    public boolean isVideoShare;
    public boolean isOnlyImage;
    public boolean isWebShare;
    public boolean isNeedReport = true;//是否需要上报播放分享点击pv
    public boolean isNeedReportShareSuccess = false;//是否需要上报播放分享成功
    /**
     * Not written to a Parcel, so an unparcelled copy holds this true default whatever the sender
     * had.
     */
    public boolean isNeedReportFantuan = true;
    public boolean isAd;
    public String mExtraInfo;
    public int from;
    /**
     * Parcelled with writeIntArray, so a null array comes back null and an empty one comes back
     * empty.
     */
    public int[] typeList;
    /**
     * Neither mini-program target is parcelled; an unparcelled copy has both null.
     */
    public MiniBean wxMiniProgram;
    public MiniBean qqMiniProgram;

    /**
     * Both hold the same object when set through setNewshare; neither crosses a Parcel.
     */
    public JsDirectShareInfo mJsDirectShareInfo;
    public JsParameterShare newShare;

    //饭团埋点
    public boolean isReportFantuanPv;
    public String cpn;
    public String cpid;
    public String value;

    //分享信息
    public int[] otherTypeList;


    public boolean isGif;
    public String screenShotGifUrl;
    public boolean isScreenShot; //是否是截屏分享
    /**
     * Not parcelled either, so the unparcelled copy starts from this true default.
     */
    public boolean isAllowShare = true;


    //分享并加标
    @Nullable
    public Screenshot mScreenshot;
    /**
     * Written with writeList and read back with readArrayList; a null list stays null.
     */
    public ArrayList<Screenshot> mShotList;
    public boolean isJoining;

    /**
     * Kept in memory only; it is not parcelled.
     */
    public JsonInterface mStarInfo;
    public boolean isVertical;//是否是竖屏

    /**
     * Leaves every field at its default, to be filled through the chained setters.
     */
    public ShareInfo() {
    }

    public ShareInfo(String img, String title, String url, String desc) {
        this.img = img;
        this.title = title;
        this.url = url;
        this.desc = desc;
    }

    /**
     * Delegates the four content fields to the shorter constructor, then sets the three ids.
     */
    public ShareInfo(String img, String title, String url, String desc, String vid, String clipId, String plId) {
        this(img, title, url, desc);
        this.clipId = clipId;
        this.vid = vid;
        this.plId = plId;
    }

    /**
     * Same as the seven-argument form, plus fstlvlId.
     */
    public ShareInfo(String img, String title, String url, String desc, String vid, String clipId, String plId, String fstlvlId) {
        this(img, title, url, desc);
        this.clipId = clipId;
        this.vid = vid;
        this.plId = plId;
        this.fstlvlId = fstlvlId;
    }


    /**
     * Rebuilds through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format. A field added later must be written and read at the same
     * position in the Parcel constructor, or every later read lands on the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.desc);
        dest.writeString(this.vid);
        dest.writeString(this.clipId);
        dest.writeString(this.plId);
        dest.writeString(this.fstlvlId);
        dest.writeByte(this.isShortVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowShareToWXMiniApp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowShareToQQMiniApp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVideoShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOnlyImage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWebShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNeedReport ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNeedReportShareSuccess ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAd ? (byte) 1 : (byte) 0);
        dest.writeString(this.mExtraInfo);
        dest.writeInt(this.from);
        dest.writeIntArray(this.typeList);
        dest.writeByte(this.isReportFantuanPv ? (byte) 1 : (byte) 0);
        dest.writeString(this.cpn);
        dest.writeString(this.cpid);
        dest.writeString(this.value);
        dest.writeByte(this.isGif ? (byte) 1 : (byte) 0);
        dest.writeString(this.screenShotGifUrl);
        dest.writeByte(this.isScreenShot ? (byte) 1 : (byte) 0);
        // A null mScreenshot is written as a null marker and read back as null.
        dest.writeParcelable(this.mScreenshot, flags);
        dest.writeList(this.mShotList);
        dest.writeByte(this.isJoining ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVertical ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step by step. Field initializers have already run, so isAllowShare and
     * isNeedReportFantuan stay true, and the fields that are not read stay null.
     */
    protected ShareInfo(Parcel in) {
        this.img = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.desc = in.readString();
        this.vid = in.readString();
        this.clipId = in.readString();
        this.plId = in.readString();
        this.fstlvlId = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written above.
        this.isShortVideo = in.readByte() != 0;
        this.allowShareToWXMiniApp = in.readByte() != 0;
        this.allowShareToQQMiniApp = in.readByte() != 0;
        this.isVideoShare = in.readByte() != 0;
        this.isOnlyImage = in.readByte() != 0;
        this.isWebShare = in.readByte() != 0;
        this.isNeedReport = in.readByte() != 0;
        this.isNeedReportShareSuccess = in.readByte() != 0;
        this.isAd = in.readByte() != 0;
        this.mExtraInfo = in.readString();
        this.from = in.readInt();
        this.typeList = in.createIntArray();
        this.isReportFantuanPv = in.readByte() != 0;
        this.cpn = in.readString();
        this.cpid = in.readString();
        this.value = in.readString();
        this.isGif = in.readByte() != 0;
        this.screenShotGifUrl = in.readString();
        this.isScreenShot = in.readByte() != 0;
        this.mScreenshot = in.readParcelable(Screenshot.class.getClassLoader());
        // Screenshot's class loader lets the Parcelable elements written by writeList be rebuilt.
        this.mShotList = in.readArrayList(Screenshot.class.getClassLoader());
        this.isJoining = in.readByte() != 0;
        this.isVertical = in.readByte() != 0;
    }

    //是否是竖屏分享
    public ShareInfo setVertical(boolean vertical) {
        isVertical = vertical;
        return this;
    }

    public ShareInfo setIsScreenShot(boolean screenShot) {
        isScreenShot = screenShot;
        return this;
    }

    //设置是否上报分享成功
    public ShareInfo setNeedReportShareSuccess(boolean needReportShareSuccess) {
        this.isNeedReportShareSuccess = needReportShareSuccess;
        return this;
    }

    /**
     * Stores the same object in both fields, so code reading mJsDirectShareInfo sees this
     * JsParameterShare too; passing null clears both.
     */
    public ShareInfo setNewshare(JsParameterShare newshare) {
        this.newShare = newshare;
        this.mJsDirectShareInfo = newshare;
        return this;
    }

    public ShareInfo setAd(boolean ad) {
        isAd = ad;
        return this;
    }

    /**
     * Unlike typeList, otherTypeList is not parcelled.
     */
    public ShareInfo setOtherTypeList(int[] otherTypeList) {
        this.otherTypeList = otherTypeList;
        return this;
    }

    public ShareInfo setTypeList(int[] typeList) {
        // The array is stored as given, not copied, so later changes by the caller show here.
        this.typeList = typeList;
        return this;
    }

    public ShareInfo setStartInfo(JsonInterface starInfo) {
        mStarInfo = starInfo;
        return this;
    }

    public ShareInfo setReportFantuanPv(boolean reportFantuanPv) {
        isReportFantuanPv = reportFantuanPv;
        return this;
    }


    //设置是否是gif
    public ShareInfo setIsGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    //设置单张截屏的内容
    public ShareInfo setScreenshot(Screenshot screenshot) {
        mScreenshot = screenshot;
        return this;
    }

    //设置多张截屏的内容
    public ShareInfo setShotList(ArrayList<Screenshot> shotList) {
        mShotList = shotList;
        return this;
    }

    //设置是否是加标分享
    public ShareInfo setJoining(boolean joining) {
        isJoining = joining;
        return this;
    }

    //设置gif的地址
    public ShareInfo setGifPath(String gifPath) {
        // Stores into screenShotGifUrl; there is no separate path field.
        screenShotGifUrl = gifPath;
        return this;
    }

    public ShareInfo setExtraInfo(String extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    public ShareInfo setShortVideo(boolean shortVideo) {
        isShortVideo = shortVideo;
        return this;
    }

    public ShareInfo setAllowShareToWXMiniApp(boolean allowShareToWXMiniApp) {
        this.allowShareToWXMiniApp = allowShareToWXMiniApp;
        return this;
    }

    public ShareInfo setAllowShareToQQMiniApp(boolean allowShareToQQMiniApp) {
        this.allowShareToQQMiniApp = allowShareToQQMiniApp;
        return this;
    }

    public ShareInfo setVideoShare(boolean videoShare) {
        isVideoShare = videoShare;
        return this;
    }

    public ShareInfo setIsOnlyImage(boolean isOnlyImage) {
        this.isOnlyImage = isOnlyImage;
        return this;
    }

    public ShareInfo setWebShare(boolean webShare) {
        isWebShare = webShare;
        return this;
    }

    public ShareInfo setNeedReport(boolean needReport) {
        isNeedReport = needReport;
        return this;
    }

    public ShareInfo setCpn(String cpn) {
        this.cpn = cpn;
        return this;
    }

    public ShareInfo setCpid(String cpid) {
        this.cpid = cpid;
        return this;
    }

    public ShareInfo setValue(String value) {
        this.value = value;
        return this;
    }

    public ShareInfo setFrom(int from) {
        this.from = from;
        return this;
    }

    public boolean isAllowShare() {
        return isAllowShare;
    }

    /**
     * 功能说明 ：
     *
     * @param allowShare
     * 是否可以分享
     */
    public ShareInfo setAllowShare(boolean allowShare) {
        this.isAllowShare = allowShare;
        return this;
    }

    /**
     * 功能说明 ：分享到的微信好友小程序
     *
     * @param appId   小程序的appId
     * @param orginId 原始id
     * @param path    小程序的path路径
     */
    public ShareInfo setWXMiniProgram(String appId, String orginId, String path) {
        // Replaces any earlier target with a new MiniBean built from the arguments as given;
        // nothing is validated here, and checkValid on the result tells whether both ids were set.
        wxMiniProgram = new MiniBean();
        wxMiniProgram.appId = appId;
        wxMiniProgram.orginId = orginId;
        wxMiniProgram.path = path;
        return this;
    }

    /**
     * 功能说明 ：分享到的QQ的小程序
     *
     * @param appId   小程序的appId
     * @param orginId 原始id
     * @param path    小程序的path路径
     */
    public ShareInfo setQQMiniProgram(String appId, String orginId, String path) {
        // Same as setWXMiniProgram but for qqMiniProgram; the two targets are independent.
        qqMiniProgram = new MiniBean();
        qqMiniProgram.appId = appId;
        qqMiniProgram.orginId = orginId;
        qqMiniProgram.path = path;
        return this;
    }

    /**
     * Null unless setWXMiniProgram ran or the field was assigned directly; an unparcelled copy
     * also returns null.
     */
    public MiniBean getWXMiniProgram() {
        return wxMiniProgram;
    }

    public MiniBean getQQMiniProgram() {
        return qqMiniProgram;
    }
}
