/*
 * Holds one app, game or video resource with its download, display and promotion data, filled
 * either by parse from a parser helper or JSON string or by a Parcel round-trip. parse first lets
 * the base class fill shared fields through parseDefault, then copies the app-specific values from
 * the same helper. writeToParcel and the Parcel constructor must keep one field order after the
 * superclass part. parse here does not assign download state, progress, subject id, update or
 * Wi-Fi flags, or adType, so these come only from setters or the parcel.
 */
package com.elbera.frame.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.helper.IADAppParserHelper;
import com.elbera.support.ui.abs.bean.ADAbsBean;

import java.util.ArrayList;
import java.util.List;

public class ADAppBean extends ADBaseBeanImp implements Cloneable {

    /**
     * Values compared against resType; getResType returns the stored value unchanged.
     */
    public static final int RES_TYPE_APP = 1;
    public static final int RES_TYPE_GAME = 2;
    public static final int RES_TYPE_VIDEO = 4;

    /**
     * Values for guideType; a new bean starts at GUIDE_TYPE_N until parse or a parcel replaces it.
     */
    public static final int GUIDE_TYPE_N = 0; // default
    public static final int GUIDE_TYPE_H = 1; // H
    public static final int GUIDE_TYPE_V = 2; // V
    public static final int GUIDE_TYPE_C = 3;
    public static final int GUIDE_TYPE_P = 4;

    /**
     * Set only by setAdType and the parcel, not by parse; in the parcel stream it sits after
     * autoDownloadTime, not at its declaration position.
     */
    private int adType;

    private String appId;
    private String detailId;
    private String packageName;
    private String versionName;
    private int versionCode;
    private String md5;
    private String crc32;
    private String downloadUrl;
    private int downloadCount;
    private long apkSize;
    private String classify;
    private String subClassify;
    private String tags;
    private String language;
    private int installType;
    private int score;
    /**
     * Defaults to 1, so a bean from the no-arg constructor counts as downloadable until parse or a
     * parcel overwrites it.
     */
    private int isDownload = 1; //1-可下载，0-仅作为专题展示不可下载
    private int isAd;
    private int resType; // 1、普通应用 2、游戏 4、视频
    private int screenOriention; // 横屏、竖屏
    private int sourceType; // 来源类型
    private int isAlwaysShow; // 详情页是否固定顶部显示此条数据
    private List<String> barrages; // 弹幕列表
    private String floatLogo; // 悬浮球图标
    private String playLogo; // 播放推广logo
    private int guideType = GUIDE_TYPE_N; // 游戏详情页引导界面类型
    private ADAbsBean operationBean; // 运营信息
    private ADAbsBean playBean;
    private ADAbsBean videoOperationBean; // 游戏内部widow广告
    /**
     * Start as empty lists, but parse or the parcel replaces them with whatever the helper or
     * parcel yields, which need not be empty or non-null.
     */
    private List<ADAbsBean> screens = new ArrayList<>();
    private List<ADAbsBean> videos = new ArrayList<>();
    /**
     * Stays "-1" unless setSubjectId or a parcel changes it, because parse does not touch it.
     */
    private String subjectId = "-1"; // 专题id
    private int downType; //0-下载，1-APK拼接
    private int downloadState; //下载状态
    private String downloadProgress; //下载进度
    private int isUpdate; //是否需要更新，0-不需要，1-需要
    private int isWaitWifi; //是否需要等待wifi下载，0-不等待，1-等待
    private int autoDownloadTime = 0;//自动下载时长
    private String author;
    private int smallGameOnLineCount = 0; // 小游戏在线人数
    private int isShowDownLoadDialog;
    private int isShowOpenAppDialog;
    private double gestureGuidanceX; //手势引导 点击区域的x轴
    private double gestureGuidanceY;  //手势引导 点击区域的y轴
    private String playInfoJson; //为打开游戏生成所需的数据

