/*
 * Carries the public properties of one ad widget behind the AdWidgetInfoImp interface. Most
 * setters return this so calls can be chained, but setDiscription, setAdOrigin, setTitleText,
 * setAdLogEnnable and setAdDrationRemain return void. The public constructor needs a widget type
 * and assigns a fresh uuid. Parceling carries only five string fields, in a fixed order shared by
 * writeToParcel and the Parcel constructor.
 */
package com.teltenix.ads.api.render;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvivel.mgutil.UrlUtils;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.loader.AdLoaderInterface;

/**
 * 对外提供广告属性
 */
public class AdWidgetInfo implements AdWidgetInfoImp {
    private String mClickUrl;
    private String mClickThrought;
    private String mResourceUrl;
    private String mAdOrigin;
    private String mAdDiscription;
    private String mTitleText;
    /**
     * Filled by the public constructor from UrlUtils.createUuid; it stays null after unparceling
     * and can be cleared with setUuid(null).
     */
    @Nullable
    private String uuid;
    private int mAidColor;
    private boolean mAdLogEnnable;
    private AdLoaderInterface loaderInterface;
    private boolean isAdComplete;
    private boolean isPlayerUse;
    private String thumbnailPic;
    private String incentEntryce;
    /**
     * Stays 0 until setAdDrationRemain is called, and it is not carried through a Parcel.
     */
    private int mAdDrationRemain = 0;

    /**
     * Marked NonNull and overwritten by both constructors and by setWidgetType.
     */
    @NonNull
    private String mWidgetType = "";

    /**
     * Error defaults remain code 0 and message "unknown" until setErrorCode or setErrorMsg
     * replaces them.
     */
    private int mErrorCode = 0;
    private String mErrorMsg = "unknown";
    private AwayAppType mAwayAppType = AwayAppType.AWAY_APP_TYPE_NO;

    @Override
    public boolean isPlayerUse() {
        return isPlayerUse;
    }

    public AdWidgetInfo setPlayerUse(boolean playerUse) {
        isPlayerUse = playerUse;
        return this;
    }

    public AdWidgetInfo setThumnailPic(String thumnailPic) {
        this.thumbnailPic = thumnailPic;
        return this;
    }

    /**
     * One-way flag: no method here sets isAdComplete back to false.
     */
    public AdWidgetInfo setAdComplete() {
        this.isAdComplete = true;
        return this;
    }
    @Override
    public boolean isAdComplete(){
        return this.isAdComplete;
    }

    @Override
    public String getThumbnailPic() {
        return thumbnailPic;
    }

    @Override
    public AwayAppType getAwayAppType() {
        return mAwayAppType;
    }

    public AdWidgetInfo setAwayAppType(AwayAppType awayAppType) {
        mAwayAppType = awayAppType;
        return this;
    }
    public String getIncentEntryce(){
        return this.incentEntryce;
    }
    public AdWidgetInfo setIncentEntryce(String incentEntryce){
        this.incentEntryce = incentEntryce;
        return this;
    }


    @Override
    public String getClickUrl() {
        return mClickUrl;
    }

    public AdWidgetInfo setClickUrl(String clickUrl) {
        mClickUrl = clickUrl;
        return this;
    }

    @Override
    public AdLoaderInterface getLoaderInterface() {
        return loaderInterface;
    }

    public AdWidgetInfo setLoaderInterface(AdLoaderInterface loaderInterface) {
        this.loaderInterface = loaderInterface;
        return this;
    }

    @Override
    @Nullable
    public String getDiscription() {
        return mAdDiscription;
    }

    public void setDiscription(String discription) {
        this.mAdDiscription = discription;
    }

    @Override
    public String getAdOrigin() {
        return mAdOrigin;
    }

    public void setAdOrigin(String adOriginT) {
        this.mAdOrigin = adOriginT;
    }

    @Override
    @NonNull
    public String getWidgetType() {
        return mWidgetType;
    }

    @Override
    public AdWidgetInfo setWidgetType(String widgetType) {
        mWidgetType = widgetType;
        return this;
    }

    @Override
    public String getClickThrought() {
        return mClickThrought;
    }

    public AdWidgetInfo setClickThrought(String clickThrought) {
        mClickThrought = clickThrought;
        return this;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getErrorMsg() {
        return mErrorMsg;
    }

    public AdWidgetInfo setErrorCode(int errorCode) {
        mErrorCode = errorCode;
        return this;
    }

    public AdWidgetInfo setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
        return this;
    }

    @Override
    @Nullable
    public String getUuid() {
        return uuid;
    }

    public AdWidgetInfo setUuid(@Nullable String uuid) {
        this.uuid = uuid;
        return this;
    }
    @Override
    public String getResourceUrl() {
        return mResourceUrl;
    }

    public AdWidgetInfo setResourceUrl(String resourceUrl) {
        mResourceUrl = resourceUrl;
        return this;
    }


    /**
     * Each instance gets its own uuid at creation, so two widgets of the same type still have
     * different ids.
     */
    public AdWidgetInfo(@NonNull String widgetType) {
        mWidgetType = widgetType;
        uuid = UrlUtils.createUuid();
    }


    @Override
    public String getTitleText() {
        return mTitleText;
    }

    public void setTitleText(String titleText) {
        this.mTitleText = titleText;
    }

    @Override
    public int getAidColor() {
        return mAidColor;
    }

    public AdWidgetInfo setAidColor(int aidColor) {
        mAidColor = aidColor;
        return this;
    }

    @Override
    public boolean isAdLogEnnable() {
        return mAdLogEnnable;
    }

    public void setAdLogEnnable(boolean adLogEnnable) {
        mAdLogEnnable = adLogEnnable;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering one side alone
     * shifts values into the wrong fields. The public constructor does not run here, so uuid stays
     * null and the other fields keep their initial values, such as error message "unknown" and
     * remaining duration 0.
     */
    protected AdWidgetInfo(Parcel in) {
        mClickUrl = in.readString();
        mClickThrought = in.readString();
        mResourceUrl = in.readString();
        mTitleText = in.readString();
        mWidgetType = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AdWidgetInfo> CREATOR = new Parcelable.Creator<AdWidgetInfo>() {

        @Override
        public AdWidgetInfo createFromParcel(Parcel in) {
            return new AdWidgetInfo(in);
        }

        @Override
        public AdWidgetInfo[] newArray(int size) {
            return new AdWidgetInfo[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mClickUrl);
        dest.writeString(mClickThrought);
        dest.writeString(mResourceUrl);
        dest.writeString(mTitleText);
        dest.writeString(mWidgetType);
    }

    @Override
    @Nullable
    public int getAdDurationRemain(){
        return this.mAdDrationRemain;
    }

    public void setAdDrationRemain(int adDrationRemain){
        this.mAdDrationRemain = adDrationRemain;
    }


}
