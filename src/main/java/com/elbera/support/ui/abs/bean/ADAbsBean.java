/*
 * A list-item bean that is Parcelable and Serializable and also acts as its own parser helper.
 * parseDefault copies display, navigation, splash and hover fields from any IADAbsParserHelper,
 * and getParserHelper picks that source from raw data. Child beans live in mList, spareList and
 * mInfo, and the accessors return these fields themselves, not copies. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, so a field added to one must
 * go into the other at the same position.
 */
package com.elbera.support.ui.abs.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;
import com.elbera.support.ui.abs.delegate.IADParser;
import com.elbera.support.ui.helper.ADJsonInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ADAbsBean implements Parcelable,IADAbsParserHelper,IADParser<ADAbsBean>, Serializable {


    /**
     * Values for baseResType; a new bean defaults to RES_TYPE_DOC.
     */
    public static final int RES_TYPE_APP = 1;
    public static final int RES_TYPE_DOC = 2;
    /**
     * Values for select; a new bean starts UNSELECTED.
     */
    public static final int SELECTED = 1;
    public static final int UNSELECTED = 0;

    protected int baseResType = RES_TYPE_DOC;

    protected int itemViewType = 0;

    protected String title;
    protected String logoUrl;
    protected String bannerurl;

    protected long timestamp;

    public ADAbsBean(){

    }

    protected String id = "";
    protected int targetPageId = -1;
    protected int targetPageTab = 0;
    /**
     * Kept as a String that defaults to "0"; parseDefault replaces it with the helper's
     * getPosition.
     */
    protected String position = "0";
    protected int itemSpanCount = 0;
    protected int select = UNSELECTED;
    protected int currentPageId = -1;
    protected int fromPageId = -1;
    protected String fatherId = "";
    protected String sdesc;
    protected String ldesc;

    /**
     * Starts empty, so a freshly built bean returns an empty list from getInfos rather than null.
     * The Parcel constructor replaces it with whatever readArrayList yields.
     */
    protected List<ADAbsBean> mList = new ArrayList<>();

    /**
     * Null by default; writeParcelable and readParcelable carry a null through a parcel as null.
     */
    protected ADAbsBean mInfo;

    protected List<ADAbsBean> spareList = new ArrayList<>();

    protected int splashTime;
    protected String splashGif;
    protected String splashImg;
    protected double gifX;
    protected double gifY;
    protected double gifWidth;
    protected double gifHeight;
    protected String splashVideo;
    protected int splashIsSound;

    protected int isShowHoverButton;

    protected int hoverOperationType;

    /**
     * Reads values back in exactly the order writeToParcel wrote them. Parcel values carry no
     * names, so one mismatch shifts every field that follows. The lists and mInfo are read with
     * this class's loader so their ADAbsBean elements can be recreated.
     */
    protected ADAbsBean(Parcel in) {
        try {
            this.id = in.readString();
            this.title = in.readString();
            this.logoUrl = in.readString();
            this.sdesc = in.readString();
            this.ldesc = in.readString();
            this.currentPageId = in.readInt();
            this.fromPageId = in.readInt();
            this.targetPageId = in.readInt();
            this.targetPageTab = in.readInt();
            this.itemViewType = in.readInt();
            this.baseResType = in.readInt();
            this.itemSpanCount = in.readInt();
            this.position = in.readString();
            this.select = in.readInt();
            this.fatherId = in.readString();
            this.bannerurl = in.readString();
            this.timestamp = in.readLong();

            this.mList = in.readArrayList(ADAbsBean.class.getClassLoader());
            this.mInfo = in.readParcelable(ADAbsBean.class.getClassLoader());
            this.spareList = in.readArrayList(ADAbsBean.class.getClassLoader());
            this.splashTime = in.readInt();
            this.splashGif = in.readString();
            this.splashImg = in.readString();
            this.gifX = in.readDouble();
            this.gifY = in.readDouble();
            this.gifWidth = in.readDouble();
            this.gifHeight = in.readDouble();
            this.splashVideo = in.readString();
            this.splashIsSound = in.readInt();
            this.isShowHoverButton = in.readInt();
            this.hoverOperationType = in.readInt();
        }catch (Exception e){

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getBannerUrl() {
        return bannerurl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.logoUrl);
        dest.writeString(this.sdesc);
        dest.writeString(this.ldesc);
        dest.writeInt(this.currentPageId);
        dest.writeInt(this.fromPageId);
        dest.writeInt(this.targetPageId);
        dest.writeInt(this.targetPageTab);
        dest.writeInt(this.itemViewType);
        dest.writeInt(this.baseResType);
        dest.writeInt(this.itemSpanCount);
        dest.writeString(this.position);
        dest.writeInt(this.select);
        dest.writeString(this.fatherId);
        dest.writeString(this.bannerurl);
        dest.writeLong(this.timestamp);

        // writeList writes each ADAbsBean element as a Parcelable, so nested children are written
        // recursively.
        dest.writeList(this.mList);
        dest.writeParcelable(this.mInfo, 0);
        dest.writeList(this.spareList);
        dest.writeInt(this.splashTime);
        dest.writeString(this.splashGif);
        dest.writeString(this.splashImg);
        dest.writeDouble(this.gifX);
        dest.writeDouble(this.gifY);
        dest.writeDouble(this.gifWidth);
        dest.writeDouble(this.gifHeight);
        dest.writeString(this.splashVideo);
        dest.writeInt(this.splashIsSound);
        dest.writeInt(this.isShowHoverButton);
        dest.writeInt(this.hoverOperationType);
    }

    /**
     * createFromParcel hands the whole parcel to the Parcel constructor.
     */
    public static final Creator<ADAbsBean> CREATOR = new Creator<ADAbsBean>() {
        @Override
        public ADAbsBean createFromParcel(Parcel in) {
            return new ADAbsBean(in);
        }

        @Override
        public ADAbsBean[] newArray(int size) {
            return new ADAbsBean[size];
        }
    };

    /**
     * This class reports no count; getPageIndex and getPageSize likewise return 0.
     */
    public int getAllCount() {
        return 0;
    }

    public int getBaseResType() {
        return baseResType;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return logoUrl;
    }

    @Override
    public String getSDesc() {
        return sdesc;
    }

    @Override
    public String getLDesc() {
        return ldesc;
    }

    public int getCurrentPageId() {
        return currentPageId;
    }

    public int getFromPageId() {
        return fromPageId;
    }

    @Override
    public int getTargetPageId() {
        return targetPageId;
    }

    @Override
    public int getTargetPageTab() {
        return targetPageTab;
    }

    @Override
    public String getPosition() {
        return position;
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public int getPageSize() {
        return 0;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * parseDefault overwrites position, so call this after parsing if the value must last.
     */
    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * fatherId is parcelled but never copied from a helper. This setter and the Parcel constructor
     * are the only places in this class that assign it.
     */
    public void setFatherId(String id) {
        this.fatherId = id;
    }


    /**
     * parseDefault does not copy currentPageId or fromPageId, so values set here survive a later
     * parseDefault.
     */
    public void setDownCurrentPageId(int pageId) {
        currentPageId = pageId;
    }

    public void setDownFromPageId(int pageId) {
        fromPageId = pageId;
    }

    /**
     * The varargs are ignored, and mList itself is returned, so a caller's changes alter this
     * bean.
     */
    @Override
    public List<ADAbsBean> getInfos(Object... objects) {
        return mList;
    }

    @Override
    public ADAbsBean getInfo(Object... objects) {
        return mInfo;
    }

    @Override
    public List<ADAbsBean> getSpareList(Object... objects) {
        return spareList;
    }

    /**
     * Chooses a data source. An IADAbsParserHelper is returned as it is, a String goes to
     * ADJsonInfo.newInstance, and anything else, null included, falls back to this bean. The cast
     * to T is unchecked, so if T does not match the returned object, a ClassCastException is
     * thrown where the result is assigned.
     */
    @Override
    public <T extends IADAbsParserHelper> T getParserHelper(Object data) {
        if(data instanceof IADAbsParserHelper){
            return (T)data;
        }else if(data instanceof String){
            return (T)ADJsonInfo.newInstance(String.valueOf(data));
        }
        return (T)this;
    }

    @Override
    public ADAbsBean parseDefault(IADAbsParserHelper baseHelper) {
        this.itemViewType = baseHelper.getItemViewType();
        this.baseResType = baseHelper.getBaseResType();
        this.id = baseHelper.getId();
        this.title = baseHelper.getTitle();
        this.logoUrl = baseHelper.getImageUrl();
        this.sdesc = baseHelper.getSDesc();
        this.ldesc = baseHelper.getLDesc();
        this.bannerurl = baseHelper.getBannerUrl();
        this.position = baseHelper.getPosition();
        this.timestamp = baseHelper.getTimestamp();
        this.targetPageId = baseHelper.getTargetPageId();
        this.targetPageTab = baseHelper.getTargetPageTab();
        splashTime = baseHelper.splashTime();
        splashGif = baseHelper.splashGif();
        splashImg = baseHelper.splashImg();
        gifX = baseHelper.gifX();
        gifY = baseHelper.gifY();
        gifWidth = baseHelper.gifWidth();
        gifHeight = baseHelper.gifHeight();
        splashVideo = baseHelper.splashVideo();
        splashIsSound = baseHelper.splashIsSound();
        isShowHoverButton = baseHelper.isShowHoverButton();
        hoverOperationType = baseHelper.getHoverOperationType();
        return this;
    }


    @Override
    public ADAbsBean parse(Object data) {
        return this;
    }

    /**
     * The splash and hover getters return the values last set by parseDefault or the Parcel
     * constructor. Unset numbers read as 0 and unset strings as null.
     */
    @Override
    public int splashTime() {
        return splashTime;
    }

    @Override
    public String splashGif() {
        return splashGif;
    }

    @Override
    public String splashImg() {
        return splashImg;
    }

    @Override
    public double gifX() {
        return gifX;
    }
    @Override
    public double gifY() {
        return gifY;
    }
    @Override
    public double gifWidth() {
        return gifWidth;
    }
    @Override
    public double gifHeight() {
        return gifHeight;
    }

    @Override
    public String splashVideo() {
        return splashVideo;
    }

    @Override
    public int splashIsSound() {
        return splashIsSound;
    }

    @Override
    public int getHoverOperationType() {
        return hoverOperationType;
    }

    @Override
    public int isShowHoverButton() {
        return isShowHoverButton;
    }
}