    public ADAppBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass part;
     * adding, removing or reordering a field on only one side shifts every later read and corrupts
     * the restored bean.
     */
    public ADAppBean(Parcel in) {
        super(in);
        appId = in.readString();
        detailId = in.readString();
        packageName = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        md5 = in.readString();
        crc32 = in.readString();
        downloadUrl = in.readString();
        downloadCount = in.readInt();
        apkSize = in.readLong();
        classify = in.readString();
        subClassify = in.readString();
        tags = in.readString();
        language = in.readString();
        installType = in.readInt();
        score = in.readInt();
        isDownload = in.readInt();
        isAd = in.readInt();
        resType = in.readInt();
        screenOriention = in.readInt();
        sourceType = in.readInt();
        isAlwaysShow = in.readInt();
        // readStringList fills an existing list, so an empty one is created first.
        barrages = new ArrayList<>();
        in.readStringList(barrages);
        floatLogo = in.readString();
        playLogo = in.readString();
        guideType = in.readInt();
        // Nested beans and lists are read with the ADAbsBean class loader so their concrete bean
        // classes can be resolved when unparcelling.
        operationBean = in.readParcelable(ADAbsBean.class.getClassLoader());
        playBean = in.readParcelable(ADAbsBean.class.getClassLoader());
        videoOperationBean = in.readParcelable(ADAbsBean.class.getClassLoader());
        screens = in.readArrayList(ADAbsBean.class.getClassLoader());
        videos = in.readArrayList(ADAbsBean.class.getClassLoader());
        subjectId = in.readString();
        downType = in.readInt();
        downloadState = in.readInt();
        downloadProgress = in.readString();
        isUpdate = in.readInt();
        isWaitWifi = in.readInt();
        autoDownloadTime = in.readInt();
        // adType is read here, between autoDownloadTime and author, matching the write side;
        // moving it on one side alone misaligns every later field.
        adType = in.readInt();
        author = in.readString();
        smallGameOnLineCount = in.readInt();
        isShowDownLoadDialog = in.readInt();
        isShowOpenAppDialog = in.readInt();
        gestureGuidanceX = in.readDouble();
        gestureGuidanceY = in.readDouble();
        playInfoJson = in.readString();
    }

    /**
     * Writes the superclass part first, then each field in the same sequence the Parcel
     * constructor reads; a new field must go in at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(appId);
        dest.writeString(detailId);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeString(md5);
        dest.writeString(crc32);
        dest.writeString(downloadUrl);
        dest.writeInt(downloadCount);
        dest.writeLong(apkSize);
        dest.writeString(classify);
        dest.writeString(subClassify);
        dest.writeString(tags);
        dest.writeString(language);
        dest.writeInt(installType);
        dest.writeInt(score);
        dest.writeInt(isDownload);
        dest.writeInt(isAd);
        dest.writeInt(resType);
        dest.writeInt(screenOriention);
        dest.writeInt(sourceType);
        dest.writeInt(isAlwaysShow);
        dest.writeStringList(barrages);
        dest.writeString(floatLogo);
        dest.writeString(playLogo);
        dest.writeInt(guideType);
        dest.writeParcelable(operationBean, 0);
        dest.writeParcelable(playBean, 0);
        dest.writeParcelable(videoOperationBean, 0);
        dest.writeList(screens);
        dest.writeList(videos);
        dest.writeString(subjectId);
        dest.writeInt(downType);
        dest.writeInt(downloadState);
        dest.writeString(downloadProgress);
        dest.writeInt(isUpdate);
        dest.writeInt(isWaitWifi);
        dest.writeInt(autoDownloadTime);
        dest.writeInt(adType);
        dest.writeString(author);
        dest.writeInt(smallGameOnLineCount);
        dest.writeInt(isShowDownLoadDialog);
        dest.writeInt(isShowOpenAppDialog);
        dest.writeDouble(gestureGuidanceX);
        dest.writeDouble(gestureGuidanceY);
        dest.writeString(playInfoJson);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns whatever super.clone() produces; if that throws, the exception is swallowed and null
     * is returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (Exception e) {
            e.getMessage();
        }
        return o;
    }

    /**
     * Used by the platform to rebuild beans through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<ADAppBean> CREATOR = new Parcelable.Creator<ADAppBean>() {
        @Override
        public ADAppBean createFromParcel(Parcel in) {
            return new ADAppBean(in);
        }

        @Override
        public ADAppBean[] newArray(int size) {
            return new ADAppBean[size];
        }
    };

    @Override
    public String getCrc32() {
        return crc32;
    }

    public void setCrc32(String crc32) {
        this.crc32 = crc32;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }


    /**
     * setIcon, setTitle and the page-id setters write fields inherited from the base bean rather
     * than fields declared here.
     */
    public void setIcon(String icon) {
        this.logoUrl = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCurrentPageId(int currentPageId) {
        this.currentPageId = currentPageId;
    }

    public void setFromPageId(int fromPageId) {
        this.fromPageId = fromPageId;
    }

    /**
     * Returns null until a progress string is set or parsed from a parcel, unlike the base class
     * default of "0%".
     */
    @Override
    public String getDownProgress() {
        return downloadProgress;
    }

    @Override
    public void setDownProgress(String downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getDownState() {
        return downloadState;
    }

    @Override
    public void setDownState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setIsWaitWifi(int isWaitWifi) {
        this.isWaitWifi = isWaitWifi;
    }


    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public long getSize() {
        return apkSize;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public int getDownloadCount() {
        return downloadCount;
    }

    @Override
    public int getInstallType() {
        return installType;
    }

    @Override
    public int getScore() {
        return score;
    }

    /**
     * True only for the exact value 1. For example, 1 gives true, while 0 or any other value such
     * as 2 gives false. getIsDownload returns the raw int.
     */
    public boolean isDownload() {
        return isDownload == 1;
    }

    /**
     * 是否是广告
     *
     * @return 0-不是，1-是
     */
    @Override
    public int getIsAd() {
        return isAd;
    }

    @Override
    public int getResType() {
        return resType;
    }

    @Override
    public int getScreenOriention() {
        return screenOriention;
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }

    @Override
    public int getIsAlwaysShow() {
        return isAlwaysShow;
    }

    @Override
    public List<String> getBarrages() {
        return barrages;
    }

    @Override
    public String getFloatLogo() {
        return floatLogo;
    }

    @Override
    public String getPlayLogo() {
        return playLogo;
    }

    @Override
    public int getGuideType() {
        return guideType;
    }

    @Override
    public ADAbsBean getOperationBean() {
        return operationBean;
    }

    @Override
    public ADAbsBean getVideoOperationBean() {
        return videoOperationBean;
    }

    /**
     * Resolves obj to a helper: an existing helper is used as is, a String goes through the JSON
     * helper, and anything else makes this bean its own helper. parseDefault then fills the base
     * fields, and each app field is copied. id and appId receive the same app id.
     */
    @Override
    public ADAbsBean parse(Object obj) {
        // When obj is neither a helper nor a String, the helper is this bean, so most fields are
        // reassigned from their own getters. downloadUrl and classify, however, read getApk and
        // getClassifyName, which this class does not override, and so become empty strings.
        IADAppParserHelper helper = getParserHelper(obj);
        parseDefault(helper);
        id = appId = helper.getAppId();
        detailId = helper.getDetailId();
        packageName = helper.getPackageName();
        versionName = helper.getVersionName();
        versionCode = helper.getVersionCode();
        md5 = helper.getMd5();
        crc32 = helper.getCrc32();
        // The helper's apk value becomes the download URL returned by getDownloadUrl.
        downloadUrl = helper.getApk();
        downloadCount = helper.getDownloadCount();
        apkSize = helper.getSize();
        classify = helper.getClassifyName();
        subClassify = helper.getSubClassifyName();
        tags = helper.getTags();
        language = helper.getLanguage();
        installType = helper.getInstallType();
        score = helper.getScore();
        isDownload = helper.getIsDownload();
        isAd = helper.getIsAd();
        resType = helper.getResType();
        screenOriention = helper.getScreenOriention();
        sourceType = helper.getSourceType();
        isAlwaysShow = helper.getIsAlwaysShow();
        barrages = helper.getBarrages();
        floatLogo = helper.getFloatLogo();
        playLogo = helper.getPlayLogo();
        guideType = helper.getGuideType();
        operationBean = helper.getOperationBean();
        videoOperationBean = helper.getVideoOperationBean();
        playBean = helper.getPlayInfo();
        screens = helper.getScreens();
        videos = helper.getVideos();
        autoDownloadTime = helper.getAutoDownloadTime();
        author = helper.getAuthor();
        smallGameOnLineCount = helper.getSmallGameOnLineCount();
        isShowDownLoadDialog = helper.getIsShowDownLoadDialog();
        isShowOpenAppDialog = helper.getIsShowOpenAppDialog();
        gestureGuidanceX = helper.getGestureGuidanceX();
        gestureGuidanceY = helper.getGestureGuidanceY();
        playInfoJson = helper.getPlayInfoJson();
        return this;
    }

    @Override
    public String getTags() {
        return tags;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public String getSubClassifyName() {
        return subClassify;
    }


    @Override
    public String getPlayInfoJson() {
        return playInfoJson;

    }

    @Override
    public List<ADAbsBean> getScreens() {
        return screens;
    }

    @Override
    public List<ADAbsBean> getVideos() {
        return videos;
    }

    @Override
    public ADAbsBean getPlayInfo() {
        return playBean;
    }

    /**
     * 专题id
     */
    @Override
    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Keeps the inherited id equal to appId, as parse does.
     */
    public void setAppId(String appId) {
        this.appId = appId;
        this.id = appId;
    }

    @Override
    public int getIsDownload() {
        return isDownload;
    }

    @Override
    public int getAutoDownloadTime() {
        return autoDownloadTime;
    }


    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public int getSmallGameOnLineCount() {
        return smallGameOnLineCount;
    }

    @Override
    public int getIsShowDownLoadDialog() {
        return isShowDownLoadDialog;
    }

    public void setIsShowDownLoadDialog(int isShowDownLoadDialog) {
        this.isShowDownLoadDialog = isShowDownLoadDialog;
    }

    @Override
    public int getIsShowOpenAppDialog() {
        return isShowOpenAppDialog;
    }

    public void setIsShowOpenAppDialog(int isShowOpenAppDialog) {
        this.isShowOpenAppDialog = isShowOpenAppDialog;
    }

    @Override
    public double getGestureGuidanceX() {
        return gestureGuidanceX;
    }

    @Override
    public double getGestureGuidanceY() {
        return gestureGuidanceY;
    }
}
